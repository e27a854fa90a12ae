package com.qualerel.lib.serv.module.payment.lianlianutil;

import com.qualerel.lib.core.encode.json.JsonHelper;

import org.json.JSONObject;

/**
 * JSON helpers for the Lianlian pay content and its result string.
 */
public class BaseHelperLianlian {

    public static String toJSONString(Object obj) {
        return JsonHelper.getInstance().toJson(obj);
    }

    /**
     * An empty object when the text is null or no JSON, so optString gives "".
     */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
