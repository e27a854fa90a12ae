/*
 * Lists the travel bridge targets under the project "travel". Constant names and module keys
 * differ: LIST maps to travelList and COLLECTION_AND_BROWSED maps to myTrack.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义旅游Bridge模块
 *
 */
public enum TravelBridge implements IBridge {

    DETAIL("travelDetail"),
    /*悬念旅游点评页*/
    WRITE_COMMENT("travelWriteComment"),

    /*单品旅游列表页面*/
    LIST("travelList"),
    /**
     * The key is orderListTravel, with the project word at the end.
     */
    ORDER_LIST("orderListTravel"),

    /*周末卡旅游列表页面*/
    WEEKEND_CARD_LIST("travelWeekendCardList"),

    //度假套餐钱
    VACATION_HOTEL_CHOOSE_PAYMENT("vacationHotelChoosePayment"),
    //度假首页
    VACATION_HOTEL_LIST("vacationHotelList"),
    //度假套餐详情
    VACATION_HOTEL_DETAIL("vacationHotelDetail"),

    /*周末卡 周末主题列表*/
    WEEKEND_SUBJECT_LIST("weekendSubjectList"),
    /*周末卡 周末主题线路列表*/
    WEEKEND_SUBJECT_LINE_LIST("subjectLineList"),
    /*周末卡 周末卡下单成功*/
    WEEKEND_CARD_NUMS("weekendCardNums"),

    /*首页搜索*/
    SEARCH_FOR_HOMEPAGE("searchHome"),
    /*我的足迹(游玩之前需要登录)*/
    COLLECTION_AND_BROWSED("myTrack");

    /**
     * All current keys are distinct, so each project/module pair leads back to exactly one
     * constant.
     */
    private final String module;

    private TravelBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "travel";
    }

    @Override
    public String module() {
        return module;
    }

}
