/*
 * Request body that pairs a mobile number with a verification code.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class VerifyCodeReqBody {
    public String mobile;
    public String verifyCode;
}
