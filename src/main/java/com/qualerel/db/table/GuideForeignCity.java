/*
 * Row of guide_foreign_city: Long id plus city id, name, cityPY, hot and hotOrderNum strings.
 */
package com.qualerel.db.table;

/**
 * 国外攻略城市 (table "guide_foreign_city").
 */
public class GuideForeignCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
    private String hotOrderNum;
}
