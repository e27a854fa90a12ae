/*
 * Describes the getclientid web call as an IParameter. Each constant stores a service name, a
 * handler path and a cache-options value, and the three overrides simply return them.
 */
package com.qualerel.lib.serv.device.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 设备标识接口
 */
public enum ClientIdParameter implements IParameter {

    /**
     * 获取ClientId
     */
    GET_CLIENT_ID("getclientid", "pub/home/IndexHandler.ashx", 16);

    final String mServiceName;
    final String mAction;
    /**
     * Returned unchanged by cacheOptions(); GET_CLIENT_ID passes 16.
     */
    final int mCache;

    ClientIdParameter(String service, String action, int cache) {
        mServiceName = service;
        mAction = action;
        mCache = cache;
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
