/*
 * Password login request that also sends a user-login flag and a version number.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class LoginReqBody {
    public String loginName;
    public String password;
    public String isUserLogin;
    public String versionNo;
}
