/*
 * Response whose isFirst value is text and must be compared as a string.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class CheckFirstActivationResBody {
    public String isFirst;//1 首次激活
}
