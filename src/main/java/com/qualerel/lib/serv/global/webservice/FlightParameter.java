/*
 * Binds each flight-related constant to a service name, a handler path and an int cache option,
 * exposed through IParameter. Paths fall into groups: Flight or flight query, order, payment,
 * comment and dynamic handlers; InterFlight paths in several letter cases; a Common/membership
 * ReciverHandler; and a pay/General TCCreditCardHandler. A caller picks a constant, and the
 * network layer reads serviceName, action and cacheOptions from it. For example, GET_FLIGHT_PRICE
 * gives "GetFlightPrice", "Flight/queryhandler.ashx" and 16. The values are fixed when the enum
 * loads and never change afterwards.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * Cache option 32 appears only on constants whose path ends in queryhandler.ashx in some letter
 * case. Examples are GET_FLIGHT_STOP_INFO, GET_AIRCOMPANY_PUB, the airport lookups,
 * GET_COUNTRY_LIST, GET_FLIGHT_NEAR_CITY and GET_CITYS_BY_PUT_IN. Every constant on an
 * orderhandler, paymenthandler, CommentHandler, FlightDynamicHandler, ReciverHandler or
 * TCCreditCardHandler path uses 16. Not every query-handler constant uses 32: GET_FLIGHT_PRICE,
 * ONLINE_SEAT_SELECTION and others stay at 16, so the option has to be chosen per call and cannot
 * be inferred from the path.
 */
public enum FlightParameter implements IParameter {

