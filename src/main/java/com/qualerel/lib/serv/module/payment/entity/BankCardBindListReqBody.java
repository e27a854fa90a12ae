/*
 * Request for the cards a member has bound, keyed by memberId alone.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardBindListReqBody {
    public String memberId;
}
