/*
 * Row of international_hotel_city: Long id plus city id, name, cityPY, hot and cityENName strings.
 */
package com.qualerel.db.table;

/**
 * 国际酒店城市 (table "international_hotel_city").
 */
public class InternationalHotelCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
    private String cityENName;
}
