/*
 * Request with member id, city id, and longitude and latitude as strings.
 */
package com.qualerel.lib.serv.module.comment.entity.reqbody;

public class ShakeRecommendDianpingReqBody {

    // 会员ID
    public String memberId;
    // 经度
    public String lon;
    // 纬度
    public String lat;
    // 城市ID
    public String cityId;

}
