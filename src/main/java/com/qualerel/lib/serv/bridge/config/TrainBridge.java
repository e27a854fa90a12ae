/*
 * Single bridge point under project "train"; the constant name is longer than its module, giving
 * train.nonMemberOrderList.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义火车票模块
 */
public enum TrainBridge implements IBridge {
    TRAIN_NON_MEMBER_ORDER_LIST("nonMemberOrderList");

    private final String module;

    private TrainBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "train";
    }

    @Override
    public String module() {
        return module;
    }

}
