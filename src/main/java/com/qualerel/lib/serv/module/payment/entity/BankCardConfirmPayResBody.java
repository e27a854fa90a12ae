/*
 * Response from confirming a bank card payment, with result, status, serial and coupon amounts.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardConfirmPayResBody {
    public String result;
    public String payStatus;
    public String serialId;
    public String couponDesc;
    public String couponAmount;
    public String actualAmount;
}
