/*
 * Catalogs the self-trip (自助游) web-service calls as enum constants. Each constant fixes three
 * values: a service name, a relative handler path, and an integer cache option. Three accessors at
 * the bottom return those values unchanged, and nothing here sends requests. Many constants share
 * a handler path and differ only by service name; for example, GET_LINE_LIST and GET_LINE_PACKAGES
 * both go to selftrip/queryhandler.ashx. Some service names differ from another constant's only in
 * letter case, such as GetSelfTripHSImageList and GetselfTripHSImageList, so those strings have to
 * be kept exactly as written.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 自助游服务参数
 */
public enum TravelParameter implements IParameter {

	// 首页线路列表
	GET_LINE_LIST("GetSelfTripLineList", "selftrip/queryhandler.ashx", 16),
	// 线路图片列表
	GET_LINE_IMAGE_LIST("GetLineImageList", "selftrip/queryhandler.ashx", 32),
	// 获取行程方案内容
	GET_LINE_PACKAGES("GetLinePackages", "selftrip/queryhandler.ashx", 16),

	// 获取线路房型列表
	GET_PREBOOKHOTELS("getprebookhotellist", "selftrip/queryhandler.ashx", 16),

	// 获取线路房型列表明细
	GET_PREBOOKHOTELS_DETAIL("getVacationHotelDetailById", "selftrip/queryhandler.ashx", 16),

	// 获取线路房型列表
	GET_PREBOOKHOTELS_DETAIL_ROOMLIST("getvacationhotelroomlistbyid", "selftrip/queryhandler.ashx", 16),

	// 获取线路房型列表筛选条件
	GET_PREBOOKHOTELS_FILTER("getprebookhotelfilterlist", "selftrip/queryhandler.ashx", 16),

	// 根据线路id获取酒店及郊区游地址
	GETHOTELANDSECNERYBYLINEID("gethotelandscenerybylineid", "selftrip/queryhandler.ashx", 16),

	// 获取预定必逛信息
	GET_LINE_BUY_NOTICE("GetLineBuyNotice", "selftrip/queryhandler.ashx", 32),
	// 获取自助游目的地信息
	GET_SELF_TRIP_CITY_INFO("GetSelfTripCityInfo", "selftrip/queryhandler.ashx", 16),
	// 获取自助游订单列表
	GET_SELF_TRIP_ORDER_LIST("GetSelfTripOrderList", "selftrip/orderhandler.ashx", 16),
	// 获取自助游订单详情
	GET_SELF_TRIP_ORDER_DETAIL("GetSelfTripOrderDetail", "selftrip/orderhandler.ashx", 16),
	// 取消自助游订单
	CANCEL_ORDER("CancelOrder", "selftrip/orderhandler.ashx", 16),

	// 自助游提交订单
	SELF_TRIP_SUBMIT_ORDER("SelfTripSubmitOrder", "selftrip/orderhandler.ashx", 16),

	// 获取自助游筛选条件
	GET_LINE_LIST_FILTER_INFO("GetSelfTripLineListFilterInfo", "selftrip/queryhandler.ashx", 16),

	// 获取专题融合搜索入口列表
	GET_SELFTRIP_ZHUANTI_LIST("GetSelfTripZhuanTiList", "selftrip/queryhandler.ashx", 16),

	// 自助游关键字自动补全
	KEY_WORD_AUTO_COMPLETE("KeywordAutoComplete", "selftrip/queryhandler.ashx", 32),

	// 自助游信用卡支付
	SELFTRIP_CREDITCARD_PAY("SelfTripCreditCardPay", "selftrip/paymenthandler.ashx", 16),
	// 自助游支付宝支付
	SELFTRIP_ALIPAYMENT("SelfTripAlipayPayment", "selftrip/paymenthandler.ashx", 16),
	// 支付宝wap支付
	SELFTRIP_ALISECURE_PAY("SelfTripAliSecurePay", "selftrip/paymenthandler.ashx", 16),
	// 自助游日历价格
	SELFTRIP_PRICE_CALENDER("SelfTripPriceCalendar", "selftrip/queryhandler.ashx", 16),

