/*
 * Enumerates the domestic long-distance tour calls as IParameter constants. Each constant stores a
 * service name, a handler path and a cache option in its constructor, and the three overridden
 * getters hand those values back unchanged. The constants mostly use
 * domestictour/queryHandler.ashx and domestictour/orderhandler.ashx, while the flight calls use
 * the DyncFlight query and order handlers. GET_INSTALLMENT_BALANCE holds the same three values as
 * the HotelParameter constant of that name.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 国内长途
 */
public enum InlandParameter implements IParameter {
    /* 获取精品推荐列表 */GET_JING_PIN_TUI_JIAN_LIST("getjingpintuijianlist", "yingxiao/Recommend/RecommendHandler.ashx", 32),
    /* 获取首页推荐内容 */GET_HOME_RECOMMEND ("getpopulars", "domestictour/queryHandler.ashx", 16),
    /* 获取新版国内游首页信息 */GET_HOME_PAGE ("gethomepage", "domestictour/queryHandler.ashx", 16),
    /* 获取国内出发城市列表 */GET_STARTOFF_CITIES ("getsrccitys", "domestictour/queryHandler.ashx", 16),
    /* 获取国内目的地城市列表 */GET_DESTINATION_CITIES ("getnewdestcitys", "domestictour/queryHandler.ashx", 16),
    /* 获取国内游目的地关联信息 */GET_DESTINATION_DATA ("getdataassociation", "domestictour/queryHandler.ashx", 16),
    /* 获取国内游订单预填信息 */GET_PRODUCT_INFO ("getdomestictourorderproductinfo", "domestictour/queryHandler.ashx", 16),
    /* 获取长途游常用联系人信息 */GET_COMMON_CONTACTS ("querydomestictourlinker", "domestictour/orderhandler.ashx", 16),
    /* 删除国内游常用联系人 */REMOVE_COMMON_CONTACTS ("removedomestictourlinker", "domestictour/orderhandler.ashx", 16),
    /* 更新国内游常用联系人 */UPDATE_COMMON_CONTACTS ("updatedomestictourlinker", "domestictour/orderhandler.ashx", 16),
    /* 添加国内游常用联系人 */ADD_COMMON_CONTACTS ("adddomestictourlinker", "domestictour/orderhandler.ashx", 16),
    /* 提交国内游订单 */ SUBMIT_ORDER("submitdomestictourorder", "domestictour/orderhandler.ashx", 16),
    /* 国内游产品浏览足迹 */ GET_BROWSE_TRACK("getbrowsetrack", "domestictour/queryHandler.ashx", 16),
    /* 获取国内游产品价格信息 */ GET_LINE_PRICE("getdomestictourlineprice", "domestictour/queryHandler.ashx", 16),
    /* 获取订单轨迹 */ GET_INLAND_ORDER_TRACK("querydomestictourorderflagtrack", "domestictour/orderhandler.ashx", 16),
    /* 获取订单详情 */ GET_ORDER_DETAIL("getdomestictourorderdetail", "domestictour/orderhandler.ashx", 16),
    /* 获取国内游产品详情 */ GET_PRODUCT_DETAIL("getdomestictourlinedetail", "domestictour/queryHandler.ashx", 16),
    /* 查询非登录会员订单信息 */ GET_NO_MEMBER_ORDER("getorderlistforunloginmem", "domestictour/orderhandler.ashx",
            16),
    /* 获取产品列表 */ GET_PRODUCT_LIST("getgrouptourismlist", "domestictour/queryHandler.ashx", 16),
    /* 获取产品列表目的地查询关键字和结果数 */ GET_DEST_CITY("getgrouptourismlistdestcity", "domestictour/queryHandler.ashx",
            16),
    /* 获取结果数 */ GET_RESULT_COUNT("getgrouptourismcount", "domestictour/queryHandler.ashx", 16),
    /* 填写国内游航班订单表单获取 */ GET_DOMESTIC_TOUR_FLIGHT_ORDER_FORM("getdomestictourflightorderform",
            "domestictour/DyncFlightQueryHandler.ashx", 16),
    /* 提交国内游机票订单请求及支付方式 */ SUBMIT_DOMESTIC_TOUR_FLIGHT_ORDER("submitdomestictourflightorder",
            "domestictour/DyncFlightOrderHandler.ashx", 16),
    /* 获取订单确认出行信息 */ GET_DOMESTIC_TOUR_CONFIRM_TRAVEL("getdomestictourconfirmtravel",
            "domestictour/DyncFlightQueryHandler.ashx", 16),
    /*国内游航班搜索列表*/ GET_DOMESTIC_TOUR_FLIGHT_INFO_LIST("getdomestictourflightinfolist","domestictour/DyncFlightQueryHandler.ashx", 16),
    /*机票价格日历*/ GET_FLIGHT_PRICE_CALENDAR("getdomestictourflightpricecalendar","domestictour/DyncFlightQueryHandler.ashx", 16),
    /*查询某一天航班信息*/ GET_PERDATE_PRICE_INFO("getdomestictourdateprice","domestictour/DyncFlightQueryHandler.ashx", 16),
    /*轮询占位接口*/ POLLING_OCCU_PYING("pollingoccupying","domestictour/DyncFlightOrderHandler.ashx", 16),
    /*获取周边类产品推荐*/ GET_NEARBY_RECOMMAND("getnearbyrecommand", "domestictour/queryHandler.ashx", 32),
    /*机票搜索为您推荐*/ GET_RECOMMEND_FLIGHT_LIST("getrecommendflightlist", "domestictour/DyncFlightQueryHandler.ashx", 16),
    /*获取中转停经地接口*/ GET_FLIGHT_STOPS("getflightstops", "domestictour/queryHandler.ashx", 32),
    /*获取保险产品*/ GET_INSURANCE_LIST("getinsurancelist", "domestictour/queryHandler.ashx", 16),
    /*获取热门出发城市及跟团游出发城市*/ GET_HOT_CITY("gethotcity", "domestictour/queryHandler.ashx", 16),
    /*获取国内游活动专题*/ GET_ACT_TOPIC("getactivitytopic", "domestictour/queryHandler.ashx", 16),
    /*推送或外发确认单邮件*/ PUSH_ORDER_MAIL("pushordermail", "domestictour/orderhandler.ashx", 16),
    /*保存游客信息*/ SAVE_CUSTOMER_INFO_LIST("savecustomerinfolist", "domestictour/orderhandler.ashx", 16),
    /*获取确认单邮件内容*/ GET_ORDER_MAIL_INFO("getordermailinfo", "domestictour/orderhandler.ashx", 32),
    /**
     *获取分期余额
     * */
    GET_INSTALLMENT_BALANCE("getinstallmentbalance","pay/JinRong/JinRongHandler.ashx",16),


