/*
 * Binds a social account through a mobile number and its one-time code, also sending the
 * regionOrLogin value.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class SocialUserBindByDynamicCodeReqBody {
    public String socialType;
    public String userId;
    public String socialCode;
    public String accessToken;
    public String mobile;
    public String verifyCode;
    public String regionOrLogin;
}
