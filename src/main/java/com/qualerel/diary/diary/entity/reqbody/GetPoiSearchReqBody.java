/*
 * POI search request with a mode, latitude and longitude, paging and a keyword, each as a string.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * poi搜索reqBody
 */
public class GetPoiSearchReqBody implements Serializable {
    public String requestMode;
    public String lat;
    public String lon;
    public String pageIndex;
    public String pageSize;
    public String keyword;
}