	// 获取自助游点评信息列表
	GET_COMMENT_LIST("getCommentList", "selftrip/commenthandler.ashx", 32),
	// 获取自助游个人中心提示
	GET_SELFTRIP_ORDER_TIPS("GetSelfTripOrderTips", "selftrip/queryhandler.ashx", 16),

	// 获取我的收藏列表
	GET_MEMBERSHIP_SELFTRIP_FAVARITE("GetMembershipSelfTripFavarite", "Common/membership/membershipfavaritehandler.ashx", 16),
	// 自助游订单点评
	SELFTRIP_ORDER_COMMENT("SelfTripOrderComment", "selftrip/commenthandler.ashx", 16),

	// 根据线路ID获取经纬度
	GET_LONLAT_BY_LINEID("GetLonLatByLineId", "selftrip/queryhandler.ashx", 16),

	// 郊区游酒店景点接口
	// 获取酒店图片列表
	GET_SELFTRIP_HS_IMAGELIST_HOTEL("GetSelfTripHSImageList", "selftrip/queryhandler.ashx", 16),
	// 获取景点图片列表
	GET_SELFTRIP_HS_IMAGELIST_SCENERY("GetselfTripHSImageList", "selftrip/queryhandler.ashx", 16),
	// 根据线路ID获取推荐线路
	GET_SELFTRIP_RECOMMENT_LINE("GetSelftripRecommentLine", "selftrip/queryhandler.ashx", 16),

	// 易联支付接口
	SELTRIP_YILIAN_PAY("selftripyilianpay", "selftrip/paymenthandler.ashx", 16),

	// 自助游首页默认显示目的地，以及目的地下推荐的专题
	TRAVEL_INDEX_INFO("TravelIndexInfo", "selftrip/queryhandler.ashx", 32),

	// 获取乐途内容
	GET_SELFTRIP_PLAY("GetSelfTripPlay", "selftrip/queryhandler.ashx", 32),

	// 自助游非会员提交订单
	NONMEMBER_SELFTRIP_SUBMIT_ORDER("NonMemberSelfTripSubmitOrder", "selftrip/orderhandler.ashx", 16),

	// 自助游出发地切换
	GET_SELFTRIP_CITY_NEW_INFO("GetSelfTripCityNewInfo", "selftrip/queryhandler.ashx", 32),

	// 非会员查看自助游订单详情
	GET_NONMEMBER_SELFTRIP_ORDER_DETAIL("GetNonMemberSelfTripOrderDetail", "selftrip/orderhandler.ashx", 16),

	// 微信支付接口
	SELFTRIP_WEIXIN_PAYMENT("SelfTripWeixinPayment", "selftrip/paymenthandler.ashx", 16),

	// 非会员信息卡支付接口
	NONMEMBER_SELFTRIP_CREDIT_CARD_PAY("NoMemberSelfTripCreditCardPay", "selftrip/paymenthandler.ashx", 16),

	// 线路订单申请退改
	SELFTRIP_ORDER_REFUND_CHANGE_APPLY("SelfTripOrderRefundChangeApply", "selftrip/orderhandler.ashx", 16),

	// 自助游关键字提示
	GET_SELFTRIP_KEYWORD_RECOMMEND("GetSelfTripKeywordRecommend", "selftrip/queryhandler.ashx", 32),

	// 线路订单全选退改
	LINE_ORDER_SELECT_REFUND_CHANGE_APPLY("LineOrderSelectRefundChangeApply", "selftrip/orderhandler.ashx", 16),

	// 手机专享
	GET_PHONE_EXCLUSIVE_LIST("GetPhoneExclusiveList", "selftrip/queryhandler.ashx", 32),

	// 手机专享-秒杀
	GET_TUSSEC_KILL("GetTusSecKill", "selftrip/queryhandler.ashx", 16),

	// 获取可投保险购买方案
	GET_AVILABLE_SALE_INSURANCES("GetAvilableSaleInsurances", "selftrip/orderhandler.ashx", 32),
	// 线路修改有空位订单
	SELFTRIP_ORDER_CHANGE("SelfTripOrderChange", "selftrip/orderhandler.ashx", 16),

	// 获取订单状态列表
	GET_SELFTRIP_ORDER_STATE_TRACK("GetSelfTripOrderStateTrack", "selftrip/orderhandler.ashx", 16),

