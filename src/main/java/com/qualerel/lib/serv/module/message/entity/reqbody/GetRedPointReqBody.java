/*
 * Request body for a member's unread count, keyed by memberId.
 */
package com.qualerel.lib.serv.module.message.entity.reqbody;

public class GetRedPointReqBody {
    public String memberId;
}
