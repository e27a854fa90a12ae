/*
 * Row of residence_city with a Long id and city id, name, cityPY and hot strings. Only city id and
 * city name have a getter and a setter, and each setter stores the argument as given, including
 * null.
 */
package com.qualerel.db.table;

/**
 * 用户常驻地城市 (table "residence_city").
 */
public class ResidenceCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
