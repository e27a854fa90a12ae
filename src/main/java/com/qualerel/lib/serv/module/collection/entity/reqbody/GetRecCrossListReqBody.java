/*
 * Request body with member, city and coordinates, all as strings.
 */
package com.qualerel.lib.serv.module.collection.entity.reqbody;

public class GetRecCrossListReqBody {
    public String memberId;
    public String cityId;
    public String lon;
    public String lat;
}
