/*
 * Unbinds one social account, given by type and user id, from a member.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class SocialUserUnbindingReqBody {
    public String memberId;
    public String socialType;
    public String userId;
}
