/*
 * Request for member info, identified by member id and login name.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class GetMemberInfoReqBody {
    public String memberId;
    public String loginName;
}
