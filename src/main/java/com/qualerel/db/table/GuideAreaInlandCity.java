/*
 * Row of guide_area_inland_city: Long id plus city id, name, cityPY and hot strings.
 */
package com.qualerel.db.table;

/**
 * 国内城市地图攻略 (table "guide_area_inland_city").
 */
public class GuideAreaInlandCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
}
