/*
 * One bound card entry in LianCardInfo's agreement list, with agreement number, bank and icon.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class LianCard {
public String cardNo;
    public String agreeNo;
    public String mobile;
    public String cardType;
    public String bankCode;
    public String bankName;
    public String icoUrl;
}
