/*
 * Order center bridge points under project "ordercenter": ALL, COMMENT and NON_MEMBER resolve to
 * ordercenter.all, ordercenter.comment and ordercenter.nonMember.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义订单中心
 */
public enum OrderCenterBridge implements IBridge {
    ALL("all"),
    COMMENT("comment"),
    NON_MEMBER("nonMember");

    private final String module;

    private OrderCenterBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "ordercenter";
    }

    @Override
    public String module() {
        return module;
    }

}
