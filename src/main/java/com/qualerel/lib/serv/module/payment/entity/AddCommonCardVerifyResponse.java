/*
 * Verification response with one string field, the card's agreement number.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class AddCommonCardVerifyResponse {
    public String agreeNo;//银行卡协议号
}
