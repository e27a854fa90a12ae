/*
 * Carries a failed order's code and message, with a pay type that the two-argument constructor
 * leaves null.
 */
package com.qualerel.lib.serv.module.payment.event;

public class PaymentOrderErrEvent {
    public String code;
    public String msg;
    public String payType;

    public PaymentOrderErrEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public PaymentOrderErrEvent(String code, String msg, String payType) {
        this.code = code;
        this.msg = msg;
        this.payType = payType;
    }
}
