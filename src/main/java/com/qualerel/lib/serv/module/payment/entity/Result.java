/*
 * Parses a raw result string by splitting it on ';'. Each piece that starts with a known key gives
 * that key the text between "key={" and the last '}' in the piece. Keys that never appear stay
 * null.
 */
package com.qualerel.lib.serv.module.payment.entity;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 resultStatus={..};memo={..};result={..}
 */
public class Result {

    public String resultStatus;

    public String memo;

    public String result;

    public Result(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // A ';' inside a value also splits it, so only the text before it is parsed for that key.
        for (String item : rawResult.split(";")) {
            // Order matters: "result" is tested last because "resultStatus" also starts with
            // "result".
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("memo")) {
                memo = getValue(item, "memo");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // A missing prefix, or no '}' after it, yields an empty string. For example, "memo={}"
        // gives start 0 and end 6, and substring(6, 6) is "".
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }
}
