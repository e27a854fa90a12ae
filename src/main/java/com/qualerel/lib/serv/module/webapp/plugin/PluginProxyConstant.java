/*
 * Holds the string IDs that an H5 call carries as its jsApiName. Plugins compare them with equals
 * to decide whether they handle a call, so each value must match the H5 side exactly, including
 * case.
 */
package com.qualerel.lib.serv.module.webapp.plugin;

/**
 * H5与Native交互的插件的ID，保持跟H5定义一致
 */
public class PluginProxyConstant {

	/**
	 * 选择城市
	 */
	public static final String SELECT_CITY = "select_city";
	public static final String SET_CITY = "set_city"; // 选完城市需要把城市保存

	public static final String PICK_COMMON_CONTACTS = "pick_common_contacts"; // 从联系人中选人
	
	public static final String CROP_PHOTO = "crop_photo";// 相机拍照(选择照片)裁剪照片
	
	public static final String CHOOSE_PHOTO = "choose_photo";// 选择照片(相机拍照)
	
	public static final String PICK_IFLIGHT_CALENDAR = "pick_iflight_calendar"; // 机票日历
	
	public static final String PICK_FLIGHT_COMMON_CONTACTS = "pick_flight_common_contacts"; // 从联系人中选人
	public static final String PICK_INTERFLIGHT_COMMON_CONTACTS = "pick_interflight_common_contacts"; // 从联系人中选人(国际机票)

	/**
	 * Each travel product has its own city-selection ID rather than sharing SELECT_CITY, so a
	 * handler for one ID does not receive the others.
	 */
	public static final String SAVE_FLIGHT_HISTORY_CITY = "save_flight_history_city"; // 机票-保存历史出发地
	public static final String SELECT_FLIGHT_CITY = "select_flight_city"; // 机票-选择地点
	public static final String SELECT_TRAIN_CITY = "select_train_city"; // 火车票-选择地点
	public static final String SELECT_DISCOVERY_CITY = "select_discovery_city"; //发现acts-选择地点
	public static final String SELECT_DISPORT_CITY="select_disport_city";//打开选择目的地页面
	
	/**
	 * These three IDs are the ones AlarmManagerImpl accepts in isSupported and dispatches in
	 * subHandler.
	 */
	public static final String SET_ALARM_INFO = "set_alarm_info"; // 设置闹钟
	public static final String CANCEL_ALARM_INFO = "cancel_alarm_info"; // 取消闹钟
	public static final String GET_ALARM_INFO = "get_alarm_info"; // 获取是否已经设置过闹钟
	
	public static final String PAY_PLATFORM = "pay_platform"; // 支付宝/银联支付
	public static final String PAY_CREDITCARD = "pay_creditcard"; // 信用卡支付
	/**
	 * This shares its comment with PAY_PLATFORM but is a distinct string, so a handler matching
	 * one does not answer the other.
	 */
	public static final String FLIGHT_PAY_PLATFORM = "flight_pay_platform"; // 支付宝/银联支付
	
	public static final String OPEN_HOTEL_MAP = "open_hotel_map"; // 酒店-打开地图
	public static final String OPEN_COMMENTLIST = "open_commentlist"; // 评论列表页
	public static final String OPEN_COMMENT_CENTER = "open_comment_center"; // 打开我的点评
	public static final String WRITE_COMMENT = "write_comment"; // 写点评
	
	public static final String SAVE_FLIGHT_NONMEMBER_ORDER = "save_flight_nonmember_order"; // 非会员机票订单保存

	public static final String OPEN_RECOMMEND_PAGE = "open_recommend_page"; // 公共单品推荐位打开新页面

	public static final String OPEN_HOTEL_BOOK_PAGE = "open_hotel_book_page"; // 公共预订新页面

	/**
	 * Unlike the other IDs this value is camel-cased, and since matching uses equals it must be
	 * written exactly so.
	 */
	public static final String WX_ONNEWINTENT = "wx_onNewIntent"; // 微信登陆

	public static final String KEYWORD_SEARCH = "keyword_search"; // 关键字搜索

}
