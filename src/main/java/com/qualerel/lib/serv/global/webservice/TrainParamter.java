/*
 * Describes the train-ticket calls. Order detail, list, cancel and removal use
 * train/orderhandler.ashx. There is also a payment check, city and schedule queries, and the
 * grab-ticket order flow on train/GrabTicketHandler.ashx. Each constant stores an operation name,
 * a handler path and a cache value (16 for all of them), which the IParameter accessors return
 * unchanged.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum TrainParamter implements IParameter {

	/** 获取火车票订单详情 */
	GET_TRAIN_ORDER_DETAILS("GetTrainOrderDetails", "train/orderhandler.ashx", 16),
	/** 获取火车票订单列表 */
	GET_TRAIN_ORDER_LIST("GetTrainOrderList", "train/orderhandler.ashx", 16),
	/** 取消火车票订单 */
	TRAIN_ORDER_CANCEL("TrainOrderCancel", "train/orderhandler.ashx", 16),
	TRAIN_ORDER_DISAPPEAR("TrainOrderDisappear", "train/orderhandler.ashx", 16),
	/**
	 * GET_PAYMENT_STATUS_CHECK is the only constant on train/PaymentHandler.ashx.
	 */
	GET_PAYMENT_STATUS_CHECK("getpaymentstatuscheck", "train/PaymentHandler.ashx", 16),
	/** 搜索城市列表的全局接口(火车) */
	GET_TRAIN_ALL_CITY_V2("gettrainallcityv2", "train/queryhandler.ashx", 16),
	/** 车次查询接口(高铁) */
	GET_TRAIN_SCHEDULE_BY_NO_NEW("gettrainschedulebynonew", "train/queryhandler.ashx", 16),
	/**
	 * This constant is wrapped over two lines; the 16 on the next line is still its third
	 * constructor argument.
	 */
	GET_TRAIN_SCHEDULE_BY_DEST_NEW("gettrainschedulebysrcdestnew", "train/queryhandler.ashx",
			16),
	/** 模拟抢票起提交定时订单(模拟请求动车抢票的接口) */
	GET_TRAIN_GRAB_BOOK_ORDER("TrainGrabTicketBookOrder", "train/GrabTicketHandler.ashx", 16),
	/** 模拟抢票获取定时订单列表接口 */
	GET_TRAIN_GRAB_LIST("TrainGrabTicketGetOrderList", "train/GrabTicketHandler.ashx", 16),
	/** 模拟抢票获取定时订单详情接口 */
	GET_TRAIN_GRAB_LIST_DETAIL("TrainGrabTicketGetOrderDetails", "train/GrabTicketHandler.ashx",
			16),
	/** 模拟抢票获取抢票成功的提示list */
	GET_TRAIN_GRAB_TICKET_CONFIG("TrainGrabTicketGetConfig", "train/GrabTicketHandler.ashx", 16),
	/** 模拟抢票推送抢票成功的消息 */
	GET_TRAIN_GRAB_NOTICE_SERVER("TrainGrabTicketNotice", "train/GrabTicketHandler.ashx", 16),
	/** 模拟抢票通知券户端请求抢票的结果和状态 */
	GET_TRAIN_GRAB_ORDER_STATUS("TrainGrabTicketGetOrdersStatus", "train/GrabTicketHandler.ashx", 16),
	/** 模拟抢票删除订单 */
	GET_TRAIN_GRAB_DELETE_ORDER("TrainGrabTicketDeleteOrder", "train/GrabTicketHandler.ashx", 16),
	/** 模拟抢票重新下单 */
	GET_TRAIN_GRAB_REBOOT_ORDER("TrainGrabTicketReBook", "train/GrabTicketHandler.ashx", 16),
	/** 模拟抢票取消定时订单 */
	GET_TRAIN_GRAB_CANCEL_ORDER("TrainGrabTicketCancelOrder", "train/GrabTicketHandler.ashx", 16),
	/** 模拟抢票根据站点cityname 得到站点信息 */
	GET_TRAIN_GRAB_STATION_CODE_BY_NAME("TrainGetStationCodeByName", "train/GrabTicketHandler.ashx",
			16);

	/**
	 * These fields are private, unlike the package-private fields in several sibling enums, so
	 * other classes can reach them only through the accessors.
	 */
	private final String mServiceName;
	private final String mServiceAction;
	private final int mCache;

	/**
	 * Enum constructors are implicitly private, so the explicit modifier does not change access.
	 */
	private TrainParamter(String serviceName, String action, int cache) {

		mServiceName = serviceName;
		mServiceAction = action;
		mCache = cache;
	}

	@Override
	public String action() {

		return mServiceAction;
	}

	@Override
	public String serviceName() {

		return mServiceName;
	}

	@Override
	public int cacheOptions() {

		return mCache;
	}
}
