/*
 * Request body that removes one traveler, named by linkerId, from a member.
 */
package com.qualerel.lib.serv.module.traveler.entity.reqbody;

public class RemoveTravelerReqBody {
    public String memberId;
    public String linkerId;
}
