/*
 * Asks whether a social account, given by type, user id, code and token, is bound.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class CheckSocialUserBindReqBody {
    public String socialType;
    public String userId;
    public String socialCode;
    public String accessToken;
}
