/*
 * Request body that identifies which of a member's saved common cards to delete.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class DeleteCommonCardReqBody {
    public String memberId;//会员id
    public String commonCardType;   //（1信用卡2储蓄卡）
    public String cardTypeName;     //（银行缩写 例如农行:CEB）
    public String noAgree;          //（链接对应的绑卡唯一编号）
}
