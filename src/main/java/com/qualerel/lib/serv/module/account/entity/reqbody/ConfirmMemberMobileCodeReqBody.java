/*
 * Request that confirms a member's mobile verification code, sent with member id and login name.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class ConfirmMemberMobileCodeReqBody {
    public String memberId;
    public String loginName;
    public String mobile;
    public String verifyCode;
}
