package com.qualerel.lib.serv.module.ordercombination.entity.obj;

import java.io.Serializable;

/**
 * 退款订单（GetRefundOrderListResBody.orderListAll 的元素）
 */
public class OrderRefundObject implements Serializable {
}
