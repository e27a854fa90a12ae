/*
 * Response saying whether the price changed, with a description and the new amount due.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class FlightBeforePayCheckResBody {
    public String isChange;//0 价格未变
    public String changeDesc;
    public String newCustomerShouldPay;//变价后应付金额
}
