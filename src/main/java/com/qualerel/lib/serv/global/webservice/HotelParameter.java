/*
 * Lists the hotel-related remote calls as enum constants, each holding a service name, the handler
 * path it is sent to, and an integer cache option. Request code can take any constant as an
 * IParameter and read the three values back through serviceName(), action() and cacheOptions().
 * Nothing is computed: the getters return exactly what the constructor stored. The values are
 * fixed when the enum class initializes and are shared by every caller, so changing a string here
 * changes every request built from that constant. KEYWORD_AUTOCOMPLETE and
 * HOTEL_KEYWORD_AUTO_COMPLETE carry identical values, so anything that reads only the three
 * getters treats them alike.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 酒店接口
 */
public enum HotelParameter implements IParameter {
    /* 获取住过的城市列表 */GET_STAY_IN_CITY ("getStayInCity", "hotel/queryhandler.ashx", 32),
    /* 查询首页热门城市和推荐酒店列表 */GET_HOTEL_HOME ("GetHotelHome", "hotel/queryhandler.ashx", 16),
    /* 获取低价直销酒店订单列表 */GET_HOTEL_ORDERS("GetHotelOrderList", "hotel/orderhandler.ashx", 16),
    /* 获取酒店团购订单列表 */GET_HOTEL_TUANGOU_ORDERS("GetHotelGroupByOrderList", "Hotel/HotelGroupBuyOrderHandler.ashx", 16),
    /* 酒店订单删除 */DELETE_ORDER("HotelPretendDeleteOrder", "hotel/orderhandler.ashx", 16),
    /* 获取实时订单详情 */GET_ORDER_DETAIL_REALTIME("GetHotelOrderDetailRealtime", "hotel/orderhandler.ashx", 16),
    /* 获取订单详情 */GET_ORDER_DETAIL("GetHotelOrderDetail", "hotel/orderhandler.ashx", 16),
    /* 获取非会员实时订单详情 */GET_NONMEMBER_ORDER_DETAIL_REALTIME("NonMemberGetHotelOrderDetailRealtime", "hotel/orderhandler.ashx", 16),
    /* 获取非会员订单详情 */GET_NONMEMBER_ORDER_DETAIL("NonMemberGetHotelOrderDetail", "hotel/orderhandler.ashx", 16),
    /* 根据地理位置获取酒店 */GET_HOTEL_LIST_BYLONLAT("GetHotelListByLonlat", "hotel/queryhandler.ashx", 16),
    /* 酒店搜索框 */HOTEL_SEARCH_TYPE("hotelsearchtype", "hotel/Labelhandler.ashx", 32),
    /* 获取会员预订过的酒店 */GET_MEMBER_ORDER_HOTEL("GetMemberOrderHotel", "hotel/queryhandler.ashx", 16),
    /* 获取酒店房型列表 */GET_HOTEL_ROOM_LIST("GetHotelRoomList", "hotel/queryhandler.ashx", 16),
    /* 获取酒店信息 */GET_HOTEL_INFO("GetHotelInfo", "hotel/queryhandler.ashx", 16),
    /* 酒店点评 */COMMENT_HOTEL("commenthotel", "hotel/commenthandler.ashx", 16),
    /* 点评图片 */COMMENT_PICTURE_UPLOAD("commentpictureupload", "hotel/commenthandler.ashx", 16),
    /* 收藏酒店 */COMMENT_FAVOURITE("commentfavourite", "hotel/commenthandler.ashx", 16),
    /* 获取酒店点评内容 */GET_COMMENT_INFO("GetCommentInfo", "hotel/commenthandler.ashx", 16),
    /* 获取酒店房型 */GET_HOTEL_SINGLE_ROOM("GetHotelSingleRoom", "hotel/queryhandler.ashx", 16),
    /* 获取足迹列表 */GET_HOTEL_LIST_BYID("gethotelhistory", "hotel/queryhandler.ashx", 16),
    /* 获取收藏列表 */GET_MEMBER_COLLECT_LIST("getmembercollectlist", "hotel/queryhandler.ashx", 16),
    /* 删除收藏列表 */DEL_MEMBER_COLLECT("DelMemberCollect", "hotel/queryhandler.ashx", 16),
    /* 判断是否存在该收藏 */CHECK_FAVARITE_EXIST_PRODUCT("checkfavariteexistproduct", "Common/membership/membershipfavaritehandler.ashx", 16),
    /* 删除收藏列表 */DELETE_MEMBER_SHIP_FAVARITE("DeleteMembershipFavarite", "Common/membership/membershipfavaritehandler.ashx", 16),
    /* 添加收藏列表 */ADD_MEMBER_SHIP_FAVARITE("AddMembershipFavarite", "Common/membership/membershipfavaritehandler.ashx", 16),
    /* 获取酒店点评列表 */GET_COMMENT_LIST("GetCommentlist", "hotel/commenthandler.ashx", 16),
    /*    提交低价直销/团购 订单*/ SUBMIT_HOTEL_ORDER("SubmitHotelOrder", "hotel/orderhandler.ashx", 16),
    /*    获取信用卡类型列表*/ GET_CREDIT_CARD_TYPE_LIST("GetCreditCardTypeList", "pay/General/TCCreditCardHandler.ashx", 16),
    /* 非会员提交订单 */NONMENBER_SUBMIT_HOTEL_ORDER("NonMemberSubmitHotelOrder", "hotel/orderhandler.ashx", 16),
    /* 取消订单 */CANCLE_ORDER("CancelHotelOrder", "hotel/orderhandler.ashx", 16),
    /* 非会员取消订单 */NONMEMBER_CANCLE_ORDER("NonMemberCancelHotelOrder", "hotel/orderhandler.ashx", 16),
    /* 修改订单 */CHANGE_ORDER("ChangeOrder", "hotel/orderhandler.ashx", 16),
    /* 订单提醒 */ORDER_REMIND("orderremindcreate", "hotel/orderhandler.ashx", 32),
    /* 获取团购订单详情 */TUANGOU_ORDER_DETAIL("gethotelgrouporderdetail", "Hotel/HotelGroupBuyOrderHandler.ashx", 16),
    /* 团购退款 */REFUND("HotelRefund", "hotel/HotelGroupBuyOrderHandler.ashx", 16),
    /* 获取团购支付信息 */GET_HOTEL_GROUPBUY_PAYINFO("GetHotelGroupbuyPayInfo", "Hotel/HotelGroupBuyOrderHandler.ashx", 16),
    /* 团购支付宝支付 */GROUPBUY_ALIPAY_PAYMENT("GroupbuyAlipayPayment", "Hotel/HotelGroupBuyPaymentHandler.ashx", 16),
    /* 团购微信支付 */GROUPBUY_WEIXIN_PAYMENT("groupbuyweixinpayment", "Hotel/HotelGroupBuyPaymentHandler.ashx", 16),
    /* 提交订单前校验 */ORDER_CHECKINFO("SubmitHotelOrderCheckInfo", "hotel/orderhandler.ashx", 16),
    /* 关键字联想 */KEYWORD_AUTOCOMPLETE("HotelKeywordAutoComplete", "hotel/Labelhandler.ashx", 16),
    /* 搜索关键字 */HOTEL_SEARCH_KEYWORD("HotelSearchKeyword", "hotel/Labelhandler.ashx", 32),
    /* 关键字联想 */HOTEL_KEYWORD_AUTO_COMPLETE("HotelKeywordAutoComplete", "hotel/Labelhandler.ashx", 16),
    /*    信用卡验证*/ CHECK_CREDIT_CARD_NUMBER("CheckCreditcardNumber", "pay/General/TCCreditCardHandler.ashx", 16),
    /* 酒店筛选条件*/ GET_HOTEL_ROOMENV("GetHotelRoomEnv", "hotel/queryhandler.ashx", 32),
    /*    获取阶梯价格*/ GET_HOTEL_ORDER_LEVEL_PRICE("GetHotelOrderLevelPrice", "hotel/orderhandler.ashx", 16),
    /* 游后点评 */COMMENT_HOTEL_ORDER("CommentHotelOrder", "hotel/commenthandler.ashx", 16),
    /* 点评分享 */COMMENT_SHARE("CommentShare", "hotel/commenthandler.ashx", 16),


