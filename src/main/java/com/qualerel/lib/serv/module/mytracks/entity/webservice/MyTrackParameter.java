/*
 * Describes one web-service request, the favourite project track list. Each constant holds a
 * service name, a handler path and a cache-options value, and the IParameter accessors return them
 * unchanged.
 */
package com.qualerel.lib.serv.module.mytracks.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum MyTrackParameter implements IParameter {

    /**
     * 获取收藏项目轨迹列表
     */
    GET_PROJECT_TRACK_LIST("getprojecttracklist", "favourite/mytrackhandler.ashx", 16);

    final String mServiceName;
    final String mAction;
    /**
     * Passed through cacheOptions() as is; its meaning is up to whoever reads the IParameter.
     */
    final int mCache;

    private MyTrackParameter(String serviceName, String action,
                             int cache) {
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
