/*
 * Models one day of a travel note's detail page: a date, an order number and a list of POI groups.
 * Each group has its own list of items holding text or image data, size, coordinates, and comment
 * and praise counts. DiaryAllWriteObject uses the item type as its map values.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游记详情页返回大对象
 */
public class DiaryDetailInfoObject implements Serializable{
    
    /**
     * Fixed version ID lets serialized copies still match this class as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String date;                 //游玩日期

    public String orderNum;             //序号

    public ArrayList<TravelNotesInfoTitleObject> stacks;

    /**
     * Non-static inner class, so building one needs an outer instance (outer.new
     * TravelNotesInfoTitleObject()), and serializing it also writes that outer object.
     */
    public class TravelNotesInfoTitleObject implements Serializable{
        private static final long serialVersionUID = 1L;

        public String poiType;

        public String poiName;

        public String oldPoiID;

        public String poiDesc;

        public ArrayList<TravelNotesInfoImageObject> poiItems;
    }

    public class TravelNotesInfoImageObject implements Serializable{
        private static final long serialVersionUID = 1L;

        public String itemID;

        public String itemCode;                    //当前游记编号

        public String type;

        public String poiType;
        
        public String poiName;

        public String oldPoiID;

        public String poiDesc;

        public String time;                 //点评时间,传入点评详细地址

        public String textContent;

        public String imgDesc;

        public String imgURL;

        public String imgWidth;             //游记图片宽度

        public String imgHeight;            //游记图片高度

        public String latitude;

        public String longitude;

        public String commentCount;         //评论数

        public String praiseCount;          //赞数

        public String praiseStatus;         //1:赞过 0:没赞过

        public String placeName;            //目的地地区

    }
}
