package com.qualerel.lib.serv.module.im.ui;

/**
 * 表情插件：沿用SDK自带表情
 */
public class SmilyCustomSample {
    public static void init() {
    }
}
