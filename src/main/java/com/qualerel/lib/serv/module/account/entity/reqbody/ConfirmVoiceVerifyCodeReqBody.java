/*
 * Request that confirms a voice verification code, sent with login name, mobile, password and a
 * login flag.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class ConfirmVoiceVerifyCodeReqBody {
    public String isUserLogin;
    public String loginName;
    public String mobile;
    public String password;
    public String verifyCode;
}
