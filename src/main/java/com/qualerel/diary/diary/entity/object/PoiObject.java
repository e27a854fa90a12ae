/*
 * One point of interest within a trajectory, joined to its JourneyObject by journeyCode and
 * referenced by PoiItemObject through poiCode.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

/**
 * 点评
 */
public class PoiObject implements Serializable{
    public String journeyCode;                 //位于的轨迹编号
    public String orderNum;                     //顺序
    public String poiName;                      //点评名称
    public String poiType;                      //点评类型
    public String poiCode;                      //点评编号
}
