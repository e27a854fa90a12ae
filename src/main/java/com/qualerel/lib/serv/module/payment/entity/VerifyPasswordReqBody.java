/*
 * Request that checks a password for the member given by memberId.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class VerifyPasswordReqBody {
    public String memberId;
    public String password;
}
