/*
 * Row of guide_area_foreign_city: Long id plus city id, name, cityPY and hot strings.
 */
package com.qualerel.db.table;

/**
 * 国外城市地图攻略 (table "guide_area_foreign_city").
 */
public class GuideAreaForeignCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
}
