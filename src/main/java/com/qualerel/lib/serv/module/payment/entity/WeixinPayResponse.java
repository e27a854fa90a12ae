/*
 * Response holding the actual amount and the app, partner, prepay, nonce, time, package and sign
 * fields for the pay call.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class WeixinPayResponse {
    public String actualAmount;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
