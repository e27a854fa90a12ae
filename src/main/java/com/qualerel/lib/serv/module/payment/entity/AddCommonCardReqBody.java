/*
 * Request body for adding a common card, carrying card, holder identity, contact and security
 * details; it implements Serializable so it can be passed whole.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.io.Serializable;

public class AddCommonCardReqBody implements Serializable {
    public String cardHolderName;
    public String cardNo;
    public String idType;
    public String idNo;
    public String mobile;
    public String memberId;
    public String payType;//10.信用卡,11.储蓄卡
    public String cvv2; //卡背面3位安全码
    public String expiredDate; //卡有效期
}
