/*
 * Request for a member's recipient list, keyed by member id.
 */
package com.qualerel.lib.serv.module.address.entity.reqbody;

public class GetReciverListReqBody {
    public String memberId;
}
