/*
 * Row of home_page_city naming a place at several levels: country, province, city, area and
 * scenery, each as an id and a name. It also carries a display name and a categary string. Every
 * field except id has a getter that returns it as stored.
 */
package com.qualerel.db.table;

/**
 * 首页城市 (table "home_page_city").
 */
public class HomePageCity {
    private Long id;
    private String countryId;
    private String countryName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    private String sceneryId;
    private String sceneryName;
    /**
     * The display name is a separate field, not built from the level names. getDisplayName returns
     * it unchanged.
     */
    private String displayName;
    private String categary;

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSceneryId() {
        return sceneryId;
    }

    public String getSceneryName() {
        return sceneryName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCategary() {
        return categary;
    }
}
