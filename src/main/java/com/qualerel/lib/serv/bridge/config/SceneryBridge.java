/*
 * Scenery bridge points under project "scenery"; ORDER_LIST gives scenery.orderList and
 * WRITE_COMMENT gives scenery.writeComment.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义景区模块
 */
public enum SceneryBridge implements IBridge {
    ORDER_LIST("orderList"),
    WRITE_COMMENT("writeComment");

    private final String module;

    private SceneryBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "scenery";
    }

    @Override
    public String module() {
        return module;
    }

}
