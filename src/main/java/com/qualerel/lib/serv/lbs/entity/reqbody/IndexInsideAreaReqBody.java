/*
 * Request body that sends a coordinate as strings together with its location type.
 */
package com.qualerel.lib.serv.lbs.entity.reqbody;

/**
 * 查询坐标所在区域
 */
public class IndexInsideAreaReqBody {
    public String lat;
    public String lng;
    public String locationType;
}
