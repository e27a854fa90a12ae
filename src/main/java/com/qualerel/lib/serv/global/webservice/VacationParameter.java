/*
 * Catalogs the vacation (度假) web-service calls as enum constants. Each constant fixes a service
 * name, a relative handler path and an integer cache option of 16 or 32, and three accessors
 * return these unchanged. Most constants target dujia/ handlers, but some point elsewhere, such as
 * communitymiddleapi/CommunityTopicHandler.ashx, aladdin/QueryHandler.ashx or
 * gwpt/TravelConsultantHandler.ashx. GET_INSTALLMENT_BALANCE here carries the same three values as
 * the constant of that name in TravelParameter, but the two belong to separate types.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 度假服务参数
 * 
 */
public enum VacationParameter implements IParameter {


    // 获取度假团长列表
    GROUP_LEADER_LIST("getgroupleaderlinelist","dujia/listhandler.ashx", 32),
    // 获取度假主题列表
	THEME_LIST("getthemetravelallthemelist","dujia/indexhandler.ashx", 32),
	// 获取度假关键字补全
	GET_DUJIA_NAME_AUTO_COMPLETE("GetDujiaNameAutoComplete","dujia/queryhandler.ashx",32),

	// 获取度假线路列表
	LINE_LIST("getdujialinelist","dujia/listhandler.ashx",32),
	// 获取度假目的地
	DESTINATION_LIST("getdujiaregiondestlist","dujia/listhandler.ashx",32),
	// 获取简化度假目的地
	DESTINATION_LIST_SIMPLE("getdujiaspeciallinecity","dujia/listhandler.ashx",32),
	// 获取线路筛选信息
	FILTER_INFO("getdujialinelistfilter","dujia/listhandler.ashx",32),

	// 获取目的地下所有目的地
	DEST_LIST("getdujiadestlist","dujia/listhandler.ashx",32),
	// 获取度假线路详情
	GET_DUJIA_LINE_DETAIL("GetDujiaLineDetail","dujia/queryhandler.ashx",32),

	// 获取度假线路产品价格日历
	PRICE_CALENDAR("getdujialineprice","dujia/queryhandler.ashx",16),

	/**
	 * Separate from PRICE_CALENDAR just above. Both use dujia/queryhandler.ashx with cache option
	 * 16, but this one sends getdujiapriceofcalendar instead of getdujialineprice.
	 */
	GET_DUJIA_PRICE_OF_CALENDAR("getdujiapriceofcalendar","dujia/queryhandler.ashx",16),
	// 获取度假线路机票行程
	GET_FLIGHT_AND_JOURNEY_INFO("getdujiaflightandjourneyinfo", "dujia/queryhandler.ashx", 32),

	//  获取度假配送行李
    GET_DUJIA_FLIGHT_CONSIGN("getdujiaflightconsign", "dujia/listhandler.ashx", 32),

    // 获取度假线路酒店信息
	HOTEL_INFO("getdujiahotelinfo","dujia/queryhandler.ashx",32),
	// 获取度假线路优惠信息
	DISCOUNT_INFO("getdujialinepreferential","dujia/queryhandler.ashx",16),
	// 获取度假线路团长信息
	GET_DUJIA_LINE_LEADER("getdujialeaderlist","dujia/detailhandler.ashx",32),
	// 获取签证信息
	VISA_INFO("GetDuJiaVisaInfo","dujia/queryhandler.ashx",32),

	// 获取温馨提示
	GET_DUJIA_TRAVEL_TIPS("GetDuJiaTravelTips","dujia/queryhandler.ashx",32),

	// 获取问答信息
	QA_INFO("getaskinfobyproductid","communitymiddleapi/CommunityTopicHandler.ashx",32),
	// 获取可预订精品推荐列表
	GET_DUJIA_BOUTIQUE_RECOMMEND("getjingpintuijianlist", "yingxiao/Recommend/RecommendHandler.ashx", 32),
	// 度假推荐精品
	DUJIA_RECOMMEND_PLAY("getpoisummarylist", "aladdin/QueryHandler.ashx", 32),
	// 获取度假线路详情网页地址
	GET_DUJIA_ONLINE_URL("getdujiaonlineurl", "dujia/detailhandler.ashx", 16),

	// 获取度假现金红包列表
	GET_DUJIA_RED_PACKET_LIST("getdujiaredpacketlist", "dujia/RedPackageHandler.ashx", 16),
	// 领取度假现金红包
	RECEIVE_DUJIA_RED_PACKET("receivedujiaredpacket", "dujia/RedPackageHandler.ashx", 16),
	// 获取度假现金红包分享信息
	DUJIA_RED_PACKET_SHARE_INFO("dujiaredpacketpreshareinfo", "dujia/RedPackageHandler.ashx", 16),

	//自由行-获取加载 判断是否有其他费用
	CHECK_ADDITIONAL_PRODUCT("checkfreetouradditionallistisexisting", "dujia/listhandler.ashx", 16),
	//自由行-获取其他费用列表
	GET_FREE_TOUR_ADDITIONAL_LIST("getfreetouradditionallist", "dujia/listhandler.ashx", 16),
	// 自由行-获取日历价格
	ADDITIONAL_PRICE_DATE("getfreetourprodpricedatelist", "dujia/listhandler.ashx", 16),

