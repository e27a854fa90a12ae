/*
 * Flat record that mixes a jump target (position, newPosition, address, day) with one item's POI,
 * text, image size and coordinates.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

public class IndexInfo implements Serializable {
    public String position;         //游记跳转位置

    public String address;         //游记跳转地址

    public String type;

    public String day;

    public String newPosition;

    public String poiType;

    public String poiName;

    public String time;                 //点评时间,传入点评详细地址

    public String textContent;

    public String imgDesc;

    /**
     * Image address, named img here rather than imgURL as in the item classes.
     */
    public String img;

    public String imgWidth;             //游记图片宽度

    public String imgHeight;            //游记图片高度

    public String latitude;

    public String longitude;

    public String placeName;
}
