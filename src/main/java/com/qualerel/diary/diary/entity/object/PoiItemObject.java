/*
 * One text or image item inside a point of interest, tied to its PoiObject by poiCode and ordered
 * by orderNum; sent in GetYouJiUploadReqBody.poiItemsList.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

/**
 * 游记
 */
public class PoiItemObject implements Serializable{
    public String poiCode;              //所属轨迹编号
    public String orderNum;                     //顺序
    public String itemType;             //类型:文本、图片
    public String itemCode;             //子条目编号
    public String imgDesc;              //图片描述
    public String imgURL;               //图片地址
    public String imgWidth;             //图片宽高
    public String imgHeight;
    public String textContent;          //文本内容
}
