/*
 * Request body that asks for a member's common travelers under a project tag.
 */
package com.qualerel.lib.serv.module.traveler.entity.reqbody;

public class GetTravelersReqBody {
    public String memberId;
    public String projectTag;
}
