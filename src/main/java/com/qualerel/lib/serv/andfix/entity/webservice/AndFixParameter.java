/*
 * Describes the hotfix patch-list request to the network frame: each constant carries a service
 * name, a handler path and a cache option, which the frame reads through IParameter.
 */
package com.qualerel.lib.serv.andfix.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 热修复接口
 */
public enum AndFixParameter implements IParameter {

    /**
     * 请求热修复补丁列表
     */
    GET_APATCH_LIST("getnativehotfixlist", "pub/home/IndexHandler.ashx", 16);

    final String mServiceName;
    final String mAction;
    final int mCache;

    /**
     * Values are stored exactly as given; the cache option 16 is passed on unchanged by
     * cacheOptions.
     */
    AndFixParameter(String service, String action, int cache) {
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
