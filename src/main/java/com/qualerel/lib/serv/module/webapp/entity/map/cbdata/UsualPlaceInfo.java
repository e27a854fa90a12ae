/*
 * Usual residence given as city and province, each by id and name.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.cbdata;

/**
 * 常住地
 */
public class UsualPlaceInfo {

    public String cityId;

    public String cityName;

    public String provinceId;

    public String provinceName;
}
