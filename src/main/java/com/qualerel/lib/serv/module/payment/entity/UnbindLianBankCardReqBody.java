/*
 * Request that unbinds a card named by noAgree, along with the member, mobile, payInfo and
 * projectTag.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class UnbindLianBankCardReqBody {
    public String memberId;
    public String mobile;
    public String noAgree;
    public String payInfo;
    public String projectTag;
}
