/*
 * Response holding a bindability state and its description, plus the bank, card and mobile details
 * to show.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardCanBindResBody {
    public String state;//1 不支持 2 已绑定 3 可绑定 4/5 不可用
    public String stateDesc;
    public String bankName;
    public String cardNo;
    public String cardType;
    public String bindCradCode;
    public String mobile;
}
