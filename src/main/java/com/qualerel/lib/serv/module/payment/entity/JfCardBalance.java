/*
 * Holder for one coupon amount string, used as GetPayListResponse's jfCardBalance.
 */
package com.qualerel.lib.serv.module.payment.entity;

//优惠券
public class JfCardBalance {
    public String couponAmount;//优惠券金额
}
