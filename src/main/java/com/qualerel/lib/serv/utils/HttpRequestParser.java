/*
 * Parses the query string of a URL into a map from each decoded name to all its decoded values, in
 * the order they appear. A static helper reads the first value for a name from such a map.
 */
package com.qualerel.lib.serv.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析url中的查询参数
 */
public class HttpRequestParser {

    /**
     * The map is filled by parse and read through getParameterMap.
     */
    private final HashMap<String, String[]> parameterMap = new HashMap<String, String[]>();

    public static HttpRequestParser parse(String url) {
        HttpRequestParser parser = new HttpRequestParser();
        if (url == null) {
            return parser;
        }
        int index = url.indexOf('?');
        // With no '?' the query is empty and the map stays empty, and any fragment after '#' is
        // cut off.
        String query = index >= 0 ? url.substring(index + 1) : "";
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            // Empty pieces from '&&' or a trailing '&' are skipped.
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            // A name without '=' gets an empty value, so "a&b=1" gives a=[""] and b=["1"].
            String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
            String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            // Repeated names append in order, so "x=1&x=2" gives x=["1","2"]. The array is copied
            // one longer for each repeat.
            String[] old = parser.parameterMap.get(key);
            String[] values;
            if (old == null) {
                values = new String[]{value};
            } else {
                values = new String[old.length + 1];
                System.arraycopy(old, 0, values, 0, old.length);
                values[old.length] = value;
            }
            parser.parameterMap.put(key, values);
        }
        return parser;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public Map<String, String[]> getParameterMap() {
        // Returns the parser's own map, not a copy.
        return parameterMap;
    }

    /**
     * The first value of the name, or null.
     */
    public static String getParameter(Map<String, String[]> parameterMap, String name) {
        if (parameterMap == null) {
            return null;
        }
        String[] values = parameterMap.get(name);
        return values == null || values.length == 0 ? null : values[0];
    }
}
