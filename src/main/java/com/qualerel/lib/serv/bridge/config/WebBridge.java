/*
 * Web bridge points under project "web"; MAIN and STATIC resolve to web.main and web.static.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义网页模块
 */
public enum WebBridge implements IBridge {
    MAIN("main"),
    STATIC("static");

    private final String module;

    private WebBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "web";
    }

    @Override
    public String module() {
        return module;
    }

}
