/*
 * Request data holder that combines the user's location, the resource's location and the order
 * identifiers; all fourteen fields are public Strings, the dates and coordinates included.
 */
package com.qualerel.lib.serv.module.recommend.entity.reqbody;

/**
 * 订单成功页推荐链接请求
 */
public class GetRecUrlReqBody {
    public String memberId;
    public String cityId;
    public String selcityId;
    public String latitude;
    public String longitude;
    public String projectTag;
    public String resourceId;
    public String resourceLat;
    public String resourceLon;
    public String resourceCity;
    public String orderUseDate;
    public String orderId;
    public String orderSerialId;
    public String extendInfo;
}