    /* 查询低价和直销订单实时轨迹 */GET_HOTEL_ORDER_STATE_TRACK("GetHotelOrderStateTrack", "hotel/orderhandler.ashx", 16),
    /*    删除团购订单*/ DELETE_TUANGOU_ORDER("hotelgrouphidder", "Hotel/HotelGroupBuyOrderHandler.ashx", 16),
    /* 获取规则文档内容 */GET_DOCUMENT_INFO("GetDocumentInfo", "hotel/queryhandler.ashx", 16),
    /* 获取低价直销订单支付信息 */GET_HOTEL_ORDER_PAYINFO("GetHotelOrderPayInfo", "hotel/orderHandler.ashx", 16),

    /* 走走玩玩列表 */GET_SELFTRIP_LINE_LIST("getselftriplinelist", "selftrip/queryhandler.ashx", 16),
    /* 查询城市价格区间 */GET_HOTEL_CITYPRICERANGE_BYCITYID("GetHotelCityPriceRangeByCiytId", "hotel/queryhandler.ashx", 16),
    /* 提交查询与分析页面的相关数据 */HOTEL_SEARCH_TO_DETAIL("SendSearchDataAnalysis", "hotel/queryhandler.ashx", 16),

    /* 获取常用旅客列表 */GET_HOTEL_COMMON_PASSENGER("gethotelcommonpassenger", "hotel/orderHandler.ashx", 16),
    /* 提交常用旅客 */SUBMIT_HOTEL_COMMON_PASSENGER("SubmitHotelCommonPassenger", "hotel/orderHandler.ashx", 16),
    /* 删除常用旅客 */DELETE_HOTEL_COMMON_PASSENGER("hotelcommonpassengerdel", "hotel/orderhandler.ashx", 16),
    /* 敏感词检查 */CHECK_KEYWORDS("checkkeywords", "hotel/orderHandler.ashx", 16),
    /*获取点评过滤开关和点评分享到商城成长值规则描述*/GET_COMMENT_SWITCH("getcommentswitch","hotel/commenthandler.ashx",16),
    /*检查节假日城市 */GET_CHECK_HOLIDAY_CITY("checkholidaycity", "hotel/queryhandler.ashx", 16),
    /*登录弹窗*/GET_MEMBER_LOGIN_INFO("getmemberlogininfo","hotel/queryhandler.ashx",16),
    //主题游住
    /*获取主题列表*/GET_CITY_THEME_BYCITYID_HOLIDAY("hotelholidaytheme", "hotel/labelHandler.ashx", 16),
    /*获取酒店列表*/GET_HOLIDAY_HOTEL_LIST("getholidayhotellist", "hotel/queryhandler.ashx", 16),
    //青年旅社
    /*获取标签列表*/GET_CITY_THEME_BYCITYID_YOUTH_HOSTEL("hotelinnhotscenery","hotel/labelHandler.ashx",16),
    /*青年旅社酒店列表*/GET_YOUTH_HOSTEL_LIST("getinnhotellist","hotel/queryhandler.ashx",16),
    /**较为便宜更多选择**/
    GET_RECOMMEND_CROSSLIST("getrecommendcrosslist","hotel/queryhandler.ashx",32),
    /**精品推荐**/
    GET_FINE_RECOMMEND_LIST("getjingpintuijianlist","yingxiao/Recommend/RecommendHandler.ashx",32),
    /*
    *获取节假日住列表
    * */
    GET_STAY_IN_CITY_HOLIDAY("getholidaystayincity", "hotel/queryhandler.ashx", 32),
    /*
    * 获取热门搜索tag
    * */
    GET_SEARCH_KEY_LIST("hotelhotsearchtags","hotel/labelhandler.ashx",16),
    /* 获取 房型退票说明信息*/GET_POLICY_DETAIL("gethotelordersingleroom", "hotel/queryhandler.ashx", 16),
    /*获取城市热门酒店列表*/
    GET_HOT_SUPER_HOTEL("getcityhothotellist","hotel/queryhandler.ashx",16),

