/*
 * Carries the outcome of a finished payment: a result code from the constants below, the pay type,
 * and, when the four-argument constructor is used, a return code and message.
 */
package com.qualerel.lib.serv.module.payment.event;

/**
 * 支付完成事件
 */
public class PaymentFinishEvent {
    public static final int SUCCESS = 0;
    public static final int PROCESSING = 1;
    public static final int CANCEL = 2;
    public static final int ERROR = 3;
    public static final int WIND_CONTROL = 4;
    public static final int UN_KNOW = 99;
    /**
     * Holds one of the constants above; the two-argument constructor leaves retCode and retMsg
     * null.
     */
    public int paymentResult;
    public String retCode;
    public String retMsg;
    public String payType;

    public PaymentFinishEvent(int payResult, String payType) {
        this.paymentResult = payResult;
        this.payType = payType;
    }

    public PaymentFinishEvent(int payResult, String payType, String retCode, String retMsg) {
        this.paymentResult = payResult;
        this.payType = payType;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }
}
