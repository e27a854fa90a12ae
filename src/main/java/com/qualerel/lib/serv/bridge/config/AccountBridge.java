/*
 * Names the account bridge points: each constant returns the project "account" and its own module
 * string, so LOGIN resolves to account.login and INTERCEPT_BIND_MOBILE to
 * account.interceptBindMobile.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义账户模块
 */
public enum AccountBridge implements IBridge {
    LOGIN("login"),
    LOGOUT("logout"),
    INTERCEPT_LOGIN("interceptLogin"),
    INTERCEPT_BIND_MOBILE("interceptBindMobile"),
    THIRD_MANAGE("thirdManage"),
    PROFILE("profile");

    private final String module;

    private AccountBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "account";
    }

    @Override
    public String module() {
        return module;
    }

}
