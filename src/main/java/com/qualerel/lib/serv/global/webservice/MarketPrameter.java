/*
 * Enumerates the points-wall task calls. All three constants share the handler
 * client/pointswallhandler.ashx and cache option 16, and they differ only in the service name the
 * getters return.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 积分墙 相关接口
 */
public enum MarketPrameter implements IParameter {

    // 查询任务详情
    GET_TASK_DETAIL("querytaskdetail", "client/pointswallhandler.ashx", 16),
    // 记录下载任务
    RECORD_DOWNLOAD_TASK("recorddownloadtask", "client/pointswallhandler.ashx", 16),
    // 完成任务
    COMPLETE_TASK("completetask", "client/pointswallhandler.ashx", 16);


    /**
     * These fields are private here, unlike the package-visible fields of the other parameter
     * enums, so other code reads them only through the getters.
     */
    private final String mServiceName;
    private final String mServiceAction;
    private final int mCache;

    @Override
    public String action() {
        return mServiceAction;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }

    MarketPrameter(String serviceName, String serviceAction, int cache) {
        this.mServiceName = serviceName;
        this.mServiceAction = serviceAction;
        this.mCache = cache;
    }
}
