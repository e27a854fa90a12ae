/*
 * Catalogue of web-service endpoints for red packets and their SMS verification, each handed to
 * the request layer through IParameter. Every constant pairs a service name, the handler path it
 * is posted to, and a cache option. Four constants share the hongbao handler, two share
 * member/RedPackageHandler.ashx, and one uses the member-centre handler. All seven pass the same
 * cache value of 16.
 */
package com.qualerel.lib.serv.module.redpackage.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 描述:   红包 - ws
 */


public enum RedPacParameter implements IParameter {
    /**
     * 绑定红包
     */
    BIND_RED_PACKAGE("bindredpackage", "hongbao/MyRedPackageHandler.ashx", 16),
    /**
     * 生成绑定红包的链接
     */
    GENERATE_BIND_RED_PACKAGE("generatebindredpackage", "hongbao/MyRedPackageHandler.ashx", 16),

    /**
     * 获取红包列表
     */
    GET_RED_PACKAGE_LIST("GetRedPackageList", "hongbao/MyRedPackageHandler.ashx", 16),

    /**
     * 获取红包详情
     */
    GET_RED_PACKAGE_DETAIL("GetRedPackageDetail", "hongbao/MyRedPackageHandler.ashx", 16),

    /**
     * 获取验证验证码的接口
     */
    GET_VERIFICATION_CODE_MOBILE("getverificationcodemobile", "member/RedPackageHandler.ashx", 16),
    /**
     * 确认验证码的接口
     */
    CONFIRM_REDPACKAGE_CODE("confirmmembermobilecode", "member/RedPackageHandler.ashx", 16),
    /**
     * 获取验证短信的接口
     */
    SEND_REDPACKAGE_MESSSAGE("sendredpackagemesssage", "memberextend/membership/MemberCenterHandle.ashx", 16);

    /**
     * Request method name sent to the handler; serviceName() returns it unchanged.
     */
    final String mServiceName;

    final String mAction;

    final int mCache;

    /**
     * Enum constructors run once per constant at class load, so these three values are fixed for
     * the app's lifetime.
     */
    RedPacParameter(String serviceName, String action, int cache) {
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
