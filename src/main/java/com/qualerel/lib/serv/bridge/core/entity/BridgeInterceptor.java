/*
 * Name and value pair for one interceptor setting, kept as plain strings with no checks in the
 * getters or setters.
 */
package com.qualerel.lib.serv.bridge.core.entity;

/**
 * 事件拦截器配置
 */
public class BridgeInterceptor {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
