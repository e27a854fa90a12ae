/*
 * Request for one purchase order, identified by member and order serial.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class PurchaseGetOrderReqBody {
    public String memberId;
    public String orderSerialId;
}
