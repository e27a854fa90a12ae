/*
 * Verification code request: member id, mobile, a code field and a flag string.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class GetVerificationCodeReqBody {
    public String memberId;
    public String mobile;
    public String verifyCode;
    public String flag;
}
