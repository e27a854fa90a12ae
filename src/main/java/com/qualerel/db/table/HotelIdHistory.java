/*
 * Row of hotel_id_history: id, hotel id and name, and a Long creation time.
 */
package com.qualerel.db.table;

/**
 * 酒店浏览历史 (table "hotel_id_history").
 */
public class HotelIdHistory {
    private Long id;
    private String hotelId;
    private String hotelName;
    private Long creatTime;
}
