/*
 * Order data for the payment success page: ids, city, coordinates as strings, start time, page
 * titles, a tip, a jump URL and extra info.
 */
package com.qualerel.lib.serv.module.webapp.entity.pay.params;

import java.io.Serializable;

/**
 * 支付成功页的订单信息
 */
public class PayPlatformOrderInfoObject implements Serializable {

    public String projectTag;

    public String orderId;

    public String orderSerialId;

    public String resourceId;

    public String cityId;

    public String cityName;

    public String latitude;

    public String longitude;

    public String startTime;

    public String actionBarTitle;

    public String headerTitle;

    public String paySuccessTip;

    public String sucOrderJumpUrl;

    public String extendInfo;
}
