/*
 * Payment outcome and a message, both as strings, for the page.
 */
package com.qualerel.lib.serv.module.webapp.entity.pay.cbdata;

/**
 * 支付结果回调
 */
public class PayCreditcardCBData {

    public String payResult;

    public String message;
}
