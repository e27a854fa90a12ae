/*
 * Request body that pairs a member, a token and a verification code.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class AddCommonCardVerifyReqBody {
    public String memberId;
    public String token;
    public String verifyCode;
}
