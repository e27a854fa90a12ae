/*
 * Request body reporting a position: coordinates as strings, city names (plain, selected and
 * located), address, scenic spot and location type.
 */
package com.qualerel.lib.serv.lbs.entity.reqbody;

/**
 * 上报定位位置
 */
public class SavePositionReqBody {
    public String lat;
    public String lon;
    public String cityName;
    public String selectCityName;
    public String locationCityName;
    public String locationAddress;
    public String sceneryName;
    public String locationType;
}
