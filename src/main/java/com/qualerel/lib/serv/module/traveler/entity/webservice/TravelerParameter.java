/*
 * Describes the web service calls for maintaining a member's saved travelers and implements
 * IParameter. Each constant supplies a service name, an action path and a cache option, which the
 * three overrides return unchanged. All five constants share the same handler path and differ only
 * in service name.
 */
package com.qualerel.lib.serv.module.traveler.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum TravelerParameter implements IParameter {
    /**
     * 添加常旅
     */
    ADD_LINKER("addlinker", "member/AnvendtePassagerHandler.ashx", 16),

    /**
     * 删除常旅
     */
    REMOVE_LINKER("removelinker", "member/AnvendtePassagerHandler.ashx", 16),

    /**
     * 修改用户信息
     */
    UPDATE_LINKER("updatelinker", "member/AnvendtePassagerHandler.ashx", 16),

    /**
     * 获取常旅信息列表
     */
    QUERY_LINKER("querylinker", "member/AnvendtePassagerHandler.ashx", 16),

    /**
     * 删除旅客证件
     */
    REMOVE_LINKER_CERT("removelinkercert", "member/AnvendtePassagerHandler.ashx", 16),
    ;
    final String mServiceName;
    final String mAction;
    /**
     * Every constant passes 16, which cacheOptions returns as is.
     */
    final int mCache;

    TravelerParameter(String serviceName, String action, int cache) {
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
