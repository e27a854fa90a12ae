/*
 * Maps each travel-assistant and travel-plan web call to a fixed IParameter triple: a service
 * name, a handler path used as the action, and an integer cache option. Each constant is immutable
 * and returns its three constructor arguments unchanged through serviceName, action and
 * cacheOptions. Many constants share one handler path and differ only in service name, so the
 * service name is what tells those calls apart.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * Enum constants are singletons, so callers can compare parameters with == and use them as map
 * keys; a new call is added as a new constant with its three values.
 */
public enum AssistantParameter implements IParameter {

	/*-----------------------------------------Travel Assistant Module ------------------------*/

	/** 获取行程订单推送 */
	GET_SCHEDULE_ORDER_PUSH_V741("GetScheduleOrderPushV741","TravelAssistant/TravelAssistantHandler.ashx ", 16),

	/** 检查航班/火车是否存在 */
	CHECK_SPECIAL_DATA("checkinforpassenger","TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 删除我的助理 (当没有行程信息时，提供给用户删除的入口) */
	DELETE_TRAVEL_ASSISTANT("deletetravelassistant","TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 航班助理详情页面 */
	TRAVEL_ASSISTANT_FLIGHT_DETAIL("TravelAssistantFlightDetail", "flight/orderhandler.ashx", 16),

	/** 获取景点订单信息 */
	GET_SCENERY_ASSISTANT("travelsceneryorderdetail", "scenery/orderhandler.ashx", 16),

	/** 获取目的地详情天气信息描述 */
	GET_CITY_WEATHER_DETAIL("getcityweatherdetail", "common/general/NoticeHandler.ashx", 16),

	/** 获取助理描述信息 */
	TRAVEL_ASSISTANT_RECOMMEND("travelassistantrecommend", "TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 获取航班/火车历史列表数据 */
	GET_SCHEDULE_HISTORY_ORDER_LIST("getschedulehistoryorderlist", "TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 获取首页的行程列表数据 */
	GET_SCHEDULE_ORDER_LISt_V760("getscheduleorderlistv760","TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 通过火车获取火车助理数据 */
	GET_TRAIN_ASSISTANT_DETAIL("GetTrainTravelAssistantDetails", "train/orderhandler.ashx", 16),

	/** 获取该火车车次的途经站 */
	GET_TRAIN_ASSISTANTS_STOP("gettrainschedulebynonew", "train/queryhandler.ashx", 16),

	/** 检查航班/火车乘客信息 */
	CHECK_SPECIAL_DATA_V760("checkinforpassengerv760","TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 获取热门目的地和热门主题 */
	TRAVEL_KEYS("travelkeys","TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 获取兴趣点列表 */
	GET_POI_LIST_INFO("getpoilisinfo","aladdin/QueryHandler.ashx", 16),

	/*----------------------游玩助理 start----------------------*/
	/** 保存游玩助理行程点到我的助理 */
	SAVE_CHOICE_TRAVELS("savechoicetravels","TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 游玩助理行程列表 */
	GET_TRAVEL_FOLDER_DETAIL("gettravelfolderdetail","TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 统一商圈接口 标识 区域、学校、公园 */
	GET_AREA_LIST("getarealist","TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 创建游玩助理*/
	CREATE_TRAVEL_FOLDER("createtravelfolder","TravelAssistant/TravelAssistantHandler.ashx", 16),

	/** 删除游玩行程 */
	DELETE_TRAVEL_PLAN("deletetravelplan","TravelAssistant/TravelAssistantHandler.ashx", 16),
	/*----------------------游玩助理 end----------------------*/

	/*-----------------------------------------Travel Plan Module -------------------------*/
	/** 保存行程 */
	SAVE_JOURNEY("savejourney","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 保存火车信息到行程内 */
	SAVE_JOURNEY_DETAIL_FOR_TRAIN("savejourneydetailfortrain","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取火车的详情（修改火车信息） */
	GET_ITEM_DETAIL_FOR_TRAIN("getitemdetailfortrain","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取航班动态 */
	GET_FLIGHT_LIST("GetFlightDynamic", "flight/FlightDynamicHandler.ashx", 16),

	/** 拉取底部按钮菜单 */
	GET_MENU("getmenu","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取行程列表 */
	GET_JOURNEY_LIST("getjourneylist","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 保存航班信息到行程内 */
	SAVE_JOURNEY_FLIGHT_DETAIL("savejourneydetailforflight","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 保存需求点详情至行程 */
	SAVE_JOURNEY_DETAIL_FOR_NOTE("savejourneydetailfornote","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取行程中的需求点内容 */
	GET_JOURNEY_DETAIL_FOR_NOTE("getitemdetailfornote","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 保存景点信息至行程 */
	SAVE_JOURNEY_DETAIL_FOR_SCENERY("savejourneydetailforscenery","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取行程中的景点内容 */
	GET_JOURNEY_DETAIL_FOR_SCENERY("getitemdetailforscenery","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取行程中的航班内容 */
	GET_JOURNEY_FLIGHT_DETAIL("getitemdetailforflight","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 保存酒店信息至行程 */
	SAVE_JOURNEY_HOTEL_DETAIL("savejourneydetailforhotel","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取poi列表数据 */
	GET_POI_DATA("getpoidata","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取行程中的酒店内容 */
	GET_JOURNEY_HOTEL_DETAIL("getitemdetailforhotel","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 删除行程中的站点 */
	DELETE_TRAVEL_ITEM("deletetravelitem","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 添加行程进入我的分享*/
	ADD_TO_MY_JOURNEY("addtomyjourney","TravelAssistant/TravelShareHandler.ashx", 16),

	/** 保存排序后的行程点 */
	SAVE_SORTED_JOURNEY_ITEM("savesortedjourneyitem","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取行程中的酒店详情 */
	GET_HOTEL_ASSISTANT_DETAIL("getjourneydetailforhotel","TravelAssistant/TravelShareHandler.ashx", 16),

	/** 拉取文件夹列表 */
	GET_FOLDER_LIST("getfolderlist", "TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 保存兴趣点信息到行程 */
	SAVE_JOURNEY_DETAIL_FOR_POI("savejourneydetailforpoi","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 目的地列表 */
	GET_DESTINATION_LIST("getdestinationlist","TravelAssistant/TravelPlanHandler.ashx", 32),

	/** 目的地查询 */
	GET_DESTINATION_LIST_BY_KEYWORD("getdestinationlistbykeyword","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 兴趣点搜索列表 */
	GET_POI_SEARCH_LIST("getpoisearchlist","TravelAssistant/TravelPlanHandler.ashx", 16),

	/** 获取短途行程详情 */
	GET_JOURNEY_DETAIL_FOR_SHORT_TOUR("getjourneydetailforshorttour","TravelAssistant/TravelShareHandler.ashx", 16),
	/**
	 * This lone semicolon ends the constant list; Java requires it because a constructor, fields
	 * and methods follow.
	 */
	;

	/**
	 * Enum constructors are implicitly private and run once per constant when the class is
	 * initialized, so the three values stay fixed for the life of the process.
	 */
	AssistantParameter(String serviceName, String action, int cache) {
		// For example, TRAVEL_KEYS stores "travelkeys",
		// "TravelAssistant/TravelAssistantHandler.ashx" and 16.
		this.mServiceName = serviceName;
		this.mAction = action;
		this.mCache = cache;
	}

	/**
	 * These fields are package-private and final, so classes in this package can read them
	 * directly, but no code can reassign them.
	 */
	final String mServiceName;
	/**
	 * Holds a relative handler path, not a full URL; most constants point at
	 * TravelAssistantHandler.ashx, TravelPlanHandler.ashx or TravelShareHandler.ashx.
	 */
	final String mAction;
	/**
	 * Nearly every constant passes 16; GET_DESTINATION_LIST is the only one that passes 32.
	 */
	final int mCache;

	/**
	 * Returns the name stored at construction; for CHECK_SPECIAL_DATA_V760 this is
	 * "checkinforpassengerv760".
	 */
	@Override
	public String serviceName() {
		return mServiceName;
	}

	/**
	 * Returns the handler path exactly as it was passed to the constructor, with no base address
	 * added.
	 */
	@Override
	public String action() {
		return mAction;
	}

	/**
	 * Returns the stored integer unchanged; the enum gives no meaning to 16 or 32 and only passes
	 * the value on.
	 */
	@Override
	public int cacheOptions() {
		return mCache;
	}

}