	//度假  自由行切 机加酒 补充名单
	GET_PACKAGE_FLIGHT_HOTEL_INFO("getfreetourflighthotelinfo","dujia/freepackagehandler.ashx", 16),
	/**
	 * Falls under the comment above together with the next six constants. Every entry from
	 * GET_PACKAGE_FLIGHT_HOTEL_INFO through CHECK_ORDER targets dujia/freepackagehandler.ashx with
	 * cache option 16 and differs only by service name.
	 */
	GET_PACKAGE_FLIGHT_LIST("getfreetourpackageflightlist","dujia/freepackagehandler.ashx", 16),
	GET_PACKAGE_RETURN_FLIGHT_LIST("getfreetourreturnflightlist","dujia/freepackagehandler.ashx", 16),
	GET_PACKAGE_HOTEL_LIST("getfreetourpackagehotellist","dujia/freepackagehandler.ashx", 16),
	CHECK_RESOURCE_TYPE("freetourresourcecheck","dujia/freepackagehandler.ashx", 16),
	CHECK_PRICE("freetourvalidateprice","dujia/freepackagehandler.ashx", 16),
	SUBMIT_FIGHT_ORDER("freetourflighttemporder","dujia/freepackagehandler.ashx", 16),
	CHECK_ORDER("freetourcheckorder","dujia/freepackagehandler.ashx", 16),

	// 度假新提交订单
	DUJIA_SUBMIT_ORDER("DujiaSubmitOrder","dujia/orderhandler.ashx", 16),
    //度假新提交订单非会员
    NO_MEMBER_SUBMIT_ORDER("nomembersubmitorder", "dujia/orderhandler.ashx", 16),
	// 再次报名
	DUJIA_POST_AGAIN("dujiapostagain","dujia/orderhandler.ashx", 16),
	// 获取保险信息
	DUJIA_NEW_INSURANCE_INFO("getdujianewinsurancelist","dujia/detailhandler.ashx", 32),
	// 度假验证优惠码
	CHECK_DISCOUNT_CODE("dujiacheckprefercode","dujia/detailhandler.ashx", 16),

    // 分期付款免息额度查询
    GET_INSTALLMENT_BALANCE("getinstallmentbalance", "pay/JinRong/JinRongHandler.ashx", 16),

    // 获取度假订单详情
	GET_DUJIA_ORDER_DETAIL("GetDujiaOrderDetail","dujia/orderhandler.ashx",16),
	// 非会员获取度假订单详情
	GET_NOMEMBER_ORDERDETAIL("getnomemberorderdetail", "dujia/orderhandler.ashx", 16),
	// 获取补款明细信息
	ADDITIONAL_ORDER_INFO("getdujiaadditionorderdetail","dujia/orderhandler.ashx", 32),
	// 删除订单
	DELETE_ORDERD("deletedujiaorder","dujia/orderhandler.ashx", 16),
	// 获取注意事项图片
	NOTICE_IMAGE_URL("getdujianoticeimgurl","dujia/orderhandler.ashx", 32),
	// 订单中修改旅客资料
	SAVE_TRAVELLER("freetoursavepassengers","dujia/freepackagehandler.ashx", 16),
	// 订单中提交旅客证件照片
	SAVE_TRAVELLER_EXTRA_INFO("updatedujiaorderremark","dujia/orderhandler.ashx", 16),
	// 获取撤销退款的可用支付列表
	GET_DU_JIA_ADDITIONAL_INFO("getdujiaorderadditionalinfo", "dujia/orderhandler.ashx", 16),
	// 获取度假退款详情
	GET_VACATION_REFUND_DETAIL("getdujiarefundordersandtrajectory", "dujia/orderhandler.ashx", 16),
	// 添加被驳回的退款订单重新支付的次数
	GET_DU_JIA_ADD_PAY_TIMES("dujiaaddpaytimes", "dujia/orderhandler.ashx", 16),
	// 删除被驳回的退款订单重新支付的次数
	DU_JIA_DEL_PAY_TIMES("dujiadelpaytimes", "dujia/orderhandler.ashx", 16),
	// 获取度假退款被重新支付列表
	GET_DU_JIA_PAY_TIMES_LIST("getdujiapaytimeslist", "dujia/orderhandler.ashx", 16),
	// 取消原因已提交
	SUBMIT_REASON("submitdujiaordermodifyremark","dujia/orderhandler.ashx",16),
	// 目的地发短信
	SEND_SMS_FOR_CONSULTANT("sendsmsforconsultant","gwpt/TravelConsultantHandler.ashx",16);

    /**
     * Service name from each constant's first argument, stored unchanged and returned by
     * serviceName(). Values mix cases, e.g. GetDujiaNameAutoComplete and getdujialinelist.
     */
    final String mServiceName;
	/**
	 * Relative handler path returned by action(). Paths differ in case as well, such as
	 * dujia/RedPackageHandler.ashx beside dujia/orderhandler.ashx, and are not normalized.
	 */
	final String mAction;
	/**
	 * Third constructor argument (named options there), returned by cacheOptions() without
	 * validation; constants here pass 16 or 32.
	 */
	final int mCache;

	/**
	 * Called once per constant at class initialization and only assigns fields, so adding a
	 * constant needs just a new list entry. The list ends at SEND_SMS_FOR_CONSULTANT with a
	 * semicolon, which must become a comma if an entry is appended after it.
	 */
	private VacationParameter(String serviceName, String action, int options) {
		mServiceName = serviceName;
		mAction = action;
		mCache = options;
	}

	/**
	 * Returns the service name, e.g. getdujialinelist for LINE_LIST.
	 */
	public String serviceName() {
		return mServiceName;
	}

	/**
	 * Returns the handler path, e.g. aladdin/QueryHandler.ashx for DUJIA_RECOMMEND_PLAY.
	 */
	public String action() {
		return mAction;
	}

	/**
	 * Returns the raw option: 32 for LINE_LIST, 16 for PRICE_CALENDAR.
	 */
	public int cacheOptions() {
		return mCache;
	}
}
