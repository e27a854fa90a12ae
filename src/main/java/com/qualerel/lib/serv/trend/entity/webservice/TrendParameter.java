/*
 * Describes the single web service the event points are uploaded to. The IParameter methods expose
 * its service name, relative action path and cache-option number, and TrendProcessor passes
 * ADD_TREND in a WebService for every request.
 */
package com.qualerel.lib.serv.trend.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * webservice定义
 */
public enum TrendParameter implements IParameter {
    /**
     * Argument order is service name, action path, then cache options; cacheOptions returns the 16
     * unchanged.
     */
    ADD_TREND("addtrend", "clienttracelog/Client/TrendHandler.ashx", 16);

    final String serviceName;
    final String action;
    final int cache;

    TrendParameter(String serviceName, String action, int cache) {
        this.serviceName = serviceName;
        this.action = action;
        this.cache = cache;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public int cacheOptions() {
        return cache;
    }
}
