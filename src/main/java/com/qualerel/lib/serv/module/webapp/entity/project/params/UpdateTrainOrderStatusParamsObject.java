/*
 * Parameters naming an order and its new status as both text and code.
 */
package com.qualerel.lib.serv.module.webapp.entity.project.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 更新火车票订单状态的参数
 */
public class UpdateTrainOrderStatusParamsObject extends BaseParamsObject {

    public String orderId;

    public String orderStatus;

    public String orderStatusCode;
}
