/*
 * Response holding the pay string handed to the SDK, along with actualAmount.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class AliSecurePayResponse {
    public String content;//支付宝安全支付串
    public String actualAmount;
}
