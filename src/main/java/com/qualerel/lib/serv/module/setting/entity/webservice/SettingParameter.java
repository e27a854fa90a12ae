/*
 * Request descriptors for the settings service; the single constant carries a service name, an
 * action path and a cache-option value, which the IParameter methods return unchanged.
 */
package com.qualerel.lib.serv.module.setting.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum SettingParameter implements IParameter {

    INDEX_CONFIG("indexconfig", "appindex/indexhandler.ashx", 16);

    final String mServiceName;
    final String mAction;
    final int mCache;

    SettingParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {

        return mAction;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }
}
