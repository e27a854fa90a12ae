/*
 * Request body that sends a card number to look up its card bin.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class GetCardBinReqBody {
    public String cardNo;
}
