/*
 * Hotel bridge points under project "hotel"; the constant names differ from their modules, so
 * HOTEL_ORDER_LIST resolves to hotel.orderList.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义酒店模块
 */
public enum HotelBridge implements IBridge {
    HOTEL_ORDER_LIST("orderList"),
    HOTEL_WRITE_COMMENT("writeComment");

    private final String module;

    private HotelBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "hotel";
    }

    @Override
    public String module() {
        return module;
    }

}
