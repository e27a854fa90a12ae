/*
 * Request body naming the member and receiver for a removal call.
 */
package com.qualerel.lib.serv.module.address.entity.reqbody;

public class RemoveReciverReqBody {
    public String memberId;
    public String reciverId;
}
