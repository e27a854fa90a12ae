/*
 * Request body for the nationality list, sent with only the device id.
 */
package com.qualerel.lib.serv.module.traveler.entity.reqbody;

public class GetNationalityInfoReqBody {
    public String deviceId;
}
