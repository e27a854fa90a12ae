/*
 * Response holding the actual amount, a payUrl and the urlType that goes with it.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class WapPayResponse {
    public String actualAmount;
    public String urlType;
    public String payUrl;
}
