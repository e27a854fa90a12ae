/*
 * Response body of the order list request, holding tip texts, a comment link, all orders and
 * paging data.
 */
package com.qualerel.lib.serv.module.ordercombination.entity.resbody;

import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.ordercombination.entity.obj.OrderCombObject;

import java.util.ArrayList;

/**
 * 获取订单列表
 */
public class GetOrderListInfoResBody {
	public String orderListTips ; //全部订单显示头部信息
	public String commentTips;  //电影已完成订单底部
	public String commentJumpUrl; //评论url
	public String isOrdered;
	/**
	 * The list and pageInfo start non-null, so they are usable when the response leaves them out.
	 */
	public ArrayList<OrderCombObject> orderListAll = new ArrayList<OrderCombObject>(); //全部订单
	public PageInfo pageInfo = new PageInfo();
}
