/*
 * Response holding only the serial of the created order.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class PurchaseResBody {
    public String orderSerial;//订单流水号
}
