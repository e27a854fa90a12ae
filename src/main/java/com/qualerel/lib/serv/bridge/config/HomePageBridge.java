/*
 * Single bridge point HOME_PAGE, which resolves to home.homePage through the fixed project and its
 * module string.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义首页
 */
public enum HomePageBridge implements IBridge {
    HOME_PAGE("homePage");

    private final String module;

    private HomePageBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "home";
    }

    @Override
    public String module() {
        return module;
    }

}
