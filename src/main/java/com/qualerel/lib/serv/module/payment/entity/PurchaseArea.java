/*
 * One purchase line: card type, face value and quantity, all held as text.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class PurchaseArea {
    public String type;//1 实体卡 2 电子卡
    public String cardDenomination;//面额
    public String quantity;
}
