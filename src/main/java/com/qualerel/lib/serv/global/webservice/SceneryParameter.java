/*
 * Declares the scenic-spot calls as enum constants: order operations on scenery/orderhandler.ashx,
 * queries on scenery/queryhandler.ashx, and ticket-wallet calls on
 * scenerywallet/tickethandler.ashx, followed by payment and selftrip handlers. Each constant
 * passes an operation name, a handler path and a cache value to the constructor, which stores them
 * in final fields. serviceName(), action() and cacheOptions() return those fields unchanged. The
 * grouping exists only in the comments; declaration order affects nothing beyond values() and
 * ordinal().
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * The only cache values used in this enum are 16 and 32, fixed per constant and read back through
 * cacheOptions().
 */
public enum SceneryParameter implements IParameter {
    //订单相关
	/** 得到订单支付状态（计直） */
	GET_ORDER_DETAIL("GetOrderDetail", "scenery/orderhandler.ashx", 16),
	/** 取消订单 */
	CANCEL_ORDER("CancelOrder", "scenery/orderhandler.ashx", 16),
	/** 生成红包（计直） */
	GET_GEN_REDPACKAGE("genredpackage", "scenery/orderhandler.ashx", 16),
	/** 获取保险信息 */
	GET_LIMIT_INSURANCE("getlimitinsurance", "scenery/orderhandler.ashx", 16),
	/** 出行人翻页json */
	INSURANCE_ORDER_OPER("insuranceorderoper", "scenery/orderhandler.ashx", 16),
	/** 创建发票信息(计直) */
	CREATE_INVOICE_INFO("createinvoiceinfo", "scenery/orderhandler.ashx", 16),
	/** 退款进度 */
	GET_REFUND_PROGRESS_FOR_PUB("getrefundprogressforpub", "scenery/orderhandler.ashx", 16),
	/** 逻辑删除标记 */
	SECENERY_PRETEND_DELETEORDER("secenerypretenddeleteorder", "scenery/orderhandler.ashx", 16),
	/** 通兑券列表 */
	GET_COUPLET_TICKET_LIST("getcoupletticketlist", "scenery/orderhandler.ashx",16),
	/** 游客通兑券列表 */
	GET_NOMEMBER_COUPLET_TICKET_LIST("getnomembercoupletticketlist","scenery/orderhandler.ashx",16),
	
	/** 获取取消原因列表 */
	GET_ORDER_CANCEL_REASON_LIST("getordercancelreasonlist", "scenery/orderhandler.ashx", 32),
	/** 订单状态 */
	GET_SCENERY_ORDER_STATETRACK("getsceneryorderstatetrack", "scenery/orderhandler.ashx", 16),
	/** 获取退款详情 */
	GET_REFUND_DETAIL("getrefunddetail", "scenery/orderhandler.ashx", 16),
	/** 价格变化提交 */
	SCENERY_YI_YUAN_SUBMIT("SceneryYiYuanSubmit", "scenery/orderhandler.ashx", 16),
	/** 景点组合订单提交 */
	SCENERY_COMBINE_ORDER("SceneryCombineOrder", "scenery/orderhandler.ashx", 16),
	/** 游客景点组合订单提交 */
	SCENERY_NOMEMBER_COMBINE_ORDER("Scenerynomembercombineorder", "scenery/orderhandler.ashx", 16),   
	/** 景点价格变化预下单 */
	SCENERY_YI_YUAN_CHECK("SceneryYiYuanCheck", "scenery/orderhandler.ashx", 16),
	/** 获取景点附加信息 */
	GET_SCENERY_EXTRA_ORDER("getSceneryExtraOrder", "scenery/orderhandler.ashx", 16),
    /** 获取会员订单列表 */
    GET_ORDER_LIST("GetOrderList", "scenery/orderhandler.ashx", 16),
    /** 游客取消 */
    NOMEMBER_CANCEL_ORDER("NoMemberCancelOrder", "scenery/orderhandler.ashx", 16),
    /** 游客订单详情 */
    NON_MEMBER_GET_SCENERY_ORDER_DETAIL("NonMemberGetSceneryOrderDetail", "scenery/orderhandler.ashx", 16),

	/** 当前登录用户信息 */
	GET_ORDER_DETAIL_REALTIME("GetOrderDetailRealTime", "scenery/orderhandler.ashx", 16),

	/** 未登录用户信息 */
	NON_MEMBER_GET_SCENERY_ORDER_DETAIL_REALTIME("NonMemberGetSceneryOrderDetailRealTime", "scenery/orderhandler.ashx", 16),

	/**上传景区图片*/
	SCENERY_PICTURE_UPLOAD("SceneryPictureUpload","scenery/orderhandler.ashx",16),

