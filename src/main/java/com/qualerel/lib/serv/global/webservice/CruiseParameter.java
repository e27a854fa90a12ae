/*
 * Lists the cruise channel's requests, each pairing a service name with a handler path and an int
 * cache value fixed at class load. Most entries go to youlun/queryhandler.ashx for lookups or
 * youlun/orderhandler.ashx for orders, coupons, refunds and invoices. Payments go to
 * youlun/paymenthandler.ashx and reviews to youlun/commenthandler.ashx. The favorites entry reuses
 * Common/membership/membershipfavaritehandler.ashx, shared with CommunalParameter's hotel and
 * scenery favorites, and the last entry reaches gwpt/TravelConsultantHandler.ashx.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 邮轮频道所有的接口
 */

public enum CruiseParameter implements IParameter {
    /**
     * 获取邮轮介绍页面地址
     */
    GET_CRUISE_INTRODUCE_PAGE("getcruiseintroducepage", "youlun/queryhandler.ashx", 16),
    /**
     * 邮轮添加想去人数
     */
    ADD_CRUISE_WANT_GO_NUM("cruiseaddwantgonum", "youlun/queryhandler.ashx", 16),
    /**
     * 邮轮频道首页数据列表
     */
    GET_HOLIDAY_LINE_LIST("GetHolidayLineList", "youlun/queryhandler.ashx", 16),
    /**
     * 获取邮轮详情信息
     */
    GET_LINE_DETAIL("GetLineDetail", "youlun/queryhandler.ashx", 16),
    /**
     * 更新游轮频道热门目的地历史
     */
    CRUISE_ARRIVE_CITY("cruisearrivecity", "youlun/queryhandler.ashx", 16),
    /**
     * 获取邮轮详情页面推荐游轮线路
     */
    GET_RECOMMEND_CRUISE_LINE("GetRecommendCruiseLine", "youlun/queryhandler.ashx", 32),
    /**
     * 获取游轮频道配置信息
     */
    GET_CRUISE_RECOMMEND("GetCruisesRecommend", "youlun/queryhandler.ashx", 16),
    /**
     * 获取"输出出发地"/"输出航运公司"列表
     */
    GET_CRUISE_PORT_OR_CROP("GetCruisesPortOrCorp", "youlun/queryhandler.ashx", 32),
    /**
     * 获取所有的搜索条件
     */
    SEARCH_CONDITION("SearchCondition", "youlun/queryhandler.ashx", 32),
    /**
     * 获取所有的邮轮详情页面预定价格信息
     */
    GET_CRUISE_PRICE("GetCruisesPrice", "youlun/queryhandler.ashx", 16),
    /**
     * 获取所有的邮轮详情页面预定促销信息
     */
    GET_CRUISE_SPROMOTION_PRICE("getCruisesPromotionPrice", "youlun/queryhandler.ashx", 16),
    /**
     * 获取邮轮保险产品列表
     */
    GET_INSURANCE_LIST("getinsurancelist", "youlun/queryhandler.ashx", 16),
    /**
     * 预定邮轮获取舱房类型
     */
    GET_CRUISES_PURCH_INFO("getcruisespurchinfo", "youlun/queryhandler.ashx", 16),
    /**
     * 获取邮轮可用的领取地点列表
     */
    GET_COLLECTION_PLACE("getcruisecollectionplacelist", "youlun/queryhandler.ashx", 16),
    /**
     * 获取出游人信息返回出游人
     */
    GET_TRAVEL_LIST("gettravels", "youlun/queryhandler.ashx", 16),
    /**
     * 获取用户收藏邮轮列表
     */
    GET_MEMBERSHIP_CRUISE_FAVORITE("GetMembershipCruiseFavarite", "Common/membership/membershipfavaritehandler.ashx", 16),
    /**
     * 获取邮轮点评信息
     */
    GET_COMMENT_SUMMARY("GetCommentSummary", "youlun/commenthandler.ashx", 32),
    /**
     * 获取点评具体信息
     */
    GET_COMMENT_BY_LINE_ID("GetCommentByLineId", "youlun/commenthandler.ashx", 32),
    /**
     * 邮轮未登录的支付
     */
    HOLIDAY_NO_MEMBER_CREDIT_CARD_PAY("holidaynomembercreditcardpay", "youlun/paymenthandler.ashx", 16),
    /**
     * 邮轮会员的支付
     */
    HOLIDAY_CREDIT_CARD_PAY("holidaycreditcardpay", "youlun/paymenthandler.ashx", 16),
    /**
     * 支付宝快捷支付
     */
    HOLIDAY_ALI_SECURE_PAY("holidayalisecurepay", "youlun/paymenthandler.ashx", 16),
    /**
     * 微信支付
     */
    HOLIDAY_WEIXIN_PAYMENT("HolidayWeixinPayment", "youlun/paymenthandler.ashx", 16),
    /**
     * 银联支付
     */
    HOLIDAY_UNIONPAY_PAYMENT("holidayunionpaypayment", "youlun/paymenthandler.ashx", 16),
    /**
     * 获取可使用的优惠券
     */
    GET_USER_PRIVILEGE_CODE("getuserprivilegecode", "youlun/orderhandler.ashx", 16),
    /**
     * 获取用户优惠券列表
     */
    GET_PRIVILEGE_CODE_LIST("getprivilegecodelist", "youlun/orderhandler.ashx", 16),
    /**
     * 验证优惠券单号是否可用
     */
    CHECK_PRIVILEGE_COD("privilegecodecheck", "youlun/orderhandler.ashx", 16),
    /**
     * 获取邮轮订单列表
     */
    GET_HOLIDAY_ORDER_LIST("GetHolidayOrderList", "youlun/orderhandler.ashx", 16),
    /**
     * 获取邮轮订单详情
     */
    GET_HOLIDAY_ORDER_DETAIL("GetHolidayOrderDetail", "youlun/orderhandler.ashx", 16),
    /**
     * 获取邮轮无会员订单
     */
    GET_NO_MEMBER_ORDER_DETAIL("GetNoMemberOrderDetail", "youlun/orderhandler.ashx", 16),
    /**
     * 获取邮轮单独订单详情
     */
    GET_YOULUN_SEPARATE_ORDER_DETAIL("GetYouLunSeparateOrderDetail", "youlun/orderhandler.ashx", 16),
    /**
     * 邮轮预定-登录状态
     */
    HOLIDAY_SUBMIT_ORDER("HolidaySubmitOrder", "youlun/orderhandler.ashx", 16),
    /**
     * 邮轮预定-非会员
     */
    NO_MEMBER_SUBMIT_ORDER("nomembersubmitorder", "youlun/orderhandler.ashx", 16),
    /**
     * 邮轮无会员秒杀
     */
    NOMEMBER_SUBSECKILL_ORDER("nomembersubseckillorder", "youlun/orderhandler.ashx", 16),
    /**
     * 邮轮会员秒杀
     */
    SUBSECKILL_ORDER("subseckillorder", "youlun/orderhandler.ashx", 16),
    /**
     * 获取取消退款原因列表
     */
    GET_ORDER_CANCEL_REASON("GetOrderCancelReason", "youlun/orderhandler.ashx", 16),
    /**
     * 获取订单取消原因、取消信息
     */
    GET_ORDER_CANCEL("getordercancel", "youlun/orderhandler.ashx", 16),
    /**
     * 获取订单新取消信息
     */
    GET_ORDER_CANCEL_NEW("getordercancelnew", "youlun/orderhandler.ashx", 16),
    /**
     * 获取订单退款记录列表
     */
    GET_ORDER_CANCEL_LOG("getordercancellog", "youlun/orderhandler.ashx", 16),
    /**
     * 取消拆分订单
     */
    CANCEL_SEPARATE_ORDER("CancelSeparateOrder", "youlun/orderhandler.ashx", 16),
    /**
     * 确认接单
     */
    CONFIRM_RECEIVE_CRUISESHIP_CARD("confirmreceiveseparateorder", "youlun/orderhandler.ashx", 16),
    /**
     * 删除订单
     */
    DELETE_YOULUN_ORDER("deleteyoulunorder", "youlun/orderhandler.ashx", 16),
    /**
     * 订单支付详情
     */
    ORDER_PAY_CHECK("orderpaycheck", "youlun/orderhandler.ashx", 16),
    /**
     * 申请库存
     */
    GET_APPLY_STOCK("getapplystock", "youlun/orderhandler.ashx", 16),
    /**
     * 是否显示申请库存
     */
    GET_IS_SHOW_APPLY("isshowapply", "youlun/orderhandler.ashx", 16),

