/*
 * One trajectory entry of an uploaded note; PoiObject links back to it through journeyCode.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

/**
 * 轨迹
 */
public class JourneyObject implements Serializable{
    public String orderNum;                 //轨迹顺序
    public String date;                     //轨迹时间
    public String journeyCode;              //轨迹编号
}
