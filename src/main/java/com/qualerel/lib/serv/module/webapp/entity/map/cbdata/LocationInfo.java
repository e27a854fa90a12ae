/*
 * Plain location record whose country fields default to id "1", name "中国" and code "CN", and whose
 * geocodeServerType defaults to "2". Every other field is a string left null until set.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.cbdata;

public class LocationInfo {

    public String countryId = "1";
    public String countryName = "中国";
    public String countryCode = "CN";

    public String provinceId;
    public String provinceName;
    public String provinceCode;
    public String cityId;
    public String cityName;
    public String cityCode;
    public String districtId;
    public String districtName;
    public String streetNumber;
    public String street;
    public String address;
    /**
     * Coordinates are kept as strings, not numbers.
     */
    public String lon;
    public String lat;
    public String geocodeServerType = "2";
    public String type;
    public String selectCityId;
    public String selectCityName;
    public String destId;
    public String destName;
    public String sceneryId;
    public String sceneryName;
    public String level_2_name; // 层级2 最大行政区域名称
    public String levle_2_code;// 层级2 最大行政区域code
}