    /*获取领取红包页面数据*/
    GET_USER_INLANDTRAVEL_REDPACKAGE("getredpkglist","domestictour/MyRedPackageHandler.ashx",16),
    /*获取领取红包弹窗信息*/
    GET_USER_REDPACKAGE_INFO("getactivitymsg","domestictour/MyRedPackageHandler.ashx",16),
    /*线路特权列表*/
    GET_LINE_PRIVILEGE_LIST("getlineprivilegelist","domestictour/queryHandler.ashx",16),
    /**
     * 取消订单
     */
    CANCEL_ORDER("cancelorder","domestictour/orderhandler.ashx",16),
    /**
     * 获取周边游产品
     */
    GET_RECOMMEND_JINGPIN_ZHOUBIAN("getrecommendjingpinzhoubian","domestictour/queryHandler.ashx",16),
    /**
     *获取可用升位规则
     * */
    GET_SHENG_PI_ZI("getshengpizi","domestictour/queryHandler.ashx",16),
    /**
     * 提交升舱或重预订
     */
    GET_ORDER_REACTIVE("orderreactivate","domestictour/orderhandler.ashx",16),
    /**
     * 获取重预订升舱规则
     */
    GET_UPGRADE_SCHEME("getupgradescheme","domestictour/queryHandler.ashx",16),
    /**
     * Ends the constant list after a trailing comma that Java permits; the fields, constructor and
     * getters follow.
     */
    ;

    /**
     * Holds the operation name within the handler, for example getdomestictourorderdetail for
     * GET_ORDER_DETAIL. It is assigned once in the constructor and returned by serviceName().
     */
    final String mServiceName;
    /**
     * Holds the handler path, for example domestictour/orderhandler.ashx. It is the second
     * constructor argument and is returned by action().
     */
    final String mAction;
    /**
     * Holds the cache option: 32 for GET_JING_PIN_TUI_JIAN_LIST, GET_NEARBY_RECOMMAND,
     * GET_FLIGHT_STOPS and GET_ORDER_MAIL_INFO, and 16 for every other constant here. Its meaning
     * is left to the code that reads cacheOptions().
     */
    final int mCache;

    /**
     * Called once per constant during class initialization. Because the fields are final they
     * cannot be reassigned later, so any change must be made in the constant declarations above.
     */
    InlandParameter(String serviceName, String action, int cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }

    /**
     * Returns the stored operation name exactly as declared, with mixed case left intact.
     */
    @Override
    public String serviceName() {
        return mServiceName;
    }

    /**
     * Returns the handler path. Many constants share one path, so callers need serviceName() as
     * well to tell them apart.
     */
    @Override
    public String action() {
        return mAction;
    }

    /**
     * Returns the int set in the declaration, with no default or lookup.
     */
    @Override
    public int cacheOptions() {
        return mCache;
    }
}
