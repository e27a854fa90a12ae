/*
 * Serializable set of destination and start-city values, with all fields as strings.
 */
package com.qualerel.lib.serv.module.destination.entity.obj;

import java.io.Serializable;

/**
 * 服务端要求重置的目的地参数
 */
public class ResetParam implements Serializable {
    public String destName;
    public String destCityId;
    public String destCountryId;
    public String destProvinceId;
    public String isOverSea;
    public String keyword;
    public String startCityId;
    public String startCityName;
}
