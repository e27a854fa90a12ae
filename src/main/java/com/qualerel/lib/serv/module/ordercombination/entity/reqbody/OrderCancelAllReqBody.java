/*
 * Request fields naming the order to cancel, with tcExtendOrderId alongside the order and serial
 * ids.
 */
package com.qualerel.lib.serv.module.ordercombination.entity.reqbody;

/**
 * 取消订单
 */
public class OrderCancelAllReqBody {
	public String memberId;
	public String projectTag;
	public String orderId;
	public String orderSerialId;
	public String tcExtendOrderId;
	public String orderFrom;
	public String extendOrderType;
	public String orderMemberId;
}
