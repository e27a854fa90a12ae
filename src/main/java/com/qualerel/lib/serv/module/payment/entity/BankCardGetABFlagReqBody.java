/*
 * Request for the member's abFlag, keyed by memberId alone.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardGetABFlagReqBody {
    public String memberId;
}
