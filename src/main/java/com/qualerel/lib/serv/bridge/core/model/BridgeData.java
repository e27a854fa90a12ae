/*
 * Carries a target string, extra data in a Bundle, a request code and a flag value. It wraps the
 * Bundle with string-only accessors.
 */
package com.qualerel.lib.serv.bridge.core.model;

import android.os.Bundle;

/**
 * 传递数据
 */
public class BridgeData {
    public final String target;
    public final Bundle externalData;
    public final int requestCode;
    public final int intentFlag;

    public BridgeData(String target, Bundle externalData) {
        // The request code and flag both default to -1 when they are not given.
        this(target, externalData, -1, -1);
    }

    public BridgeData(String target, Bundle externalData, int requestCode, int intentFlag) {
        this.target = target;
        this.externalData = externalData;
        this.requestCode = requestCode;
        this.intentFlag = intentFlag;
    }

    /**
     * Every accessor goes straight to externalData, so it must not be null. Changes act on the
     * very Bundle passed to the constructor.
     */
    public boolean exists(String key) {
        return externalData.containsKey(key);
    }

    public String get(String key) {
        return externalData.getString(key);
    }

    public void remove(String key) {
        externalData.remove(key);
    }

    public void put(String key, String value) {
        externalData.putString(key, value);
    }

    public void put(Bundle data) {
        externalData.putAll(data);
    }

}
