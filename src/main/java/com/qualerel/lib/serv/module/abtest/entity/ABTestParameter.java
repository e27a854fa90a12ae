/*
 * Lists the two AB-test endpoints as IParameter constants. Each constant holds a service name, a
 * handler path and a cache option, and the three accessors return them unchanged.
 */
package com.qualerel.lib.serv.module.abtest.entity;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * AB测试参数
 */
public enum ABTestParameter implements IParameter {
    GET_ABTEST_RESULT("getabtestresult", "foundation/foundationhandler.ashx", 16),
    COLLECT_EXP_RESULT("collectexpresult", "foundation/foundationHandler.ashx", 16);

    /**
     * These fields are set once by the constructor. The accessors map them as serviceName(),
     * action() and cacheOptions(), so each constant's arguments go in the order name, path, cache.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    ABTestParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }
}
