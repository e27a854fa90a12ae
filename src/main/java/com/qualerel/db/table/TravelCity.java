/*
 * Row of travel_city: Long id plus city id, name, cityPY and hot strings, and a Long creation
 * time.
 */
package com.qualerel.db.table;

/**
 * 周边游城市 (table "travel_city").
 */
public class TravelCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
    private Long creatTime;
}
