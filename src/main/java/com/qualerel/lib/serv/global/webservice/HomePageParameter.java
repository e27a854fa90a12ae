/*
 * Binds each constant to a service name, a handler path and an int cache option. The constructor
 * stores them and the three accessors return them unchanged for the IParameter network layer. Most
 * constants here target appindex/indexhandler.ashx.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum HomePageParameter implements IParameter {

    INDEX_LAYOUT("indexlayout", "appindex/indexhandler.ashx", 16),
    /**
     * 新版首页接口
     */
    INDEX_NEW_LAYOUT("getnewindexlayout", "appindex/indexhandler.ashx", 16),
    /**
     * This is the only constant in the enum with cache option 32. Every other one uses 16,
     * including those on other handler paths.
     */
    INDEX_RECOMMEND("indexrecommend", "homeholiday/indexhandler.ashx", 32),
    INDEX_IS_ABTEST("isabtest", "appindex/indexhandler.ashx", 16),
    INDEX_CONFIG("indexconfig", "appindex/indexhandler.ashx", 16),
    /**
     * 秒杀列表
     */
    GET_SEC_KILL("getseckill", "appindex/indexhandler.ashx", 16),
    INDEX_CITY_LIST("indexcitylist", "appindex/indexhandler.ashx", 16),

    CHENCK_NEW_LOGIN("checknewlogin","pub/home/IndexHandler.ashx", 16),
    GET_CONSULTANT_BY_MEMBERID("getconsultantbymemberid","gwpt/TravelConsultantHandler.ashx", 16),
    OVER_SEAS_CITY_LIST("overseascitylist","appindex/indexhandler.ashx", 16),
    GET_GONG_LUE_DATA("getgongluedata","pub/LocationHandler.ashx", 16),
    ;

    final String mServiceName;
    final String mAction;
    final int mCache;

    private HomePageParameter(String serviceName, String action, int cache) {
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
