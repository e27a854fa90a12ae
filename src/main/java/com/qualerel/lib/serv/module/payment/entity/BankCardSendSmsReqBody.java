/*
 * Request that sends an SMS code for the given serialId.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardSendSmsReqBody {
    public String serialId;
}
