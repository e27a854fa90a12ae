/*
 * Order data for payment: seconds left, order amount, goods texts, pay info and a jump link.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class PurchaseOrderInfo {
    public String leftSeconds;//剩余支付秒数
    public String orderNum;//订单金额
    public String goodName;
    public String goodDesc;
    public String payInfo;
    public String jumpUrl;
}
