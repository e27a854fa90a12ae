/*
 * Lists the vacation bridge targets under the project "vacation", each identified by its module
 * key.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义度假Bridge模块
 */
public enum VacationBridge implements IBridge {

    /**
     * The keys writeComment and nonMemberOrderList also exist in CruiseBridge; the project
     * separates them.
     */
    WRITE_COMMENT("writeComment"), //度假点评写点评
    NON_MEMBER_ORDER_LIST("nonMemberOrderList"),//非会员待点评订单列表

    /*度假模块(主模块)*/
    HOME("home"),//分类主模块
    /*跟团游分类主模块*/
    HOME_GROUP("homeGroup"),
    /*自由行分类主模块*/
    HOME_SELF("homeSelf"),
    /*主题精选*/
    THEME_SELECT("themeSelect"),
    /*主题精选列表*/
    THEME_LIST("themeList"),
    /* 搜索*/
    SEARCH("search"),
    /*产品详情*/
    DETAIL("detail"),
    /*团期详情*/
    TRIP_DETAIL("tripDetail"),
    /*目的地选择*/
    DESTINATION_SELECT("destinationSelect"),
    /*价格日期日历*/
    PRICE_CALENDAR("priceCalendar"),
    /*度假订单详情*/
    ORDER_DETAIL("orderDetail");

    /**
     * Set once by the constructor, so module() never returns the initial null for these constants.
     */
    private String mModuleName = null;

    private VacationBridge(String moduleName) {
        this.mModuleName = moduleName;
    }

    @Override
    public String project() {
        return "vacation";
    }

    @Override
    public String module() {
        return this.mModuleName;
    }
}
