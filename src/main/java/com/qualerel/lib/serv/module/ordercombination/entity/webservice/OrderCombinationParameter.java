/*
 * Lists backend services as IParameter values, each holding a service name, a handler path and a
 * cache option value.
 */
package com.qualerel.lib.serv.module.ordercombination.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum OrderCombinationParameter implements IParameter {
    /**
     * The first five entries share one handler path and differ only in their service name.
     */
    GET_ORDER_LIST_INFO("GetOrderListInfo", "ordercenter/Order/OrderListHandler.ashx", 16),
    GET_ORDER_FILTER_INFO("getorderfilterinfo", "ordercenter/Order/OrderListHandler.ashx", 16),
    ORDER_DELETE_ALL("orderdeleteall", "ordercenter/Order/OrderListHandler.ashx", 16),
    ORDER_CANCEL_ALL("ordercancelall", "ordercenter/Order/OrderListHandler.ashx", 16),
    GET_ORDER_PAY_DETAIL("getorderpaydetail", "ordercenter/Order/OrderListHandler.ashx", 16),
    /**
     * The refund and invoice entries point to their own handler paths under orderservice.
     */
    GET_REFUND_ORDER_LIST("getrefundorderlist", "orderservice/OrderRefundHandler.ashx", 16),
    GET_INVOICE_LIST("getinvoicelist", "orderservice/OrderInvoiceHandler.ashx", 16),
    GET_INVOICE_MAIL_DETAIL("getinvoicemaildetail", "orderservice/OrderInvoiceHandler.ashx", 16),
    /**
     * The comma before the semicolon is allowed by the language and adds no constant.
     */
    CANCEL_YONGCHE_ORDER("cancelorder", "car/CarOrder.ashx", 16),;
    final String mServiceName;
    final String mAction;
    /**
     * Returned as cacheOptions; every entry here passes the same value, 16.
     */
    final int mCache;

    OrderCombinationParameter(String serviceName, String action, int cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }

}
