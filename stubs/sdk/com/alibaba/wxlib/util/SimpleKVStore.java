// Stand-in for the Alibaba IM SDK's key-value store (com.alibaba.wxlib.util.SimpleKVStore), which cannot be had:
// the values are kept in memory for the running process.
package com.alibaba.wxlib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values live in one static map; a getter returns its default when the key is absent or holds
 * another type.
 */
public class SimpleKVStore {
    private static final Map<String, Object> VALUES = new HashMap<String, Object>();

    public static synchronized boolean getBooleanPrefs(String key, boolean defValue) {
        Object value = VALUES.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static synchronized void setBooleanPrefs(String key, boolean value) {
        VALUES.put(key, value);
    }

    public static synchronized int getIntPrefs(String key, int defValue) {
        Object value = VALUES.get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public static synchronized void setIntPrefs(String key, int value) {
        VALUES.put(key, value);
    }

    public static synchronized String getStringPrefs(String key, String defValue) {
        Object value = VALUES.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public static synchronized void setStringPrefs(String key, String value) {
        VALUES.put(key, value);
    }
}
