/*
 * Binds a social account to a given member, sending type, user id, code, token and union id.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class SocialUserBindReqBody {
    public String memberId;
    public String socialType;
    public String userId;
    public String socialCode;
    public String accessToken;
    public String unionId;
}
