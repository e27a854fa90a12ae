/*
 * Carries the chosen city as an untyped map keyed by string.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.cbdata;

import java.util.HashMap;

public class SelectCityCBData {

    public HashMap<String, Object> cityInfo; //参考LocationInfo
}
