/*
 * Login request using a mobile number and its one-time code.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class LoginByDynamicCodeReqBody {
    public String mobile;
    public String verifyCode;
}