    /*填写发票抬头*/
    HOTEL_REPAIR_BILL("saveinvoiceinfo","hotel/orderhandler.ashx",16),
    /*获取发票信息*/
    GET_BOOKING_INVOICE_INFO("getbookinginvoiceinfo","hotel/orderhandler.ashx",16),
    /*使用红包*/
    HOTEL_BIND_RED_PACKAGE("bindredpackage","hotel/queryhandler.ashx",16),

    /*国际酒店*/
    /**
     * 获取城市列表
     */
    GET_INTERNATIONAL_HOTEL_CITY_LIST("getcitylist","InternationalHotel/queryhandler.ashx",16),
    /**
     * 获取筛选条件
     */
    GET_INTERNATIONAL_HOTEL_SEARCH_FILTER("gethotelsearchfilter","InternationalHotel/queryhandler.ashx",16),

    /**
     * 获取国际酒店列表
     */
    GET_INTERNATIONAL_HOTEL_LIST("gethotellist","InternationalHotel/queryhandler.ashx",16),
    /**
     * 获取热门国际酒店列表
     */
    GET_INTERNATIONAL_HOT_HOTEL_LIST("gethotcitylist","InternationalHotel/queryhandler.ashx",16),
    /**
     * 获取国际酒店详情页
     */
    GET_INTERNATIONAL_HOTEL_INFO("gethoteldetail","InternationalHotel/queryhandler.ashx",16),
    /**
     * 获取国际酒店房型列表
     */
    GET_INTERNATIONAL_HOTEL_ROOM_LIST("getithotelroomlist","InternationalHotel/queryhandler.ashx",16),
    /**
     * 获取搜索主题
     */
    GET_INTERNATIONAL_SEARCH_TABLE_LIST("searchlablellist","InternationalHotel/queryhandler.ashx",16),
    /**
     * 检查是否可以预订
     */
    GET_INTERNATIONAL_CHECK_CAN_BOOK("getbookingrateinfo","InternationalHotel/OrderHandler.ashx",16),
    /**
     * 获取国际酒店订单详情
     */
    GET_INTERNATIONAL_ORDER_DETAIL("orderdetails","InternationalHotel/OrderHandler.ashx",16),
    /**
     * 国际酒店订单取消政策验证
     */
    INTERNATIONAL_ORDER_CANCEL_VALIDATE("getordercancelpolicy","InternationalHotel/OrderHandler.ashx",16),
    /**
     * 国际酒店订单取消
     */
    INTERNATIONAL_ORDER_CANCEL("cancelorder","InternationalHotel/OrderHandler.ashx",16),
    /**
     * 获取AB测试配置
     */
    GET_AB_TEST("getabtest","hotel/QueryHandler.ashx",16),
    /**
     * 提交国际酒店订单
     */
    GET_INTERNATIONAL_SUBMIT_ORDER("submithotelorder","InternationalHotel/OrderHandler.ashx",16),
    /**
     * 查询酒店是否可以支付
     */
    GET_INTERNATIONAL_ORDER_CAN_PAY("hotelordercanpay","InternationalHotel/OrderHandler.ashx",16),
    /**
     * 重新获取国际酒店订单金额
     */
    GET_INTERNATIONAL_ORDER_AMOUNT("setcheckorderamount","InternationalHotel/OrderHandler.ashx",16),
    /**
     * 获取国际酒店支付方式
     */
    GET_INTERNATIONAL_PAY_INFO("getorderpayinfo","InternationalHotel/OrderHandler.ashx",16),
    /**
     * 删除国际酒店订单
     */
    INTERNATIONAL_DELETE_ORDER("deleteorder","InternationalHotel/OrderHandler.ashx",16),
    /**
     * 获取酒店开关配置
     */
    INTERNATIONAL_GET_SETTINGS("getsettings","InternationalHotel/queryhandler.ashx",16),
    //金融接口
    /**
     *获取分期余额
     * */
    GET_INSTALLMENT_BALANCE("getinstallmentbalance","pay/JinRong/JinRongHandler.ashx",16),
    //查询使用红包
    /*判断是否使用红包*/
    GET_HOTEL_RED_PACKAGE("hasprojectredpackage","hongbao/MyRedPackageHandler.ashx",16),
    /*获取酒店领取红包数量*/
    GET_ACTIVITY_RED_PACKAGE("getactivityredpackage","hotel/queryhandler.ashx",16),
    /*获取支付成功页面红包数量*/
    GTE_PAY_SUCCESS_RED_PACKAGE("getshareredpackage","hotel/queryHandler.ashx",16),
    /**我的足迹**/
    GET_PROJECT_TRACK_LIST("getprojecttracklist","favourite/MyTrackHandler.ashx",16),
    /*删除足迹*/
    DELETE_MEMBERTRACK("deletemembertrack","memberextend/track/mytrackhandler.ashx",16),
    /**我的收藏**/
    GET_FAVOURITE_LIST("getfavouritelist","favourite/favouritehandler.ashx",16),
    /**
     * Its service name matches DELETE_MEMBER_SHIP_FAVARITE's apart from letter case, but it goes
     * to favourite/favouritehandler.ashx rather than the membership favourite handler. The two are
     * therefore not interchangeable when a caller picks a constant.
     */
    DELETE_HOTEL_FAVARITE("deletemembershipfavarite","favourite/favouritehandler.ashx",16),
    /**
     * This semicolon closes the constant list; Java accepts the trailing comma after the last
     * constant. The fields, getters and constructor below must come after this line.
     */
    ;
    /**
     * Holds the operation name within the handler, returned unchanged by serviceName(); for
     * example, GET_HOTEL_INFO stores GetHotelInfo. Because it is final and set only in the
     * constructor, it cannot change after class initialization.
     */
    final String mServiceName;
    /**
     * Holds the handler path, returned by action(). Many constants share one path, such as
     * hotel/queryhandler.ashx, and are told apart only by mServiceName.
     */
    final String mAction;
    /**
     * Holds the cache option passed straight through cacheOptions(). The constants in this enum
     * use only 16 or 32, and this class attaches no meaning to either value, leaving its
     * interpretation to whatever consumes IParameter.
     */
    final int mCache;

    /**
     * Satisfies IParameter by returning the stored service name with no formatting. A caller sees
     * exactly the string from the constant declaration, including its letter case, such as
     * GetHotelHome versus getStayInCity.
     */
    @Override
    public String serviceName() {
        return mServiceName;
    }

    /**
     * Returns the handler path as declared. Paths differ in case across constants
     * (hotel/orderhandler.ashx versus hotel/orderHandler.ashx), and this method does not normalize
     * them.
     */
    @Override
    public String action() {
        return mAction;
    }

    /**
     * Returns the int given at construction, for example 32 for GET_STAY_IN_CITY and 16 for
     * GET_HOTEL_HOME. There is no fallback or lookup, so the value in the declaration is the only
     * source.
     */
    @Override
    public int cacheOptions() {
        return mCache;
    }

    /**
     * Runs once per constant when the enum class initializes, in declaration order. Enum
     * constructors are implicitly private, so no other instances can exist. The three arguments
     * must come in the order service name, handler path, cache option.
     */
    HotelParameter(String serviceName, String action, int cache) {
        // The argument order matters: swapping the first two strings would still compile, but the
        // service name would then be returned as the path.
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }
}
