package com.qualerel.lib.serv.module.webapp.entity.http.reqbody;

/**
 * Body of the WeChat payment request of an order.
 */
public class WeixinPaymentReqBody {
    public String orderSerialId;
    public String projectId;
    public String memberId;
}
