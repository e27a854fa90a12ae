/*
 * One static helper used for every call's param type.
 */
package com.qualerel.lib.serv.module.webapp.entity.base;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;

/**
 * 把 H5 传来的 JSON 解析为 H5CallTObject，param 解析为给定的参数类
 */
public class H5CallContentHelper {

    public static <T> H5CallTObject<T> fromJson(String json, Class<T> paramClass) {
        // getParameterized builds the type H5CallTObject<paramClass>, so Gson fills param as that
        // class rather than a generic map.
        return JsonHelper.getInstance().fromJson(json, TypeToken.getParameterized(H5CallTObject.class, paramClass).getType());
    }
}
