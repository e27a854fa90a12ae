package com.qualerel.lib.serv.module.onlinecustom;

/**
 * These strings are matched against the pageTag of cached entries, and ORDER_DETAILPAGE also
 * suppresses the dialog title.
 */
public class OnlineCustomPageTag {

    /**MAIN_PAGE 主页*/
    public final static String MAIN_PAGE = "0";

    /**PRODUCT_DETAILPAGE 产品详情页*/
    public final static String PRODUCT_DETAILPAGE = "1";

    /**SUBMIT_ORDERPAGE 提交订单页*/
    public final static String SUBMIT_ORDERPAGE = "2";

    /***ORDER_DETAILPAGE 订单详情页*/
    public final static String ORDER_DETAILPAGE = "3";
}
