/*
 * Two bridge points under project "commoncontact", for example NEW_ADDRESS giving
 * commoncontact.newAddress; the module string is the only per-constant value.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义常用联系人与地址
 */
public enum CommonContactBridge implements IBridge {
    COMMON_ADDRESS("commonAddress"),
    NEW_ADDRESS("newAddress");

    private final String module;

    private CommonContactBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "commoncontact";
    }

    @Override
    public String module() {
        return module;
    }

}
