package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

/**
 * 拉起登录返回参数
 *
 */
public class ShowOnlineCheckCBData {
    /**
     * 登录结果，0为取消登录，1为登录成功
     */
    public String status;
}
