/*
 * Bank code, name, card type and icon returned for a card number.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class GetCardBinResponse {
    public String bankCode;
    public String bankName;
    public String cardType;
    public String bankIco;
}
