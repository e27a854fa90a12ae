/*
 * Request fields naming one order, its source and the member who owns it, used to ask for its
 * payment details.
 */
package com.qualerel.lib.serv.module.ordercombination.entity.reqbody;

/**
 * 订单支付详情
 */
public class GetOrderPayDetailReqBody {
	public String memberId;
	public String projectTag;
	public String orderId;
	public String orderSerialId;
	public String orderFrom;
	public String extendOrderType;
	public String orderMemberId;
}
