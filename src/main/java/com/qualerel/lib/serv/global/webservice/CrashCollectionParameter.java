/*
 * Holds the two crash-report requests, both sent to clienttracelog/General/NoticeHandler.ashx with
 * cache value 16 and told apart only by service name. The accessors return the constructor
 * arguments unchanged.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 崩溃信息收集接口
 */

public enum CrashCollectionParameter implements IParameter {

    SAVE_CLIENT_CRASH_INFO("saveclientcrashinfo", "clienttracelog/General/NoticeHandler.ashx", 16),
    /**
     * CommunalParameter's SAVE_CLIENT_CRASH uses this same handler with a third service name,
     * saveclientcrash.
     */
    SAVE_CLIENT_CRASH_INFO_MULTI("saveclientcrashinfomulti", "clienttracelog/General/NoticeHandler.ashx", 16);

    final String mServiceName;
    final String mAction;
    final int mCache;

    CrashCollectionParameter(String serviceName, String action, int cache) {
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
