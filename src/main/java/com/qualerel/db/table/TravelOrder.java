/*
 * Row of travel_order: id, order and serial ids, price, state code and text, and a Long booking
 * time.
 */
package com.qualerel.db.table;

/**
 * 周边游订单 (table "travel_order").
 */
public class TravelOrder {
    private Long id;
    private String orderId;
    private String orderSerId;
    private String price;
    private String orderStateCode;
    private String orderState;
    private Long bookDateTime;
}
