/*
 * Response that carries the abFlag as a single text value.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardGetABFlagResBody {
    public String abFlag;
}
