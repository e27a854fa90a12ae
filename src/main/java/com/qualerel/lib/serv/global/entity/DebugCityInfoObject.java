/*
 * Serializable debug location. It holds city, country, longitude and latitude as strings, plus an
 * optional nested object with short names for a foreign address.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * 调试用的城市定位信息
 */
public class DebugCityInfoObject implements Serializable {
    public String cityName;
    public String countryName;
    public String Longitude;
    public String Latitude;
    /**
     * 国外定位信息，为空时不使用调试定位
     */
    public ForeignLocateObject realForeignLocateObject;

    /**
     * Short area names ordered from country down through two administrative levels to locality.
     */
    public static class ForeignLocateObject implements Serializable {
        public String countryShortName;
        public String areaLevel1ShortName;
        public String areaLevel2ShortName;
        public String localityShortName;
    }
}
