/*
 * Lists destination-channel requests, all on destination/destinationhandler.ashx and told apart
 * only by service name. Each returns its stored strings and cache value unchanged.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 目的地相关接口
 */

public enum DestinationParameter implements IParameter {
    DING_YUE_ACTION("dingyueaction", "destination/destinationhandler.ashx", 16),
    /**
     * The two list queries here carry cache value 32; every other entry in this enum carries 16.
     */
    GET_DESTINATION_LIST_NEW("getdestinationlistnew", "destination/destinationhandler.ashx", 32),
    GET_CATEGORY_LIST_NEW("getcategorylistnew", "destination/destinationhandler.ashx", 32),
    GET_PROJECT_LIST("getprojectlistnew", "destination/destinationhandler.ashx", 16),
    GET_HOT_LIST("gethotproductlist", "destination/destinationhandler.ashx", 16),
    GET_OPERATION_LIST("getoperationlist", "destination/destinationhandler.ashx", 16),
    GET_DESTINATION_FLITER("getdestinationfliter", "destination/destinationhandler.ashx", 16),

    ;

    final String mServiceName;
    final String mAction;
    final int mCache;


    DestinationParameter(String serviceName, String action, int cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }

    /**
     * The accessors appear in a different order from the other enums, which has no effect:
     * interface methods are matched by signature, not position.
     */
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
