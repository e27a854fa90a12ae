/*
 * Payment parameters wrapping the order string in a serializable PayOrderInfo.
 */
package com.qualerel.lib.serv.module.webapp.entity.pay.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.io.Serializable;

/**
 * 支付参数：payOrderInfo.payContent 为交给支付 SDK 的订单串
 */
public class PayCreditcardParamsObject extends BaseParamsObject {

    public PayOrderInfo payOrderInfo;

    /**
     * Nested holder with one field, payContent.
     */
    public static class PayOrderInfo implements Serializable {
        public String payContent;
    }
}
