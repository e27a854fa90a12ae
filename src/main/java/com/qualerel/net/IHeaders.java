package com.qualerel.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * HTTP headers; names are matched without regard to case.
 */
public class IHeaders {

    private final TreeMap<String, List<String>> mHeaders = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

    public IHeaders addHeader(String name, String value) {
        if (name != null && value != null) {
            List<String> values = mHeaders.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                mHeaders.put(name, values);
            }
            values.add(value);
        }
        return this;
    }

    /** Adds every named header of the map (the status line's null name is skipped). */
    public IHeaders headers(Map<String, List<String>> headers) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    for (String value : e.getValue()) {
                        addHeader(e.getKey(), value);
                    }
                }
            }
        }
        return this;
    }

    public Set<String> keys() {
        return mHeaders.keySet();
    }

    public List<String> getHeaders(String name) {
        return mHeaders.get(name);
    }

    /** The first value of the header, or null. */
    public String getHeader(String name) {
        List<String> values = mHeaders.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
