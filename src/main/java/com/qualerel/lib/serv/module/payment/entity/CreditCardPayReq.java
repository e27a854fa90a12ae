/*
 * Request body for a direct credit card payment that combines card details, holder credentials,
 * order, amount and project fields; every field is a public String, so any field left unset stays
 * null.
 */
package com.qualerel.lib.serv.module.payment.entity;

//国内版 信用卡直接支付
public class CreditCardPayReq {
    public String bankId;
    public String cardNO;
    public String cardType;
    public String cardMasterName;
    public String credentialsType;
    public String credentialsNO;
    public String mobile;
    public String cardValCode;
    public String cardPeriod;
    public String memberId;
    public String totalAmount;
    public String orderId;
    public String projectId;
    public String goodsName;
    public String orderSerialId;
    public String payInfo;
    public String cardPhone;
    public String isUseReserveCreditCard;
    public String projectTag;
    public String batchOrderId;//批量订单号
}
