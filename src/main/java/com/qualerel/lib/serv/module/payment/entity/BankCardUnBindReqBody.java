/*
 * Request that unbinds one of the member's cards, named by bindCradCode.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardUnBindReqBody {
    public String memberId;
    public String bindCradCode;
}
