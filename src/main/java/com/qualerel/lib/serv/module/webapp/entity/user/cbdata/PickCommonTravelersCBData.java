/*
 * Chosen travelers as loose string-keyed maps, not typed objects.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择常用旅客回调
 */
public class PickCommonTravelersCBData {

    public ArrayList<HashMap<String, Object>> travelers;
}
