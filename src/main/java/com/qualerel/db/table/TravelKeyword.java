/*
 * Row of travel_keyword: id, keyword text and a Long creation time.
 */
package com.qualerel.db.table;

/**
 * 周边游搜索关键字 (table "travel_keyword").
 */
public class TravelKeyword {
    private Long id;
    private String keyword;
    private Long creatTime;
}
