/*
 * Maps each cross-channel request to a service name, a relative handler path and an int cache
 * value, all fixed per constant when the enum loads. The three @Override accessors return these
 * values unchanged. Code that accepts an IParameter can therefore read a request's target without
 * knowing which enum it came from. Many constants share one handler path and differ only in
 * service name, so the pair of strings, not either one alone, picks out a request.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 通用的网络请求集合
 */

public enum CommunalParameter implements IParameter {

    /**
     * Arguments are service name, handler path and cache value, in that order. Every path here is
     * relative, with no host or leading slash, and every cache value in this enum is 16 or 32.
     */
    GET_DATA_STATUS("GetDataStatus", "Common/General/SearchHandler.ashx", 16),
    GET_SEARCHKEYWORD("GetSearchKeyword", "hotel/queryhandler.ashx", 16),
    GET_ALL_CHANGEDATA("GetAllChangeData", "Common/General/SearchHandler.ashx", 16),
    /**
     * GET_STAYINCITY carries 32 while GET_SEARCHKEYWORD, on the same hotel/queryhandler.ashx,
     * carries 16, so the cache value belongs to each request rather than to its handler.
     */
    GET_STAYINCITY("getStayInCity", "hotel/queryhandler.ashx", 32),
    COLLECT_POSITION("collectposition", "Common/General/AdministrativeDivisionsHandler.ashx", 16),
    GET_LOCATION_INFO("getlocationinfo", "Common/General/AdministrativeDivisionsHandler.ashx", 16),
    GET_FLIGHTCITY("GetFlightCity", "Flight/queryhandler.ashx", 16),
    GET_RECOMMEND_INDEX("GetRecommendIndex", "Common/general/RecommendHandler.ashx ", 32),
    GET_MEMBERORDER_COLLECT("GetMemberOrderCollect", "common/membership/OrderCenterHandler.ashx", 32),
    DIANPIN_RESOURCE("DianPinResource", "common/outsystem/DianPinHandler.ashx", 16),
    /**
     * pub/home/IndexHandler.ashx serves many constants in this enum, including home index, search,
     * debug tools and device config. GET_INDEX_RECOMMANDV740 points at
     * homeholiday/IndexHandler.ashx instead, so the file name alone does not identify the handler.
     */
    GET_HOMEINDEX("GetHomeIndex", "pub/home/IndexHandler.ashx", 16),
    SEARCH_ALL("searchall", "pub/home/IndexHandler.ashx", 16),
    GET_WEIXIN_CARDCOUPON("Getweixincardcoupon", "common/general/WeiXinCardCouponHandler.ashx", 16),
    GET_HOME_INDEX_V70("GetHomeIndexV70", "pub/home/IndexHandler.ashx", 16),
    GET_HOME_INDEX_V730("gethomeindexv730", "pub/home/IndexHandler.ashx", 16),
    IMAGE_UPLOAD("ImageUpload", "common/General/ImageUploadHandler.ashx", 16),
    /**
     * Paths keep their casing as written. Common/general/noticehandler.ashx here and
     * common/general/NoticeHandler.ashx under GET_CITY_WEATHER_PM are different strings to
     * String.equals, and nothing in this enum normalizes them.
     */
    GET_NOTICE_INFO("GetNoticeInfo", "Common/general/noticehandler.ashx", 16),
    GET_PAY_NOTICE("GetPayNotice", "Common/general/noticehandler.ashx", 32),
    FLIGHT_ALISECURE_PAY("flightalisecurepay", "flight/paymenthandler.ashx", 16),
    GET_CALENDAR_HOLIDAY("getcalendarholiday", "Common/general/calendarhandler.ashx", 16),
    GET_ADVERTISEMENT("GetAdvertisement", "Common/general/noticehandler.ashx", 16),
    GET_ANDROID_OPEN_IMG("GetAndroidOpenImg", "Common/general/noticehandler.ashx", 16),
    GET_COUPON_TIPS("GetCouponTips", "memberextend/membership/CouponHandler.ashx", 16),
    GET_ALLTIPS("GetAllTips", "Common/general/noticehandler.ashx", 16),
    GET_MEMBERSHIP_HOTEL_FAVARITE("GetMembershipHotelFavarite", "Common/membership/membershipfavaritehandler.ashx", 16),
    GET_MEMBERSHIP_SCENERY_FAVARITE("GetMembershipSceneryFavarite", "Common/membership/membershipfavaritehandler.ashx", 16),
    /**
     * SAVE_CLIENT_CRASH, UPLOAD_SERVER_EXCEPTION and UPLOAD_INTERFACE_COAST_TIME all target
     * clienttracelog/General/NoticeHandler.ashx, which CrashCollectionParameter also uses.
     */
    SAVE_CLIENT_CRASH("saveclientcrash", "clienttracelog/General/NoticeHandler.ashx", 16),
    GET_WEBAPPVERSION_INCREMENT_PACKAGE("getwebappversionincrementpackage", "common/general/H5PackageHandler.ashx", 16),
    GET_YOUBI("getyoubi", "member/General/General.ashx", 16),
    GET_INDEX_RECOMMAND("GetIndexRecommand", "pub/home/IndexHandler.ashx", 16),
    GET_INDEX_RECOMMANDV740("GetIndexRecommandV740", "homeholiday/IndexHandler.ashx", 16),
    /**
     * 普通的银行卡相关接口
     */
    GET_COMMON_CREDITCARD_LIST("GetCommonCreditCardList", "pay/General/TCCreditCardHandler.ashx", 16),
    /**
     * The saved-card entries share pay/General/TCCreditCardHandler.ashx, while the two
     * card-payment entries below go to hotel/paymenthandler.ashx.
     */
    SAVE_COMMON_CREDIT_CARD("SaveCommonCreditCard", "pay/General/TCCreditCardHandler.ashx", 16),
    DELETE_COMMON_CREDIT_CARD("DeleteCommonCreditCard", "pay/General/TCCreditCardHandler.ashx", 16),
    CHECK_CREDIT_CARD_EXIST("CheckCreditCardExist", "pay/General/TCCreditCardHandler.ashx", 16),
    CREDIT_CARD_PAYMENT("CreditCardPayment", "hotel/paymenthandler.ashx", 16),
    NON_MEMBER_CREDIT_CARD_PAYMENT("NonMemberCreditCardPayment", "hotel/paymenthandler.ashx", 16),
    GET_ALI_MOBILE_WAPBANK("GetAliMobileWapBank", "pay/General/TCCreditCardHandler.ashx", 32),
    WEIXIN_PAYMENT("weixinpayment", "common/pay/WeixinPaymentHandler.ashx", 16),
    UPDATE_APPOINTMENTS_STATE("updateAppointmentsState", "common/pay/WeixinPaymentHandler.ashx", 16),
    SCENERY_QQPAY("SceneryQQPay", "scenery/Paymenthandler.ashx", 16),
    SCENERY_JIANHANG_PAY("SceneryJianHangPay", "scenery/Paymenthandler.ashx", 16),
    MAINTSIN_XG_TOKEN("MaintainXGToken", "mymessage/PushNotification/AndroidPushHandler.ashx", 16),
    GET_LOCAL_PUSH_LIST("GetLocalPushList", "pub/pushnotification/commonpushhandler.ashx", 32),
    /**
     * Constant names do not always echo the service string. UPLOAD_SERVER_EXCEPTION sends
     * saveclientlog and EXCEPTION_MSG_BACK_SHOW sends GetDebugTools, so search by the string when
     * tracing a request.
     */
    UPLOAD_SERVER_EXCEPTION("saveclientlog", "clienttracelog/General/NoticeHandler.ashx", 16),
    EXCEPTION_MSG_BACK_SHOW("GetDebugTools", "pub/home/IndexHandler.ashx", 16),
    EXCEPTION_MSG_BACK("savebugfeedback", "common/general/ClientFeedBackHandler.ashx", 16),
    GET_DESTNAME_BY_DESTCODE("getdestnamebydestcode", "pub/home/IndexHandler.ashx", 16),
    UPLOAD_INTERFACE_COAST_TIME("saveclientcosttimelog", "clienttracelog/General/NoticeHandler.ashx", 16),
    /**
     * The V730 and V812 search entries are separate constants on the same handler. Nothing in this
     * enum chooses between them; the caller picks one.
     */
    GLOBAL_SEARCH_ALL_V730("searchallv730", "search/searchhandler.ashx", 32),
    GLOBAL_SEARCH_ALL_V812("searchallv812", "search/searchhandler.ashx", 32),
    GLOBAL_SEARCH_ALL_HOT_KEYWORDS("searchallhotkeywords", "search/searchhandler.ashx", 32),
    GLOBAL_SEARCH_HOT_KEYWORDS("gethotrecommendsearchkey", "search/searchhandler.ashx", 32),
    GLOBAL_SEARCH_NEARBY_SCENERY("searchnearbyscenery", "search/searchhandler.ashx", 16),
    RECOMMAND_WEEKPRAISE("recommandweekpraisev740", "pub/home/IndexHandler.ashx", 16),
    GET_SURVEY_INFO("getsurveyinfo", "Common/General/ClientFeedBackHandler.ashx", 16),
    GET_QUERY_LIST("getquerylist", "common/General/AdministrativeDivisionsHandler.ashx", 16),
    GET_GUESS_YOU_LIKE_INFO("getguessyoulikeinfo", "pub/home/IndexHandler.ashx", 16),
    //安卓机型配置
    GET_ANDROID_DEVICE_CONFIG("getandroiddeviceconfig", "pub/home/IndexHandler.ashx", 16),
    GET_CITY_WEATHER_PM("getcityweatherpm", "common/general/NoticeHandler.ashx", 16),
    GET_MY_RED_PACKAGE_AD("getmyredpackagead", "hongbao/MyRedPackageHandler.ashx", 16),
    GET_ORDER_LIST_COUNTS("getorderlistcounts","ordercenter/Order/OrderListHandler.ashx", 16),
    /**
     * The lone semicolon closes the constant list. Because Java accepts a trailing comma before
     * it, a new entry can follow GET_ORDER_LIST_COUNTS without editing that line.
     */
    ;

    /**
     * The fields have package access and are final, so classes in this package can read them
     * directly but nothing can reassign them after the constructor runs.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    /**
     * Enum constructors run once per constant during class initialization and cannot be called
     * from other code. The arguments are stored as given, with no null or range checks.
     */
    CommunalParameter(String serviceName, String action, int cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    /**
     * Only the relative path is stored, with no host or scheme.
     */
    @Override
    public String action() {
        return mAction;
    }

    /**
     * Returns the stored int exactly as declared, with no mapping or default applied.
     */
    @Override
    public int cacheOptions() {
        return mCache;
    }
}
