/*
 * Request that sends the payment SMS for one payment serial.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardSendPaySmsReqBody {
    public String serialId;//支付流水号
}
