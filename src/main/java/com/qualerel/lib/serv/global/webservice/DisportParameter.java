/*
 * Maps each constant to the three values the network layer's IParameter asks for: a service name,
 * a handler path and an int cache option. Each constant keeps the strings and number from its
 * declaration in final fields, and serviceName, action and cacheOptions hand them back unchanged,
 * so a constant can be passed wherever an IParameter is expected. Many constants share one handler
 * path, so the service name is what tells two calls to the same handler apart.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * Enum constants are created once when the class loads and their fields are final, so the mapping
 * cannot change at run time. The only cache values used in this enum are 16 and 32.
 */
public enum DisportParameter implements IParameter {
    //自由行服务
    //获取自由行产品详情
    GET_DISPORT_DETAIL("getdisportdetail", "selftrip/unionqueryhandler.ashx", 32),

    //根据产品id 查看当前产品的课程列表
    GET_OVERSEAS_DISPORT_DETAIL("getabroaddetail", "abroadactivity/queryhandler.ashx", 32),
    //获取课程的详情
    GET_OVERSEAS_TICKET_DETAIL("getsubproductdetail", "abroadactivity/queryhandler.ashx", 32),
    //相似的去过  (猜你喜欢)
    GET_SIMILAR_RECOMMEND("getnearbyrecommand", "selftrip/unionqueryhandler.ashx", 32),
    //获取目的地的天气
    GET_CITY_WEATHER("getcityweather", "Common/general/noticehandler.ashx", 32),
    //获取精品推荐列表
    GET_RECOMMEND_CROSS_LIST("GetJingPinTuiJianList", "yingxiao/Recommend/RecommendHandler.ashx", 32),
    /****海外接口****/
    //获取国内wifi列表(listing页)
    GET_OVERSEAS_STATISTICS_LIST("getabroadstatisticslist", "abroadactivity/queryhandler.ashx", 32),
    //获取国内wifi列表(wifi页)
    GET_WIFI_STATISTICS_LIST("getabroadstatisticslistwifi", "abroadactivity/queryhandler.ashx", 32),
    //获取海外目的地列表
    GET_OVERSEAS_DEST_LIST("getabroaddeststaticlist", "abroadactivity/queryhandler.ashx", 16),
    //获取海外wifi目的地列表
    GET_WIFI_DEST_LIST("getabroaddestlist", "abroadactivity/queryhandler.ashx", 32),
    //获取海外产品列表
    GET_OVERSEAS_LIST("getabroadproductlist", "abroadactivity/queryhandler.ashx", 16),
    //获取海外wifi产品列表
    GET_WIFI_LIST("getabroadproductlistwifi", "abroadactivity/queryhandler.ashx", 32),


    /*****玩乐接口*****/
    //玩乐筛选项(listing页)
    GET_GUONEI_WANLE_STATISTICS_LIST("getguoneiwanlefilterinfo", "selftrip/unionqueryhandler.ashx", 32),
    //获取国内玩乐城市列表
    GET_GUONEI_WANLE_CITY_LIST("getguoneiwanlecitylist", "selftrip/unionqueryhandler.ashx", 32),
    //获取国内玩乐列表
    GET_GUONEI_WANLE_LIST("getguoneiwanlelist", "selftrip/unionqueryhandler.ashx", 32),
    //获取首次订单快钱信息
    GET_PAYMENT_DETAIL("getabroadorderpayment", "abroadactivity/queryhandler.ashx", 16),
    //获取订单提交时信息
    GETDETAILFORSUBMIT("getdetailforsubmit", "abroadactivity/queryhandler.ashx", 16),
    //获取线路的价格日历
    GET_LINE_PRICE("getpricecalendar", "abroadactivity/queryhandler.ashx", 16),
    //自由行提交订单接口
    SUBMIT_ABROAD_ORDER("submitabroadorder", "abroadactivity/queryhandler.ashx", 16),
    //获取订单列表
    GET_ABROAD_ORDER("getabroadorder", "abroadactivity/queryhandler.ashx", 16),
    GET_DETAIL_FOR_COMMENT("getdetailforcomments", "abroadactivity/queryhandler.ashx", 16),
    GET_ORDER_DETAIL("getorderdetail", "abroadactivity/queryhandler.ashx", 16),
    /**
     * Unlike the order calls around it, this one goes to the recommendation handler path also used
     * by GET_RECOMMEND_CROSS_LIST, but with cache option 16 rather than 32.
     */
    GET_ORDER_SUCCESS_REC_URL("getordersuccessrecurl", "yingxiao/Recommend/RecommendHandler.ashx", 16),
    GET_GUESS("getguess", "abroadactivity/queryhandler.ashx", 16),
    //获取关键字
    GET_HOT_WORDS("gethotwords", "abroadactivity/queryhandler.ashx", 16),
    //获取周边好玩推荐
    GET_NEARBY_RECOMMEND("getrecommendaround", "abroadactivity/queryhandler.ashx", 32),

    //玩乐特殊逻辑,支付成功时符合条件红包
    WANLE_HONGBAO("orderpaysuccess", "abroadactivity/queryhandler.ashx", 16),
    //手动删除订单接口
    DEL_ORDER("delorder", "abroadactivity/queryhandler.ashx", 16),
    //取消订单接口
    CANCEL_ORDER("cancelorder", "abroadactivity/queryhandler.ashx", 16),
    //获取优惠信息
    GET_PREFERENTIAL_INFO("getpreferentialinfo", "abroadactivity/queryhandler.ashx", 16),
    //获取待发送红包信息
    GET_REDPACKAGE_TO_SEND_INFO("getredpackagetosendinfo", "abroadactivity/queryhandler.ashx", 16),
    //发送红包
    SEND_RED_PACKAGE("sendredpackage", "abroadactivity/queryhandler.ashx", 16),

    //获取海淘首页数据
    GET_ABROAD_INDEX("getAbroadIndex811", "abroadactivity/queryhandler.ashx", 16),
    //发送短信给旅行顾问
    SEND_SMS_FOR_CONSULTANT("sendsmsforconsultant", "gwpt/TravelConsultantHandler.ashx", 16),
    //获取海外目的地筛选列表
    GET_ABROAD_DEST("getabroaddestselectlist", "abroadactivity/queryhandler.ashx", 32),
    //通用退单的接口
    DISPORT_BACK_ORDER("disportbackorder", "abroadactivity/queryhandler.ashx", 16),

    /**
     * The lone semicolon closes the constant list, and the trailing comma before it is legal Java,
     * so a new constant can be added above this line without editing its neighbours.
     */
    ;
    /**
     * The fields are private, so code outside the enum can read them only through the three
     * accessors below.
     */
    private final String mServiceName;
    private final String mServiceAction;
    private final int mCache;

    /**
     * The arguments are stored as given, with no null check or case change; GET_ABROAD_INDEX, for
     * example, yields "getAbroadIndex811" with its capitals intact.
     */
    private DisportParameter(String serviceName, String serviceAction, int cache) {
        this.mServiceName = serviceName;
        this.mServiceAction = serviceAction;
        this.mCache = cache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {
        return mServiceAction;
    }

    @Override
    public int cacheOptions() {
        return this.mCache;
    }

}
