/*
 * Lists the travel-card bridge targets under the project "travelcard", keyed by short module
 * strings such as recharge and pay.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义旅游年卡的Bridge模块
 */
public enum TravelCardBridge implements IBridge {
    /*旅游年卡-充值*/
    TRAVEL_CARD_RECHARGE("recharge"),
    /*旅游年卡—支付*/
    TRAVEL_CARD_PAY("pay"),
    /*旅游年卡预订*/
    TRAVEL_CARD_WRITE_ORDER("writeOrder"),
    /*旅游年卡——回到指定tab*/
    TRAVEL_CARD_BACK_TO_INDEX("travelCardBack2Index");

    /**
     * Null only until the constructor runs; every constant passes a non-null string.
     */
    private String mModuleName = null;

    private TravelCardBridge(String moduleName) {
        this.mModuleName = moduleName;
    }

    @Override
    public String project() {
        return "travelcard";
    }

    @Override
    public String module() {
        return this.mModuleName;
    }
}
