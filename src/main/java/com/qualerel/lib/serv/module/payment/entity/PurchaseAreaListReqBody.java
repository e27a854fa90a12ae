/*
 * Request for a member's purchase lines, keyed by memberId alone.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class PurchaseAreaListReqBody {
    public String memberId;
}
