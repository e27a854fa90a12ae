/*
 * One supported bank, with its initial letter and a flag for each card kind.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardSupportListWithPyObject {
    public String bankName;
    public String bankPy;//拼音首字母
    public String isChuXu;//1 支持储蓄卡
    public String isXingYong;//1 支持信用卡
}
