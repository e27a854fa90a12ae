/*
 * Request that confirms one Tongotongpay order payment, carrying the amount, platform serial,
 * notify URL, encrypted trade password and SMS validCode.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class ConfirmTongotongpayReqBody {
    public String fromPlat;
    public String memberId;
    public String notifyUrl;
    public String operationType;
    public String orderId;
    public String platSerial;
    public String soaProjectCode;
    public String totalAmount;
    public String tradePwd;//加密的交易密码
    public String validCode;
}
