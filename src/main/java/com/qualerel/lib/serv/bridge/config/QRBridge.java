/*
 * Single bridge point MAIN, resolving to qr.main from the fixed project and its module string.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义扫一扫
 */
public enum QRBridge implements IBridge {
    MAIN("main");

    private final String module;

    private QRBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "qr";
    }

    @Override
    public String module() {
        return module;
    }

}
