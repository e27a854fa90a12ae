/*
 * Row of guide_inland_city: Long id plus city id, name, cityPY, hot and hotOrderNum strings.
 */
package com.qualerel.db.table;

/**
 * 国内攻略城市 (table "guide_inland_city").
 */
public class GuideInlandCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
    private String hotOrderNum;
}
