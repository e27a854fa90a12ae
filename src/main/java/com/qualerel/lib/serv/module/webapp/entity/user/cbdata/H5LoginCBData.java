package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

/**
 * 登录结果回调："0" 已登录，"1" 登录未成功，"2" 取消
 */
public class H5LoginCBData {

    public String status;

    public MemberInfoObject memberInfo;
}
