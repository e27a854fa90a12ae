/*
 * Serializable request body for a location lookup, holding the coordinates as strings along with
 * optional place names, country code and location type.
 */
package com.qualerel.lib.serv.lbs.entity.reqbody;

import java.io.Serializable;

public class GetLocationInfoReqBody implements Serializable {
    public String lat;
    public String lon;

    public String adminLongName;
    public String localityLongName;
    public String areaName;
    public String countryCode;
    public String locationType;

}
