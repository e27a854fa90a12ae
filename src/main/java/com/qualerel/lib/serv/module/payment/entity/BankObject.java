/*
 * One card type a payment can use: its id and its name.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankObject {
    public String cardId;//信用卡类型id
    public String cardName;//信用卡类型名称
}
