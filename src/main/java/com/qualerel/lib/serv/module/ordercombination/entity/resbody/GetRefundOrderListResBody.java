/*
 * Response body of the refund order list, holding a tip, the refund orders and paging data.
 */
package com.qualerel.lib.serv.module.ordercombination.entity.resbody;

import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.ordercombination.entity.obj.OrderRefundObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款订单列表
 */
public class GetRefundOrderListResBody {
	/**
	 * Defaults to an empty string, so it is not null when the response leaves it out.
	 */
	public String orderListTips = ""; //提示
	public List<OrderRefundObject> orderListAll = new ArrayList<OrderRefundObject>(); //全部订单
	public PageInfo pageInfo = new PageInfo();
}
