/*
 * Row of train_order for one ticket order: order and serial ids, train number, from and to names,
 * price, and a state code and text. It also holds three Long times for booking, from and expiry.
 * Every field except id has a plain getter and setter.
 */
package com.qualerel.db.table;

/**
 * 火车票订单 (table "train_order").
 */
public class TrainOrder {
    private Long id;
    private String orderId;
    private String orderSerId;
    /**
     * The three times are boxed Long values, so each may be null, and unboxing a null one into a
     * long throws NullPointerException.
     */
    private Long bookDateTime;
    private Long fromDateTime;
    private Long expireDateTime;
    private String trainNo;
    private String fromCn;
    private String toCn;
    /**
     * Price is text, not a number; parse it before comparing or adding.
     */
    private String price;
    /**
     * State code and state text are stored independently. Setting one leaves the other unchanged,
     * so callers must update both to keep them matching.
     */
    private String orderStateCode;
    private String orderState;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSerId() {
        return orderSerId;
    }

    public void setOrderSerId(String orderSerId) {
        this.orderSerId = orderSerId;
    }

    public Long getBookDateTime() {
        return bookDateTime;
    }

    public void setBookDateTime(Long bookDateTime) {
        this.bookDateTime = bookDateTime;
    }

    public Long getFromDateTime() {
        return fromDateTime;
    }

    public void setFromDateTime(Long fromDateTime) {
        this.fromDateTime = fromDateTime;
    }

    public Long getExpireDateTime() {
        return expireDateTime;
    }

    public void setExpireDateTime(Long expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getFromCn() {
        return fromCn;
    }

    public void setFromCn(String fromCn) {
        this.fromCn = fromCn;
    }

    public String getToCn() {
        return toCn;
    }

    public void setToCn(String toCn) {
        this.toCn = toCn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderStateCode() {
        return orderStateCode;
    }

    public void setOrderStateCode(String orderStateCode) {
        this.orderStateCode = orderStateCode;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}