	// 线路用车信息更新
	SELFTRIP_UPDATE_TRAVEL("SelfTripUpdateTravel", "selftrip/orderhandler.ashx", 16),

	// 获取酒店相册组
	GET_SELFTRIP_HOTEL_IMAGE_GROUP_LIST("GetSelfTripHSImageGroupList", "selftrip/queryhandler.ashx", 16),

	// 获取景点相册组
	GET_SELFTRIP_SCENERY_IMAGE_GROUP_LIST("GetselfTripHSImageGroupList", "selftrip/queryhandler.ashx", 16),

	// 综合点评列表
	GET_SELFTRIP_MIXED_COMMENT_LIST("GetSelfTripMixedCommentList", "selftrip/commenthandler.ashx", 32),

	// 线路订单资源变更
	SELFTRIP_ORDER_RESOURCE_CHANGE("SelfTripOrderResourceChange", "selftrip/orderhandler.ashx", 16),

	// 自助游信用卡支付定单生成接口
	SELFTRIP_CREDIT_CARK_DIRECT_PAY("SelfTripCreditCardDirectPay", "selftrip/paymenthandler.ashx", 16),

	// 非会员信用卡生成定单接口
	NONMEMBER_SELFTRIP_CREDIT_CARD_DIRECT_PAY("NomemberSelfTripCreditCardDirectPay", "selftrip/paymenthandler.ashx", 16),

	// 自助游银联支付接口
	SELFTRIP_UNION_PAY("SelfTripUnionPay", "selftrip/paymenthandler.ashx", 16),

	// 获取推荐产品
	GET_SELFTRIP_RECOMMENT_LINES("GetSelfTripRecommendLines", "selftrip/queryhandler.ashx", 32),

	// 获取老客户优惠、满立减、余额达标返的金额
	GET_PACKAGE_ACTIVITY_INFO("GetPackageActivityInfo", "selftrip/queryhandler.ashx", 16),

	// 创建成功后调用接口获取的定单数据进行微信等其他支付
	GET_SELFTRIP_ORDER_PAY_INFO("getselftriporderpayinfo", "selftrip/orderhandler.ashx", 16),

	// 获取产品资源图片
	GET_SELFTRIP_RES_IMAGES("getselftripresimages", "selftrip/queryhandler.ashx", 32),

	// 获取专题列表tab项
	GET_PROJECT_TAB_LIST("GetProjectTabList", "selftrip/unionqueryhandler.ashx", 16),

	// 获取周末约会卡列表
	GET_SELFTRIP_WEEKEND_CARD_LIST("getmarketingcardlist", "selftrip/marketinghandler.ashx", 16),

	// 获取周末约会验证码
	GET_SELFTRIP_WEEKEND_CARD_AUTHORIZE_CODE("sendconfirmmsg", "selftrip/marketinghandler.ashx", 16),

	// 周末约会卡添加
	GET_SELFTRIP_WEEKEND_CARD_ACTIVATION("marketingcardactivation", "selftrip/marketinghandler.ashx", 16),

	// 获取目的地观光团列表
	GET_FRAM_HOUSE_LIST("GetFarmHouseList", "selftrip/unionqueryhandler.ashx", 16),

	// 获取目的地品质团列表
	GET_GROUP_TOURIST_LIST("GetGroupTouristList", "selftrip/unionqueryhandler.ashx", 16),

	// 删除订单
	GET_SELFTRIP_DELETE_ORDER("selftripdeleteorder", "selftrip/orderhandler.ashx", 16),

	// 获取目的地观光团筛选信息
	GET_FRAM_HOUSE_LIST_FILTER_INFO("GetFarmHouseListFilterInfo", "selftrip/unionqueryhandler.ashx", 16),

	// 获取目的地品质团筛选信息
	GET_GROUP_TOURIST_FILTER_INFO("GetGroupTouristFilterInfo", "selftrip/unionqueryhandler.ashx", 16),

	// 获取目的地热销爆款tab
	GET_HOT_SALE_TAB_LIST("GetHotSaleTabList", "selftrip/unionqueryhandler.ashx", 32),

	// 获取目的地热销爆款列表
	GET_HOT_SALE_LIST("GetHotSaleList", "selftrip/unionqueryhandler.ashx", 32),

