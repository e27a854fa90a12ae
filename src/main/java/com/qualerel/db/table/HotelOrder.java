/*
 * Row of hotel_order: id, order and serial ids, price, state code and text, and a Long booking
 * time.
 */
package com.qualerel.db.table;

/**
 * 酒店订单 (table "hotel_order").
 */
public class HotelOrder {
    private Long id;
    private String orderId;
    private String orderSerId;
    private String price;
    private String orderStateCode;
    private String orderState;
    private Long bookDateTime;
}