    /** 获取我的订单详情中退款进度列表 */
    GET_REFUND_PROGRESS("GetRefundProgress","scenery/orderhandler.ashx",16),

    /** 提交申请退款 */
    CREATE_REFUND_BILL("CreateRefundBill","scenery/orderhandler.ashx",16),
    
    
    /** 景点相关接口 */
    /** 获取区域列表信息 */
    GET_SCENERY_SPECIAL_CARDSDATA("getsceneryspecialcardsdata", "scenery/queryhandler.ashx", 16),
	/** 获取出境景点列表信息 */
	GET_POI_LISTINFO("getpoilistinfo", "scenery/queryhandler.ashx", 16),
	/** 获取出境景点热门推荐列表 */
	CET_OVERSEA_HOT_SALE_LIST("gethotscenerylistinfo", "scenery/queryhandler.ashx", 16),
	/** 获取出境景点城市列表 */
	CET_OVERSEA_CITY_LIST("getoverseacitylist", "scenery/queryhandler.ashx", 32),
	/** *搜索景点CityName,CityCode,PoiId* */
	SEARCH_SCENERY_CITYS("searchscenerycitys", "scenery/queryhandler.ashx", 16),
	/** 获取全部景点列表信息通过自动补全景点code、名称、城市信息 */
	GET_OVERSEA_LIST_INFO("getoversealistinfo", "scenery/queryhandler.ashx", 32),

	/** 获取红包列表 */
	GET_SCENERY_REDPACKAGE_LIST("GetSceneryRedpackageList", "scenery/queryhandler.ashx", 16),
	/** 获取景点详情相似推荐列表数据 */
	GET_SCENERY_DETAIL_SIMILAR_LIST("getscenerysimilarrecommendlist","scenery/queryhandler.ashx", 16),
	/** 获取景点报价 */
	GET_ACTIVITY_PRICE_CALENDAR("getactivitypricecalendar", "scenery/queryhandler.ashx", 16),

	/** 景点预定须知接口 */
	GET_TICKET_KNOWS_INFO("getticketknowsinfo", "scenery/queryhandler.ashx", 16),

	/**上传图片key*/
	GET_SCENERY_PICTURE_UP_LOAD_KEY("getscenerypictureuploadkey","scenery/queryhandler.ashx", 16),
    /** 保险详情接口 */
    GET_INSURANCE_LIST("GetInsuranceList","scenery/queryhandler.ashx", 16),

    /**
     * 景点列表实体
     */
    GET_SCENERY_HOME("GetSceneryHome", "scenery/queryhandler.ashx", 32), //  景点目的地频道列表
    /**
     * In this block, each trailing Chinese comment describes the constant on its own line, not the
     * next one.
     */
    GET_NEAR_BY_SCENERYLIST("getnearbyscenerylist", "scenery/queryhandler.ashx", 32), //  景点目的地周边景点列表
    GET_SCENERY_KEY_WORDS("GetSceneryKeyWords", "scenery/queryhandler.ashx", 32), //  周边景点热词
    /**
     * PRICE_CALENDAR and SCENERY_PRICE_SEARCH both use scenery/queryhandler.ashx but have
     * different operation names, so they are separate server calls.
     */
    PRICE_CALENDAR("PriceCalendar", "scenery/queryhandler.ashx", 16), 
    /**
     * MyNearbyParameter has a constant with this same name. Its operation string differs only in
     * letter case (getScenerySearchList), and its path is spelled scenery/QueryHandler.ashx. The
     * two belong to different enum types, so they cannot be swapped at compile time.
     */
    GET_SCENERY_SEARCH_LIST("getscenerysearchlist", "scenery/queryhandler.ashx", 16), // 景点搜索接口
    
    /**
     * 景点详情
     */
    SCENERY_PRICE_SEARCH("SceneryPriceSearch", "scenery/queryhandler.ashx", 16), //  景点产品报价日历数据
    /**
     * MyNearbyParameter declares this same operation name and path with cache value 32, so the
     * cache option sent for this lookup depends on which enum's constant the caller passes.
     */
    GET_SCENERY_LIST_BY_LONLAT("GetSceneryListByLonLat", "scenery/queryhandler.ashx", 16), //  获取周边列表
    GET_SCENERY_DETAIL("GetSceneryDetail", "scenery/queryhandler.ashx", 32),  //  景点详情
    GET_SCENERY_IMAGE_LIST("GetSceneryImageList", "scenery/queryhandler.ashx", 32),//获取景点图片列表
    GET_SCENERY_NAME_AUTOCOMPLETE("getscenerynameautocomplete", "scenery/queryhandler.ashx", 32), //  获取联想词
    
