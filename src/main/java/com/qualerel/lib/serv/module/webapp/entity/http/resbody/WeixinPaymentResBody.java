package com.qualerel.lib.serv.module.webapp.entity.http.resbody;

/**
 * Answer of the WeChat payment request: what WeChat's PayReq needs.
 */
public class WeixinPaymentResBody {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String sign;
    public String timeStamp;
    public String packageValue;
}
