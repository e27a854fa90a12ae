/*
 * A project tag, a map of entries to set and a list of keys; both collections are null until
 * assigned.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;
import java.util.HashMap;

public class WebappCacheParamsObject extends BaseParamsObject {
    public String projectTag;
    public HashMap<String, String> setMap;
    public ArrayList<String> keys;
}
