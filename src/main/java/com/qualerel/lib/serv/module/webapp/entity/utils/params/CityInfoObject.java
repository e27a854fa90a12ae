/*
 * Flat record of city, province and district identifiers and names, plus module, home-city and
 * theme-city markers, all strings with no logic.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

public class CityInfoObject {
    public String cityId;
    public String cityType;
    public String provinceId;
    public String districtId;
    public String localCityId;
    public String cityName;
    public String provinceName;
    public String districtName;
    public String moduleId;
    public String homeCityId;
    public String isThemeCity;
}
