/*
 * A card type entry, made Serializable so it can be put into Intent extras.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.io.Serializable;

public class CreditCardTypeListObject implements Serializable {
    public String creditCardTypeId;
    public String creditCardTypeName;
}
