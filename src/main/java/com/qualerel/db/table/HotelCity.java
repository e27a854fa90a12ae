/*
 * Row of hotel_city: Long id plus city id, name, cityPY and hot strings.
 */
package com.qualerel.db.table;

/**
 * 酒店城市 (table "hotel_city").
 */
public class HotelCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
}
