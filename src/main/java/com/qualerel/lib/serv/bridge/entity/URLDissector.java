package com.qualerel.lib.serv.bridge.entity;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * URL解析
 */
public class URLDissector {

    public static URI dissect(String url) {
        URI uri = null;

        if (!TextUtils.isEmpty(url)) {
            uri = new URI();
            uri.protocol = url.substring(0, url.indexOf("://"));
            String remainURL = url.substring(uri.protocol.length() + "://".length());
            uri.project = remainURL.substring(0, remainURL.indexOf("/"));
            remainURL = remainURL.substring(uri.project.length() + 1);
            String remainData;

            int dataStartIndex = remainURL.indexOf("?");
            // Without "?" the whole remainder is the module and no data is parsed.
            if (dataStartIndex == -1) {
                uri.module = remainURL;
                remainData = "";
            } else {
                uri.module = remainURL.substring(0, dataStartIndex);
                remainData = remainURL.substring(dataStartIndex + 1);
            }

            if (!TextUtils.isEmpty(remainData)) {
                String[] dataKVs = remainData.split("&");

                for (String kvStr : dataKVs) {
                    if (!TextUtils.isEmpty(kvStr)) {
                        String[] kv = kvStr.split("=");
                        // Parts like "a=" or "a=b=c" split into something other than two pieces
                        // and are dropped. A repeated key keeps its last value.
                        if (kv != null && kv.length == 2) {
                            String key = kv[0];
                            String value = kv[1];

                            // data stays null when no pair is kept, so callers must check it
                            // before use.
                            if (uri.data == null) {
                                uri.data = new HashMap<>();
                            }

                            uri.data.put(key, value);
                        }
                    }
                }
            }

        }

        return uri;
    }

}
