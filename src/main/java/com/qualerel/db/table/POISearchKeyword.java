/*
 * Row of poi_search_keyword: id, keyword, city id and a Long creation time.
 */
package com.qualerel.db.table;

/**
 * 地图搜索关键字 (table "poi_search_keyword").
 */
public class POISearchKeyword {
    private Long id;
    private String keyword;
    private String cityId;
    private Long creatTime;
}
