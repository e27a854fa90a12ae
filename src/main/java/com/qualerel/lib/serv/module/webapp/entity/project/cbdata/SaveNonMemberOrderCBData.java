package com.qualerel.lib.serv.module.webapp.entity.project.cbdata;

/**
 * 保存非会员订单的回调："0" 成功，"1" 失败，"2" 参数缺失
 */
public class SaveNonMemberOrderCBData {

    public String status;

    public String dest;
}
