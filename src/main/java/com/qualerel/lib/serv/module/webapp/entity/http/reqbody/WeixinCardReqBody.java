package com.qualerel.lib.serv.module.webapp.entity.http.reqbody;

/**
 * Body of the WeChat card-coupon request (also the H5 call's param).
 */
public class WeixinCardReqBody {
    public String memberId;
    public String projectId;
    public String cardType;
    public String orderId;
    public String sceneryId;
    public String extendInfo;
}
