/*
 * Defines one destination bridge target, module "list" under project "destination".
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义目的地Bridge模块
 */
public enum DestinationBridge implements IBridge {
    /**
     * PhotoBridge also uses "list", so only the project keeps the two apart.
     */
    LIST("list");

    private final String module;

    private DestinationBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "destination";
    }

    @Override
    public String module() {
        return module;
    }

}
