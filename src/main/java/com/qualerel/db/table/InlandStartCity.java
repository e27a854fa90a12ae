/*
 * Row of inland_start_city: Long id plus city id, name, cityPY and hot strings.
 */
package com.qualerel.db.table;

/**
 * 国内起始地城市 (table "inland_start_city").
 */
public class InlandStartCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
}
