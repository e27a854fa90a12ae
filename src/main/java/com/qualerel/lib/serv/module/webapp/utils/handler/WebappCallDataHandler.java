/*
 * URL-decodes data sent from an H5 page as UTF-8, returning null, empty or "{"-prefixed input
 * unchanged.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

import android.text.TextUtils;

import java.net.URLDecoder;

public class WebappCallDataHandler {

    public static String decodeDataFromH5(String urlData) throws Exception {

        if (!TextUtils.isEmpty(urlData) && !urlData.startsWith("{")) {
            String decodStirng = URLDecoder.decode(urlData, "UTF-8");
            return decodStirng;
        }
        return urlData;
    }
}
