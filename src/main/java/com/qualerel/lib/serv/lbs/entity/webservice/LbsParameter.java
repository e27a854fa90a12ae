/*
 * Lists the location-related remote calls, each as a service name, a handler path and a cache
 * option, read back through the IParameter accessors. All three constants use cache option 0x010
 * and each goes to a different handler. The enum only stores these fixed values.
 */
package com.qualerel.lib.serv.lbs.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum LbsParameter implements IParameter {
    GET_LOCATION_INFO("gettcpositiondata", "pub/LocationHandler.ashx", 0x010),
    INDEX_INSIDE_AREA("IndexInsideArea", "appindex/indexhandler.ashx", 0x010),
    SAVE_CLIENT_POSITION("saveclientposition", "clienttracelog/General/NoticeHandler.ashx", 0x010),
    /**
     * The lone semicolon ends the constant list, so new entries can be added above it without
     * changing this line.
     */
    ;

    final String mServiceName;
    final String mAction;
    final int mCache;

    LbsParameter(final String serviceName, final String action, final int cache) {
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
