/*
 * Request fields for activating a card with its card password on behalf of a member.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class CardActivationReqBody {
    public String memberId;
    public String memberName;
    public String cardPassword;//卡密
}
