/*
 * One bridge point, CHAT, resolving to im.chat from the fixed project and its module.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义即时通讯
 */
public enum IMBridge implements IBridge {
    CHAT("chat");

    private final String module;

    private IMBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "im";
    }

    @Override
    public String module() {
        return module;
    }

}
