/*
 * Request fields naming the order to delete; unlike the cancel body, it also carries orderFlag.
 */
package com.qualerel.lib.serv.module.ordercombination.entity.reqbody;

/**
 * 删除订单
 */
public class OrderDeleteAllReqBody {
	public String memberId;
	public String projectTag;
	public String orderId;
	public String orderSerialId;
	public String orderFlag;
	public String tcExtendOrderId;
	public String orderFrom;
	public String extendOrderType;
	public String orderMemberId;
}
