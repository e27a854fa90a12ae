/*
 * Location reply: current position, picked place and usual residence.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.cbdata;

/**
 * 定位的回调数据：当前定位、选择的地点、常住地
 */
public class AppLocateCBData {

    public LocationInfo locationInfo;

    public LocationInfo selectedPlaceInfo;

    public UsualPlaceInfo permanentPlaceInfo;
}
