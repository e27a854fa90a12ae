/*
 * Reads an optional string from a Bundle with an empty-string fallback.
 */
package com.qualerel.lib.serv.module.destination.utils;

import android.os.Bundle;

public class DestUtil {
    /**
     * 从Bundle中取字符串，bundle为空或不含该key时返回空串
     */
    public static String getStringFromBundle(Bundle bundle, String key) {
        String value = "";
        if (bundle != null && bundle.containsKey(key)) {
            // The result may still be null when the key maps to null.
            value = bundle.getString(key);
        }
        return value;
    }
}
