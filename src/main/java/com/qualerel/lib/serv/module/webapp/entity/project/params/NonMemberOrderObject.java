/*
 * One train ticket order kept for a non-member: ids, dates, train, route, price, state and contact
 * mobile, all as strings.
 */
package com.qualerel.lib.serv.module.webapp.entity.project.params;

import java.io.Serializable;

/**
 * H5 保存的非会员火车票订单
 */
public class NonMemberOrderObject implements Serializable {

    public String orderId;

    public String orderSerialId;

    public String createDate;

    public String travelDate;

    public String trainNo;

    public String trainTypeCode;

    public String startCityName;

    public String endCityName;

    public String totalPrice;

    public String orderStateCode;

    public String orderStateDesc;

    public String linkMobile;
}
