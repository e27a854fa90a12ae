/*
 * Request fields for binding a card: the encrypted number, the holder's name and id, cvv2, expiry
 * date and mobile.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardBindReqBody {
    public String memberId;
    public String cardNo;//加密卡号
    public String cardTypeInfo;
    public String cardHolderName;
    public String cardHolderId;
    public String idTypeInfo;
    public String cvv2;
    public String expiredDate;
    public String mobile;
}
