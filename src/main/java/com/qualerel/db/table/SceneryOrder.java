/*
 * Row of scenery_order: id, order and serial ids, price, state code and text, and a Long booking
 * time.
 */
package com.qualerel.db.table;

/**
 * 景点订单 (table "scenery_order").
 */
public class SceneryOrder {
    private Long id;
    private String orderId;
    private String orderSerId;
    private String price;
    private String orderStateCode;
    private String orderState;
    private Long bookDateTime;
}
