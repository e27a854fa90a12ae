/*
 * Request that sets a password for the member given by memberId.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class SetPasswordReqBody {
    public String memberId;
    public String password;
}
