/*
 * Request data holder; all nine fields are public Strings, with coordinates in lon and lat and two
 * separate city ids.
 */
package com.qualerel.lib.serv.module.recommend.entity.reqbody;

/**
 * 相似推荐列表
 */
public class GetSimilarListReqbody {
    public String callFrom;
    public String projectTag;
    public String resourceCity;
    public String resourceId;
    public String memberId;
    public String lon;
    public String lat;
    public String selectcityId;
    public String loCityId;
}
