/*
 * Response of three display strings for bank card screens, including a bind link.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardGetOtherInfoResBody {
    public String noticePhone;// 国际版客服电话文案
    public String noticeText;//国际版温馨提示
    public String bindUrl;//绑卡链接
}
