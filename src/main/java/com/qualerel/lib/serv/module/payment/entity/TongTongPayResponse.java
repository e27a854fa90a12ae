/*
 * Response holding serials, fee, deductible amount, a password-recovery link and fromPlat,
 * notifyUrl and platSerial, which share names with ConfirmTongotongpayReqBody fields.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class TongTongPayResponse {
    public String serialId;
    public String totalFee;
    public String actualTravelFundDeductibleAmount;
    public String findPwdUrl;
    public String fromPlat;
    public String notifyUrl;
    public String platSerial;
    public String projectCode;
}