    /**
     * 景点展示列表
     */
    GET_SCENERY_SHOW_LIST("GetSceneryShowList", "scenery/queryhandler.ashx", 16),
    	
    /** 
     * NewPOI 
    */
    
    GET_HAVE_SCENERY_CITY_LIST("GetHaveSceneryCityList", "scenery/queryhandler.ashx", 32),
    
    /**
     * 获取景区相册
     */
    GET_MERGED_SCENERY_IMAGELIST("getmergedsceneryimagelist","scenery/queryhandler.ashx",16),

	/**
	 * The operation name getSceneryPicture is passed through exactly as written, including its
	 * capital P.
	 */
	GET_SCENERY_PICTURE("getSceneryPicture", "scenery/queryhandler.ashx", 32),

	/** 删除景区图片 */
	DELETE_SCENERY_PICTURE("DeleteSceneryPicture","scenery/queryhandler.ashx",16),

	/** 我的景区图片列表 */
	GET_IMG_LIST_BY_USER("GetImgListByUser","scenery/queryhandler.ashx",32),

	/** 获取订单入口 */
	GET_MEMBER_ORDER_COUNT("getmemberordercount", "scenery/queryhandler.ashx", 16),

	/**
	 * 景点二维码
	 * */
	GET_SCENERY_QR_CODE("GetSceneryQrCode","scenery/queryhandler.ashx",16),

	/** 景点通票相关 */
    GET_TICKET_INDEX("GetTicketIndex","scenerywallet/tickethandler.ashx",32),
	/** 非激活券详情 */
	GET_NOT_ACTIVED_TICKET_DETAIL("GetNotActivedTicketDetail","scenerywallet/tickethandler.ashx",32),
    /** 通票订单列表 */
    GET_TICKET_ORDER_LIST("GetTicketOrderList","scenerywallet/tickethandler.ashx",16),
    /** 我的激活码列表 */
    GET_MY_ACTIVE_CODES("GetMyActiveCodes","scenerywallet/tickethandler.ashx",16),
    /** 激活券详情 */
    GET_ACTIVED_TICKET_DETAIL("GetActivedTicketDetail","scenerywallet/tickethandler.ashx",32),
    /** 激活码绑定 */
    ACTIVE_CODE_BIND("ActiveCodeBind","scenerywallet/tickethandler.ashx",16),
    /** 激活码激活 */
    ACTIVE_CODE_ACTIVE("ActiveCodeActive","scenerywallet/tickethandler.ashx",16),
    /** 我的激活码详情 */
    GET_MY_ACTIVE_CODE_DETAIL("GetMyActiveCodeDetail","scenerywallet/tickethandler.ashx",16),
    /** 券详情价格日历 */
    SCENERY_WALLET_PRICE_CALENDAR("SceneryWalletPriceCalendar","scenerywallet/tickethandler.ashx",16),
    
    /**拥有的可用优惠券**/
    GET_AVAILABLE_CODE("getavailablecode","scenerywallet/tickethandler.ashx",16),
    /** 删除优惠券 */
    REMOVE_MEMBER_CODE("RemoveMemberCode","scenerywallet/tickethandler.ashx",16),

    /** 游玩人列表接口 */
    GET_SCENERY_TFPARTNER_LIST("getScenerytfpartnerList","scenerywallet/tickethandler.ashx",32),
    
    /**
     * GET_PAY_INFO is the only constant on scenery/paymenthandler.ashx. The two constants after it
     * use selftrip handlers, and the last one closes the list with a semicolon.
     */
    GET_PAY_INFO("getpayinfo", "scenery/paymenthandler.ashx", 16),
	/** 一口价查询 */
	GET_SELFTRIP_LINE_LIST("GetSelfTripLineList", "selftrip/queryhandler.ashx", 32),
	/** 拼团信息查询 */
	GET_GROUP_TOURIST_LIST("GetGroupTouristList", "selftrip/unionqueryhandler.ashx", 32);

	/**
	 * Holds the first constructor string, for example "GetOrderDetail" for GET_ORDER_DETAIL, and
	 * serviceName() returns it.
	 */
	private final String mServiceName;
	/**
	 * Holds the handler path, for example "scenery/orderhandler.ashx", and action() returns it.
	 */
	private final String mServiceAction;
	/**
	 * Holds the third constructor argument unchanged, which is 16 or 32 in this enum.
	 */
	private final int mCache;

	/**
	 * Runs once per constant when the enum class initialises. It stores its arguments without
	 * checks, so the accessors return whatever was passed.
	 */
	SceneryParameter(String serviceName, String action, int cache) {
		mServiceName = serviceName;
		mServiceAction = action;
		mCache = cache;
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
		return mCache;
	}
	
}