	// 分单支付获取支付列表
	DIVIDE_PAY_ORDER_GET_PAY_LIST("getselftrippaylist", "selftrip/orderhandler.ashx", 16),

	// 获取品质团详情
	GET_SHORT_TOUR_DETAIL("getshorttourdetail", "selftrip/unionqueryhandler.ashx", 16),

	// 获取品质团详情图片
	GET_GROUP_TOUR_IMAGES("getgrouptourimages", "selftrip/unionqueryhandler.ashx", 32),

	// 获取品质团日历价格
	GET_PRODUCT_PRICE_CALENDAR("getproductpricecalendar", "selftrip/unionqueryhandler.ashx", 16),

	// 获取doubleRed的所有节日和主题
	GET_ALL_THEME_TYPES("travelindexinfoextension", "selftrip/queryhandler.ashx", 16),

	// 获取品质团填写订单信息
	GET_GROUP_TOURIST_FILL_ORDER("getgrouptouristfillorder", "selftrip/unionqueryhandler.ashx", 16),

	// 品质团提交订单
	GET_SHORT_TOUR_SUBMIT_ORDER("shorttoursubmitorder", "selftrip/orderhandler.ashx", 16),

	// 品质团订单详情
	GET_SHORTTOUR_ORDER_DETAIL("getshorttourorderdetail", "selftrip/orderhandler.ashx", 16),

	/**
	 * Uses the same query handler as KEY_WORD_AUTO_COMPLETE and GET_SELFTRIP_KEYWORD_RECOMMEND,
	 * but with its own lowercase service name and cache option 16 where those two use 32. The
	 * three are distinct constants, so changing one leaves the others untouched.
	 */
	GET_KEYWORD_SUGGEST("keywordsuggest", "selftrip/queryhandler.ashx", 16),

	/**
	 * A separate constant from KEY_WORD_AUTO_COMPLETE, not a replacement for it. It keeps the same
	 * handler path and cache option 32 but sends keywordautocompletenew, so which service name
	 * goes out depends on which constant the caller passes.
	 */
	KEY_WORD_AUTO_COMPLETE_NEW("keywordautocompletenew", "selftrip/queryhandler.ashx", 32),

	// 品质游cross推荐接口
	GET_SHORTTOUR_NEARBY_RECOMMAND("getshorttournearbyrecommand", "selftrip/unionqueryhandler.ashx", 32),

	// 第三步获取产品cross推荐列表
	GET_RECOMMEND_CROSSLIST("getrecommendcrosslist", "selftrip/queryhandler.ashx", 32),
	// 第三步获取产品cross推荐列表
	GET_RECOMMEND_CROSS_LIST("getrecommonendcrosslist", "yingxiao/Recommend/RecommendHandler.ashx", 32),

	// 获取精品推荐广告
	GET_JING_PIN_TUI_JIAN_LIST("getjingpintuijianlist", "yingxiao/Recommend/RecommendHandler.ashx", 32),

	// 获取专线详情
	GET_ZHUANXIANG_DETAIL("getzhuanxiangdetail", "selftrip/queryhandler.ashx", 32),

	// 获取周边专题列表
	GET_SUBJECT_LIST("getsubjectlist", "selftrip/queryhandler.ashx", 16),

	// 获取周边专题线路列表
	GET_SUBJECT_LINE_LIST("getsubjectlinelist", "selftrip/queryhandler.ashx", 16),

	// 申请退改
	ADD_REFUNDCHANGE_APPLY("addrefundchangeapply", "selftrip/orderhandler.ashx", 16),
	// 品质游关键字搜索
	short_tour_keyword_ac("shorttourkeywordac", "selftrip/queryhandler.ashx", 32),

    // 分期付款免息额度查询
    GET_INSTALLMENT_BALANCE("getinstallmentbalance", "pay/JinRong/JinRongHandler.ashx", 16),

    // 获取取消订单的原因
    GET_CANCEL_REASON("getordercancelreason", "selftrip/queryhandler.ashx", 16),

    // 获取红包列表
    GET_USER_TRAVEL_REDPACKAGE("getUserTravelRedPackage", "selftrip/queryhandler.ashx", 16),

    // 是否有可用红包
    GET_USER_REDPACKAGE_INFO("getuserredpackageinfo", "selftrip/queryhandler.ashx", 16),

