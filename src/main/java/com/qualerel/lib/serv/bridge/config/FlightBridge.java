/*
 * Flight bridge points under project "flight"; WRITE_COMMENT and INTER_WRITE_COMMENT differ only
 * in module, giving flight.writeComment and flight.interWriteComment.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义机票模块
 */
public enum FlightBridge implements IBridge {
    WRITE_COMMENT("writeComment"),
    INTER_WRITE_COMMENT("interWriteComment"),
    LOCAL_ORDER_LIST("localOrderList");

    private final String module;

    private FlightBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "flight";
    }

    @Override
    public String module() {
        return module;
    }

}
