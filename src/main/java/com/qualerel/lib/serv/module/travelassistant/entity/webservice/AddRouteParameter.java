/*
 * Describes the one web request that adds a trip to the travel assistant. Its single constant
 * carries a service name, a handler path returned as the action, and a cache option value of 16,
 * each returned unchanged by the IParameter accessors.
 */
package com.qualerel.lib.serv.module.travelassistant.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 旅程助手新增行程
 */
public enum AddRouteParameter implements IParameter {
    ADD_SELF_TRAVEL_ASSISTANT("addSelfTravelAssistant", "ordercenter/TravelAssistant/TravelAssistantHandler.ashx", 16);

    final String mServiceName;
    final String mAction;
    final int mCache;

    private AddRouteParameter(String serviceName, String action, int cache) {
        mServiceName = serviceName;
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
