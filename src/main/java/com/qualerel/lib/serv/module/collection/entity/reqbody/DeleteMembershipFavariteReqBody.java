/*
 * Request body naming the member and the favourite to delete.
 */
package com.qualerel.lib.serv.module.collection.entity.reqbody;

public class DeleteMembershipFavariteReqBody {
    public String memberId;
    public String favouriteId;
}
