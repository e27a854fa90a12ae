/*
 * Serializable hot-destination entry; every field, including the ids and types, is a string.
 */
package com.qualerel.lib.serv.module.destination.entity.obj;

import java.io.Serializable;

/**
 * 无结果时的热门目的地
 */
public class DestHotRecommendItem implements Serializable {
    public String destName;
    public String searchKey;
    public String categoryName;
    public String defaultTitle;
    public String destCityId;
    public String destCountryId;
    public String destProvinceId;
    public String projectId;
    public String sourceType;
    public String type;
}