    /**
     * SAVE_WHITE_BAR_INFO sends savewhitebarstaginginfo to the order handler. As with
     * CHECK_PRIVILEGE_COD, which sends privilegecodecheck, the constant name does not match the
     * service string, so search for the string when tracing traffic.
     */
    SAVE_WHITE_BAR_INFO("savewhitebarstaginginfo", "youlun/orderhandler.ashx", 16),
    /**
     * 获取邮轮玩法信息
     */
    GET_CRUISE_LINE_TRAVEL_VISIT("getcruiselinetravelvisit", "youlun/queryhandler.ashx", 16),
    /**
     * 修改邮轮订单出游人信息
     */
    UPDATE_ORDER_PASSENGER_REMARK("updateorderpassengercontactremark", "youlun/orderhandler.ashx", 16),
    /**
     * 邮轮附加价格追加
     */
    ADD_CRUISE_LINE_TRAVEL_PRICE("additionalpriceappend", "youlun/orderhandler.ashx", 16),
    /**
     * 便捷入住
     */
    UPDATE_CRUISE_ORDER_PASSENGER("updatecruiseorderpassenger", "youlun/orderhandler.ashx", 16),
    /**
     * 添加新的发票信息
     */
    ADD_BILL_INFO("addbillinfo", "youlun/orderhandler.ashx", 16),
    /**
     * 查询用户以前填写的发票信息
     */
    ORDER_BILL_QUERY("orderbillquery", "youlun/orderhandler.ashx", 16),
    /**
     * 订单详情查看住房预定
     */
    GET_CRUISE_INLAND_CALCULATE_ROOM("getcruiseinlandcalculateroom", "youlun/queryhandler.ashx", 16),
    /**
     * 取消订单传真处理
     */
    CANCEL_ORDER_FAX_DEAL("cancelorderfaxdeal", "youlun/orderhandler.ashx", 16),
    /**
     * This entry, the next one and CANCEL_ORDER_FAX_DEAL form the three fax entries, all on
     * youlun/orderhandler.ashx with cache value 16.
     */
    SAVE_ORDER_FAX_DEAL("saveorderfaxdeal", "youlun/orderhandler.ashx", 16),
    /**
     * Declaration order matters only to ordinal() and values(). Inserting a constant here shifts
     * the ordinal of every later entry.
     */
    SEARCH_ORDER_FAX_LIST("searchorderfaxlist", "youlun/orderhandler.ashx", 16),
    /**
     * 删除分期付款计划
     */
    DELETE_CRUISE_ORDER_PAYTIMES("deletecruiseorderpaytimes", "youlun/orderhandler.ashx", 16),
    /**
     * 获取邮轮全款分阶段支付列表
     */
    GET_ORDER_PAYTIMES_LIST("getcruiseorderpaytimeslist", "youlun/orderhandler.ashx", 16),
    /**
     * 新增邮轮全款分阶段支付
     */
    ADD_CRUISE_ORDER_PAYTIMES("addcruiseorderpaytimes", "youlun/orderhandler.ashx", 16),
    /**
     * 向旅游顾问发送短信
     */
    SEND_SMS_FOR_CONSULTANT("sendsmsforconsultant", "gwpt/TravelConsultantHandler.ashx", 16),
    /**
     * Closes the list after a trailing comma, so new entries can follow SEND_SMS_FOR_CONSULTANT
     * without editing it.
     */
    ;

    /**
     * These fields are readable directly within the package as well as through the accessors.
     * Being final, a constant's target cannot change after class initialization.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    /**
     * Runs once per constant as the enum initializes and stores the arguments without validation.
     * The cache values declared for cruise entries are 16 or 32.
     */
    CruiseParameter(String serviceName, String action, int cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }

    /**
     * Returns the service name, for example getcruiseintroducepage for GET_CRUISE_INTRODUCE_PAGE.
     */
    @Override
    public String serviceName() {
        return mServiceName;
    }

    /**
     * Returns the path as declared. For GET_MEMBERSHIP_CRUISE_FAVORITE this is the shared
     * Common/membership path rather than a youlun one.
     */
    @Override
    public String action() {
        return mAction;
    }

    /**
     * Returns 32 for entries such as SEARCH_CONDITION, GET_COMMENT_SUMMARY and
     * GET_RECOMMEND_CRUISE_LINE, and 16 for most others, exactly as passed to the constructor.
     */
    @Override
    public int cacheOptions() {
        return mCache;
    }
}
