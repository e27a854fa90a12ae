/*
 * One id-type choice: its code and its display name.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardIdInfo {
    public String idType;
    public String name;
}
