package com.qualerel.lib.serv.bridge.config;

/**
 * 桥接点：project + module 组成 bridge.xml 中的 "project.module"
 */
public interface IBridge {

    String project();

    String module();
}