    /**
     * 机票查询服务
     */
    // 1 查询机票信息
    GET_FLIGHT_PRICE("GetFlightPrice", "Flight/queryhandler.ashx", 16),
    // 2 查询航线机型信息
    GET_FLIGHT_STOP_INFO("GetFlightStopInfo", "Flight/queryhandler.ashx",
            32),
    // 3 FlightFZLowestPrice
    FLIGHT_FZ_LOWEST_PRICE("FlightFZLowestPrice",
            "Flight/queryhandler.ashx", 16),
    // 4 预订机票
    CREATE_FLIGHT_TEMP_ORDER("CreateFlightTempOrder",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:CreateFlightOrder 描述:提交机票订单
     */
    CREATE_FLIGHT_ORDER("CreateFlightOrder",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:CancelFlightOrder 描述：取消机票订单
     */
    CANCEL_FLIGHT_ORDER("CancelFlightOrder",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:GetFlightOrderList 描述：获取订单列表，定时加载
     */
    GET_FLIGHT_ORDERLIST("GetFlightOrderList",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:GetFlightOrderdetail 描述：获取订单详情
     */
    GET_FLIGHT_ORDER_DETAIL("GetFlightOrderdetail",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:GetFlightTempOrder 描述：获取机票临时订单
     */
    GET_FLIGHT_TEMP_ORDER("GetFlightTempOrder",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:FlightPriceCheck 描述：提交价格校验
     */
    FLIGHT_PRICE_CHECK("FlightPriceCheck",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:QueryReciver 描述：联系人查询
     */
    QUERY_RECIVER("QueryReciver", "Common/membership/ReciverHandler.ashx", 16),

    /**
     * 服务名称:AddReciver 描述：新增联系人
     */
    ADD_RECIVER("AddReciver", "Common/membership/ReciverHandler.ashx", 16),

    /**
     * 服务名称:UpdateReciver 描述：更新联系人
     */
    UPDATE_RECIVER("UpdateReciver",
            "Common/membership/ReciverHandler.ashx", 16),

    /**
     * 服务名称:RemoveReciver 描述：删除联系人
     */
    REMOVE_RECIVER("RemoveReciver",
            "Common/membership/ReciverHandler.ashx", 16),

    /**
     * 服务名称:getCreditCardTypeList 描述：获取信用卡类型列表
     */
    GET_CREDITCARD_TYPE_LIST("getCreditCardTypeList",
            "pay/General/TCCreditCardHandler.ashx", 16),

    /**
     * 服务名称:FlightCreditCardPayment 描述：信用卡支付
     */
    FLIGHT_CREDITCARD_PAYMENT("FlightCreditCardPayment",
            "Flight/paymenthandler.ashx", 16),

    /**
     * 服务名称:FlightAlipayPayment 描述：快钱支付
     */
    FLIGHT_ALIPAY_PAYMENT("FlightAlipayPayment",
            "Flight/paymenthandler.ashx", 16),

    /**
     * 服务名称:GetAirCompanyPub 描述：获取航空公司配置
     */
    GET_AIRCOMPANY_PUB("GetAirCompanyPub", "Flight/queryhandler.ashx", 32),

    /**
     * 服务名称:FlightCommentCheck 描述：机票点评校验(用户是否点评以及是否满足点评条件)
     */
    FLIGHT_COMMENT_CHECK("FlightCommentCheck",
            "Flight/CommentHandler.ashx", 16),

    /**
     * 服务名称:FlightOrderComment 描述：机票点评
     */
    FLIGHT_ORDER_COMMENT("FlightOrderComment",
            "Flight/CommentHandler.ashx", 16),

    /**
     * 服务名称:GetFlightAirportList 描述：机场建筑信息简介查询
     */
    GET_FLIGHT_AIRPORT_LIST("GetFlightAirportList",
            "Flight/queryhandler.ashx", 32),

    /**
     * 服务名称:FlightBeforePayCheck 描述：预定前三秒校验
     */
    FLIGHT_BEFORE_PAY_CHECK("FlightBeforePayCheck",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:FlightUnionPay 描述：融合支付
     */
    FLIGHT_UNION_PAY("FlightUnionPay",
            "Flight/paymenthandler.ashx", 16),

    /**
     * 服务名称:GetCommonCreditCardList 描述：获取常用卡信息
     */
    GET_COMMON_CREDITCARD_LIST("GetCommonCreditCardList",
            "pay/General/TCCreditCardHandler.ashx", 16),

    /**
     * 服务名称:DeleteCommonCreditCard 描述：删除常用卡
     */
    DELETE_COMMON_CREDITCARD("DeleteCommonCreditCard",
            "pay/General/TCCreditCardHandler.ashx", 16),

    /**
     * 服务名称:SaveCommonCreditCard 描述：保存常用卡
     */
    SAVE_COMMON_CREDITCARD("SaveCommonCreditCard",
            "pay/General/TCCreditCardHandler.ashx", 16),

    /**
     * 服务名称:GetFlightOrderListSOA 描述：订单列表
     */
    GET_FLIGHT_ORDER_LIST_SOA("GetFlightOrderListSOA",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:CheckCreditCardExist 描述：判断用户是否有保存过信用卡
     */
    CHECK_CREDITCARD_EXIST("CheckCreditCardExist",
            "pay/General/TCCreditCardHandler.ashx", 16),

    /**
     * 服务名称:GetFlightOrderdetailRealTime 描述：订单详情页实时接口
     */
    GET_FLIGHT_ORDER_DETAIL_REALTIME("GetFlightOrderdetailRealTime",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:OnlineSeatSelection 描述：在线选座
     */
    ONLINE_SEAT_SELECTION("OnlineSeatSelection",
            "Flight/queryhandler.ashx", 16),

    /**
     * 服务名称:GetLowestPriceTendQuery 描述：七日内最低价查询
     */
    GET_LOWEST_PRICETEND_QUERY("GetLowestPriceTendQuery",
            "Flight/queryhandler.ashx", 16),

    /**
     * 服务名称:FlightAddOrderMail 描述：机票下单的发邮件和短信接口
     */
    FLIGHT_ADD_ORDER_MAIL("FlightAddOrderMail",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:NonMemberCreateFlightOrder 描述：机票单程下单接口（非会员）
     */
    NON_MEMBER_CREATE_FLIGHTORDER("NonMemberCreateFlightOrder",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:NonMemberGetFlightOrderDetail 描述：机票单程订单详情接口（非会员）
     */
    NON_MEMBER_GET_FLIGHT_ORDER_DETAIL("NonMemberGetFlightOrderDetail",
            "flight/orderhandler.ashx", 16),
    /**
     * 服务名称:NonMemberGetFlightOrderDetailRealtime 描述：机票单程订单详情接口（非会员）实时接口
     */
    NON_MEMBER_GET_FLIGHT_ORDER_DETAIL_REALTIME("NonMemberGetFlightOrderDetailRealtime",
            "flight/orderhandler.ashx", 16),
    /**
     * 服务名称:NonMemberCancelFlightOrder 描述：机票单程取消订单接口（非会员）
     */
    NON_MEMBER_CANCEL_FLIGHT_ORDER("NonMemberCancelFlightOrder",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:GetRefundFee 描述：改签退票计算金额
     */
    GET_REFUND_FEE("GetRefundFee", "flight/orderhandler.ashx", 16),
    /**
     * 服务名称:RefundOrder 描述：提交改签退票订单
     */
    REFUND_ORDER("RefundOrder", "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:FlightYiLianPay 描述：易联支付
     */
    FLIGHT_YILIAN_PAY("FlightYiLianPay",
            "Flight/paymenthandler.ashx", 16),

    /**
     * 服务名称:flightproductinfo 描述：获取机场的描述信息
     */
    FLIGHT_PRODUCT_INFO("flightproductinfo",
            "flight/queryhandler.ashx", 32),

    /**
     * 服务名称:GetFlightAirportFacilities 描述：获取机场设施接口
     */
    GET_FLIGHT_AIRPORT_FACILITIES("GetFlightAirportFacilities",
            "flight/queryhandler.ashx", 32),
    /**
     * 服务名称:AirportNameAutoComplete 描述：获取机场自动补齐讯息
     */
    AIRPORT_NAME_AUTOCOMPLETE("AirportNameAutoComplete",
            "flight/queryhandler.ashx",
            32),

    /**
     * 服务名称:EndorseFlight 描述：改签
     */
    ENDORSE_FLIGHT("EndorseFlight",
            "flight/orderhandler.ashx", 16),

    /**
     * 服务名称:FlightWeixinPayment 描述：微信支付
     */
    FLIGHT_WEIXIN_PAYMENT("FlightWeixinPayment",
            "Flight/paymenthandler.ashx", 16),

    /**
     * 服务名称:GetFlightOrderPayInfo 描述：待支付订单信息
     */
    GET_FLIGHT_ORDER_PAYINFO("GetFlightOrderPayInfo",
            "Flight/orderhandler.ashx", 16),

    /**
     * 服务名称:Flightgaiqian 描述：客户端发起的改签接口，生成改签订单，请求支付信息
     */
    FLIGH_TGAIQIAN("Flightgaiqian", "Flight/orderhandler.ashx", 16),

    /**
     * 服务名称:GetFlightAirportCity
     */
    GET_FLIGHT_AIRPORT_CITY("GetFlightAirportCity",
            "Flight/queryhandler.ashx", 16),
    /**
     * 国际机票
     */
    // 服务名称:GetCityList 描述：获取国际城市列表
    GET_CITY_LIST("GetCityList", "InterFlight/queryhandler.ashx", 16),

    // 服务名称:QueryFlightInter 描述：获取国际机票特价信息
    QUERY_FLIGHT_INTER("queryflightinter",
            "InterFlight/queryhandler.ashx", 16),

    // 服务名称:CreateTempOrder 描述：创建临时订单
    CREATE_TEMP_ORDER("CreateTempOrder",
            "InterFlight/OrderHandler.ashx", 16),

    // 服务名称:GetTempOrder 描述：获取临时订单
    GET_TEMP_ORDER("GetTempOrder",
            "InterFlight/OrderHandler.ashx", 16),

    // 服务名称:CreateInterOrder 描述：国际机票预订-提交
    CREATE_INTER_ORDER("CreateInterOrder",
            "InterFlight/OrderHandler.ashx", 16),

    // 服务名称:GetCountryList 描述：获取国家列表
    GET_COUNTRY_LIST("getcountrylist", "interflight/queryhandler.ashx",
            32),

    // 服务名称:QueryOrderList 描述：获取订单列表
    QUERY_ORDER_LIST("queryorderlist", "interflight/orderhandler.ashx",
            16),

    // QueryOrderDetail 描述：订单详情通用接口(这里区分订单类型)
    QUERY_ORDER_DETAIL("QueryOrderDetail",
            "InterFlight/OrderHandler.ashx", 16),

    // GetPayinfo 描述：获取支付信息需要支付金额；
    GET_PAYINFO("GetPayinfo", "InterFlight/OrderHandler.ashx", 16),

    // CheckPrice 描述：预定前3秒校验价格
    CHECK_PRICE("CheckPrice", "InterFlight/OrderHandler.ashx", 16),

    // creditpay 描述：信用卡支付请求,创建支付单接口
    CREDIT_PAY("creditpay", "InterFlight/paymenthandler.ashx", 16),
    // cancelinterorder 描述：取消订单
    CANCEL_INTER_ORDER("Cancelinterorder",
            "InterFlight/Orderhandler.ashx", 16),

    // GetProductConfigBox 描述：新增加配置盒子(显示是否报销)
    GET_PRODUCT_CONFIG_BOX("GetProductConfigBox",
            "Flight/queryhandler.ashx", 16),

    // FlightPackBackTime 描述：获取机票订单返回时间
    FLIGHT_PACKBACK_TIME("FlightPackBackTime",
            "Flight/queryhandler.ashx", 16),

    // GetTGQRule 描述：获取规则
    GET_TGQ_RULE("GetTGQRule", "Flight/queryhandler.ashx", 16),

    // GetTGQRuleByOrderId 描述：根据订单号获取规则
    GET_TGQ_RULE_BY_ORDERID("GetTGQRuleByOrderId",
            "Flight/OrderHandler.ashx", 16),

    // GetFlightNearCity 描述：获取周边城市机票的信息
    GET_FLIGHT_NEAR_CITY("GetFlightNearCity",
            "Flight/queryhandler.ashx", 32),

    // GetFlightAdvertisement、描述：获取首页广告信息
    GET_FLIGHT_ADVERTISEMENT("GetFlightAdvertisement",
            "Flight/queryhandler.ashx", 16),

    // DeleteFlightOrder、描述：删除订单
    DELETE_FLIGHT_ORDER("DeleteFlightOrder",
            "Flight/orderhandler.ashx", 16),

    // GetFlightDynamic、描述：航班动态
    GET_FLIGHT_DYNAMIC("GetFlightDynamic",
            "flight/FlightDynamicHandler.ashx", 16),

    // JudgeOnlineSeat、描述：判断是否开通在线选座接口
    JUDGE_ONLINE_SEAT("JudgeOnlineSeat", "flight/orderhandler.ashx",
            16),

    // GetOnlineSeat、描述：选择座位接口
    GET_ONLINE_SEAT("GetOnlineSeat", "flight/orderhandler.ashx", 16),

    // GetEmsTrack、描述：邮寄行程单邮递信息
    GET_EMS_TRACK("GetEmsTrack", "flight/orderhandler.ashx", 16),

    // DeleteInterOrder、描述：根据订单Id删除机票订单信息
    DELETE_INTER_ORDER("DeleteInterOrder",
            "interFlight/OrderHandler.ashx", 16),

    // GetDynamicList、描述：获取用户关注的机票列表
    GET_DYNAMIC_LIST("GetDynamicList", "flight/FlightDynamicHandler.ashx", 16),

    // AttentionDynamic、描述：关注的机票
    ATTENTION_DYNAMIC("attentiondynamic", "flight/FlightDynamicHandler.ashx",
            16),

    // CancelDynamic、描述：关闭的机票
    CANCEL_DYNAMIC("canceldynamic", "flight/FlightDynamicHandler.ashx",
            16),

    // GetDynamicStatus、描述：判断用户是否关注了此机票
    GET_DYNAMIC_STATUS("getdynamicstatus", "flight/FlightDynamicHandler.ashx",
            16),

    // GetDynamicLog、描述：获取航班日志
    GET_DYNAMIC_LOG("getDynamicLog", "flight/FlightDynamicHandler.ashx",
            16),
    // GetFlightFZLowestPrice、描述：获取当前价格
    GET_FLIGHT_FZ_LOWEST_PRICE("getFlightFZLowestPrice",
            "interFlight/QueryHandler.ashx", 16),
    // CancelFlightCheckin、描述：提交改期的接口,在填写改期资料的页面点击提交时调用
    CANCE_LFLIGHT_CHECKIN("cancelflightcheckin",
            "flight/orderhandler.ashx", 16),

    // 服务名称:GetFlightSwitch 描述：城市机票开关配置
    GET_FLIGHT_SWITCH("GetFlightSwitch",
            "Flight/queryhandler.ashx", 16),

    // 服务名称:GetCitysByputIn 描述：根据目的地获取周边地区的城市
    GET_CITYS_BY_PUT_IN("GetCitysByputIn",
            "Flight/queryhandler.ashx", 32),

    /**
     * The semicolon on its own line ends the constant list after the trailing comma of
     * GET_CITYS_BY_PUT_IN, so a new call is added as one more comma-terminated line above it.
     * Reordering constants changes what ordinal() returns and the order in which values() lists
     * them.
     */
    ;

    /**
     * Unlike in DisportParameter, these fields have no private modifier, so classes in the same
     * package can read mServiceName, mAction and mCache directly instead of calling the accessors.
     * They are still final, so nothing can reassign them after construction.
     */
    final String mServiceName;
    /**
     * mAction holds the handler path exactly as written, and some paths differ only in letter
     * case, for instance "Flight/queryhandler.ashx" and "flight/queryhandler.ashx". Nothing here
     * folds case, so a plain string comparison treats them as two distinct values.
     */
    final String mAction;
    /**
     * mCache is the int given in the declaration, always 16 or 32 in this enum, and is returned
     * unchanged by cacheOptions.
     */
    final int mCache;

    /**
     * Java lets enum constructors be called only from the constant declarations, so every
     * FlightParameter comes from the list above. The constructor stores its three arguments
     * without checks, so a null or empty string would pass straight through to the accessors.
     */
    private FlightParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    /**
     * serviceName is what separates constants that share a path. For example, CREATE_FLIGHT_ORDER
     * ("CreateFlightOrder") and CANCEL_FLIGHT_ORDER ("CancelFlightOrder") both return
     * "flight/orderhandler.ashx" from action.
     */
    @Override
    public String serviceName() {
        return mServiceName;
    }

    /**
     * action returns the stored path. For GET_FLIGHT_DYNAMIC it is
     * "flight/FlightDynamicHandler.ashx", the same path as GET_DYNAMIC_LIST, ATTENTION_DYNAMIC,
     * CANCEL_DYNAMIC, GET_DYNAMIC_STATUS and GET_DYNAMIC_LOG.
     */
    @Override
    public String action() {
        return mAction;
    }

    /**
     * cacheOptions returns the stored int as is. GET_COUNTRY_LIST on
     * "interflight/queryhandler.ashx" returns 32, while QUERY_ORDER_LIST on
     * "interflight/orderhandler.ashx" returns 16.
     */
    @Override
    public int cacheOptions() {
        return mCache;
    }
}
