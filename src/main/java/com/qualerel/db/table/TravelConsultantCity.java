/*
 * Row of travel_consultant_city: Long id plus city id, name, cityPY and hot strings.
 */
package com.qualerel.db.table;

/**
 * 找顾问目的地 (table "travel_consultant_city").
 */
public class TravelConsultantCity {
    private Long id;
    private String cityId;
    private String cityName;
    private String cityPY;
    private String hot;
}
