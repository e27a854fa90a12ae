/*
 * Request asking whether the member may bind the card with this encrypted number.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardCanBindReqBody {
    public String memberId;
    public String cardNo;//加密卡号
}