    // 获取自由行日历价格
    GET_FREEDOM_CALENDAR_INFO("getFreedomCalendar", "selftrip/queryhandler.ashx", 16),

    // 获取自由行价格详情
    GET_FREEDOM_AMOUNT_INFO("getFreedomAmount", "selftrip/queryhandler.ashx", 16),

    //获取自由行可选资源（酒店/行程方案）详情
    GET_FREEDOM_RESOURCE_INFO("getFreedomResource", "selftrip/queryhandler.ashx", 16),

    //我的礼包，可用优惠券
    GET_REDPACKAGE_BY_ACTID("getredpackbyactid", "selftrip/queryhandler.ashx", 16),

    //获取品质团退改
    GET_TRAVEL_GROUP_REFUND_DETAIL("getshorttourorderrefunddetail", "selftrip/orderhandler.ashx", 16),

    //广告图接口
    GET_SHORT_TOUR_ADVERT("shorttouradvert", "selftrip/UnionQueryHandler.ashx", 16),

    //自由行提交订单接口(供应商)
    FREE_GROUP_SUBMIT_ORDER("submitfreedomorder", "selftrip/orderhandler.ashx", 16),

    //获取自由行详情图片接口
    GET_MAP_IMAGE_URL("getmapimgurl", "selftrip/queryhandler.ashx", 16),

    //删除我的足迹
    DELETE_BROWSED("delview", "selftrip/queryhandler.ashx", 16),

    //删除我的收藏
    DELETE_COLLECTION("delfav", "selftrip/queryhandler.ashx", 16),

    //我的收藏的list列表
    GET_MY_COLLECTION("getfavouritelist", "selftrip/queryhandler.ashx", 16),

    //浏览记录列表
    GET_BROWSED_HISTORY("getviewlist", "selftrip/queryhandler.ashx", 16),

    //短信提醒
    GET_SELFTRIP_ORDER_DETAIL_SEND_MSG("sendmsg", "selftrip/orderhandler.ashx", 16),

    //添加发票
    ADD_ORDER_DETAIL_INVOICE("addinvoice", "selftrip/orderhandler.ashx", 16);

    /**
     * Service name from each constant's first argument, returned by serviceName(). The strings mix
     * cases (GetSelfTripLineList, getprebookhotellist) and are stored with no case normalization.
     * The field is package-private and final, so classes in this package can also read it
     * directly.
     */
    final String mServiceName;
	/**
	 * Handler path with no scheme or host, e.g. selftrip/queryhandler.ashx, returned by action().
	 * It is stored exactly as passed, so selftrip/UnionQueryHandler.ashx on GET_SHORT_TOUR_ADVERT
	 * and selftrip/unionqueryhandler.ashx on the other union-query constants stay two different
	 * strings.
	 */
	final String mAction;
	/**
	 * Integer from the constructor's third argument (named options there), returned by
	 * cacheOptions(). Every constant in this enum passes 16 or 32. The value is stored without any
	 * check, so any other integer would be kept as is.
	 */
	final int mCache;

	/**
	 * Runs once per constant when the enum class initializes and only copies the three arguments
	 * into the final fields. Enum constructors are implicitly private, so no other instances can
	 * exist. A constant added after ADD_ORDER_DETAIL_INVOICE needs that entry's closing semicolon
	 * changed to a comma.
	 */
	private TravelParameter(String serviceName, String action, int options) {
		mServiceName = serviceName;
		mAction = action;
		// Stored under mCache even though the parameter is named options; both names refer to the
		// same value.
		mCache = options;
	}

	/**
	 * Returns the stored service name; for GET_LINE_LIST this is GetSelfTripLineList.
	 */
	public String serviceName() {
		return mServiceName;
	}

	/**
	 * Returns the stored handler path; for CANCEL_ORDER this is selftrip/orderhandler.ashx, which
	 * it shares with other order constants such as GET_SELF_TRIP_ORDER_DETAIL.
	 */
	public String action() {
		return mAction;
	}

	/**
	 * Returns the raw integer with no interpretation: GET_LINE_IMAGE_LIST yields 32 and
	 * GET_LINE_LIST yields 16.
	 */
	public int cacheOptions() {
		return mCache;
	}
}
