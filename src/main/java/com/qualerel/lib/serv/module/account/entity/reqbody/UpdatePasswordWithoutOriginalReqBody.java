/*
 * Sets a new password from a mobile number and its verification code, without the old password.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class UpdatePasswordWithoutOriginalReqBody {
    public String mobile;
    public String verifyCode;
    public String newPassword;
}
