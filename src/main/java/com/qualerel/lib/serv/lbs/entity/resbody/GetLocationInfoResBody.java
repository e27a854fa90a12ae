/*
 * Response body for a location lookup, with string ids and names for category, city, province,
 * country and area.
 */
package com.qualerel.lib.serv.lbs.entity.resbody;

public class GetLocationInfoResBody {
    public String category;
    public String cityId;
    public String cityName;
    public String provinceId;
    public String provinceName;
    public String countryId;
    public String countryName;
    public String areaId;
    public String areaName;
}
