/*
 * One saved card entry, as listed in GetCommonCardResponse's card list.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class CommonCard {
    public String bankIco;
    public String bankName;
    public String commonCardType;
    public String cardType;
    public String cardNo;
    public String agreeNo;
}
