/*
 * Serializable data for one order in the combined order list, with nested types for related
 * questions, buttons, detail tags and ticket info. OffLineCache stores lists of it as Gson JSON,
 * and H5OrderWebService copies its identifiers into request bodies.
 */
package com.qualerel.lib.serv.module.ordercombination.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderCombObject implements Serializable {

	public String projectTag = "";
	public String title = "";
	public String amount = "";
	public String orderId = "";
	public String orderSerialId = "";
	public String tcExtendOrderId = "";
	public String orderCreateTime = "";
	public String orderStatus = "";
	public String firstDesc = "";
	public String scendDesc = "";
	public String jumpUrl = "";  //订单详情链接
	public String commentUrl = "";  //评论链接
	public String orderMajorKey = "";
	public String activitySortId = "";
	public String orderFlagDesc = "";
	/**
	 * Has no default, so it stays null unless the data sets it; only the delete request copies it.
	 */
	public String orderFlag;
	public String payUrl = "";
	public String jumpExinfo; // 用于业务详情调取订单详情
	public ArrayList<TagInfo> orderTagInfoList = new ArrayList<TagInfo>();  //订单
	public ArrayList<OrderCombObject.ButtonInfo> buttonInfoList = new ArrayList<OrderCombObject.ButtonInfo>();
	public String payMent = "";
	public String isPayTimes = "";
	/**
	 * These fields start as null, not as an empty string like most others.
	 */
	public String isGroupTrip;
	public String projectId; // 业务id
	public ArrayList<OrderCombObject.OrderDetailTagInfo> orderDetialTagInfoList = new ArrayList<OrderCombObject.OrderDetailTagInfo>();
	/**
	 * Created up front, so the ticket info is non-null unless the data replaces it with null.
	 */
	public OrderCombObject.TicketInfo sceneryTicketInfo = new OrderCombObject.TicketInfo();
	public String orderFrom = "";
	public String extendOrderType = "";
	public String orderMemberId = "";
	/**
	 * Null unless the data supplies it.
	 */
	public RelatedQuestion relatedQuestion; //常见问题
	public String phoneNumber;

	public static class RelatedQuestion implements Serializable {
		public ArrayList<OrderQuestion> questionList = new ArrayList<>();
		public String title = "常见问题：";
	}

	public static class OrderQuestion implements Serializable {
		public String jumpUrl;
		public String sort = "";
		/**
		 * Keeps this fixed default text until the data supplies another value.
		 */
		public String questionContent = "微信零钱支付限额是多少";
		public String questionId = "";
	}


	public static class ButtonInfo implements Serializable {
		public String buttonTitle = "";
		public String buttonType = "";
		public String buttonColor = "";
	}

	public static class OrderDetailTagInfo implements Serializable {
		public String orderTagColor = "";
		public String orderTagName = "";
	}

	public static class TicketInfo implements Serializable {
		public String shortNumber = "";
		public String showTitle = "";
		public String titlePrefix = "";
		public String isNeedQr = "";
	}

}
