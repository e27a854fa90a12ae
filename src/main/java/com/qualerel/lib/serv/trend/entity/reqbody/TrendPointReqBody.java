/*
 * Request body for one upload. Its point list starts empty and TrendProcessor fills it just before
 * sending.
 */
package com.qualerel.lib.serv.trend.entity.reqbody;

import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;

import java.util.ArrayList;

/**
 * 轨迹节点请求体
 */
public class TrendPointReqBody {
    public ArrayList<TrendPoint> pointList;

    public TrendPointReqBody() {
        pointList = new ArrayList<>();
    }
}
