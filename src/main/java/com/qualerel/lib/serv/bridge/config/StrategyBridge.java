/*
 * One bridge point, POI_WRITE_COMMENT, resolving to strategy.poiWriteComment through the fixed
 * project and its module.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义攻略模块
 */
public enum StrategyBridge implements IBridge {
    POI_WRITE_COMMENT("poiWriteComment");

    private final String module;

    private StrategyBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "strategy";
    }

    @Override
    public String module() {
        return module;
    }

}
