/*
 * Holds a city and a province id and name. Setters store values as given, while every getter maps
 * null to an empty string, so callers never receive null.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

public class PermanentPlaceInfo implements Serializable {
    private String cityId;
    private String cityName;
    private String provinceId;
    private String provinceName;


    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return ensureNoNull(cityId);
    }

    public void setCityName(String mCityName) {
        this.cityName = mCityName;
    }

    public String getCityName() {
        return ensureNoNull(cityName);
    }

    public String getProvinceId() {
        return ensureNoNull(provinceId);
    }

    public void setProvinceId(String mProvinceId) {
        this.provinceId = mProvinceId;
    }

    public String getProvinceName() {
        return ensureNoNull(provinceName);
    }

    public void setProvinceName(String mProvinceName) {
        this.provinceName = mProvinceName;
    }

    /**
     * Shared by all four getters; for example, an unset cityName reads back as "".
     */
    private String ensureNoNull(String str) {
        return (str == null) ? "" : str;
    }
}
