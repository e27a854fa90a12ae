/*
 * Pre-payment check for one order; payType is a number, while the other fields are strings.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class FlightBeforePayCheckReqBody {
    public String orderId;
    public String handler;//操作人
    public int payType;
}
