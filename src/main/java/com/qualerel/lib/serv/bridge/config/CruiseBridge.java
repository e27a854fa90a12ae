/*
 * Lists the cruise bridge targets under the project "cruise". The module strings are the keys and
 * can differ from the constant names: NEW_WRITE_ORDER_WITH_BOOK maps to "book".
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义邮轮Bridge模块
 *
 */
public enum CruiseBridge implements IBridge {

    NON_MEMBER_ORDER_LIST("nonMemberOrderList"),

    WRITE_COMMENT("writeComment"), //写点评
    COMMENT_LIST("commentList"), //点评列表
    NEW_WRITE_ORDER_WITH_BOOK("book"),
    COMMENT_DETAIL_INTRODUCE("introduce"), //邮轮点评详情
    WRITE_ORDER("writeOrder"), //老的邮轮预订页面
    NEW_WRITE_ORDER("newWriteOrder"),//新的邮轮预订页面
    /**
     * This key is all lowercase, purchwriteorder, unlike its camelCase neighbours.
     */
    PURCH_WRITE_ORDER("purchwriteorder"), //邮轮套票预订
    ORDER_DETAIL("orderDetail"),//订单详情
    /**
     * This key is also all lowercase: cardorderdetails.
     */
    CARD_ORDER_DETAIL("cardorderdetails"),//旅游卡订单详情
    CHOOSE_PAYMENT("choosePayment");

    private final String module;

    private CruiseBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "cruise";
    }

    @Override
    public String module() {
        return module;
    }

}
