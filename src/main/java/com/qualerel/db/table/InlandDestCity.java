/*
 * Row of inland_dest_city: Long id plus city id, name, cityPY and hot strings.
 */
package com.qualerel.db.table;

/**
 * 国内目的地城市 (table "inland_dest_city").
 */
public class InlandDestCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
}
