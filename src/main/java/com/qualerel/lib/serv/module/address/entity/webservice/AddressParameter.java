/*
 * Lists the four address-book calls on the server and their request settings. All four use the
 * same handler path and cache option 16; only the service name differs. A call such as `new
 * WebService(AddressParameter.ADD_RECIVER)` reads them through the IParameter methods.
 */
package com.qualerel.lib.serv.module.address.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum AddressParameter implements IParameter {

    QUERY_RECIVER("QueryReciver", "memberextend/membership/ReciverHandler.ashx", 16),
    ADD_RECIVER("AddReciver", "memberextend/membership/ReciverHandler.ashx", 16),
    UPDATE_RECIVER("UpdateReciver", "memberextend/membership/ReciverHandler.ashx", 16),
    REMOVE_RECIVER("RemoveReciver", "memberextend/membership/ReciverHandler.ashx", 16);

    final String mServiceName;
    final String mAction;
    final int mCache;

    private AddressParameter(String serviceName, String action, int cache) {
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
