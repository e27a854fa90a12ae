/*
 * Registration request: login name, password, verification code and its type, plus two Android
 * device identifiers.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class RegisterReqBody {
    public String loginName;
    public String password;
    public String verifyCode;
    public String verifyCodeType;
    public String androidId;
    public String androidImei;
}
