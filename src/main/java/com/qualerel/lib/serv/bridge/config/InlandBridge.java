/*
 * Single bridge point ORDER_LIST under the fixed project "inland", resolving to inland.orderList.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义国内游模块
 */
public enum InlandBridge implements IBridge {
    ORDER_LIST("orderList");

    private final String module;

    private InlandBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "inland";
    }

    @Override
    public String module() {
        return module;
    }

}
