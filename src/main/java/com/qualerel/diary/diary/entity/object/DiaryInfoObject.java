/*
 * Uses the same day, POI group and item layout as DiaryDetailInfoObject, but its items lack the
 * ID, code, comment and praise fields. No serialVersionUID is declared, so the version is computed
 * from the class shape. DiaryWriteObject maps string keys to lists of these items.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游记详情页返回大对象
 */
public class DiaryInfoObject implements Serializable {

    public String date;                 //游玩日期

    public String orderNum;             //序号

    public ArrayList<TravelNotesInfoTitleObject> stacks;

    public class TravelNotesInfoTitleObject implements Serializable {

        public String poiType;

        public String poiName;

        public String oldPoiID;

        public String poiDesc;

        public ArrayList<TravelNotesInfoImageObject> poiItems;
    }

    /**
     * Inner, not static: each item holds a reference to its outer DiaryInfoObject.
     */
    public class TravelNotesInfoImageObject implements Serializable {

        public String poiType;

        public String poiName;

        public String oldPoiID;

        public String poiDesc;
        
        public String type;

        public String time;                 //点评时间,传入点评详细地址

        public String textContent;

        public String imgDesc;

        public String imgURL;

        public String imgWidth;             //游记图片宽度

        public String imgHeight;            //游记图片高度

        public String latitude;

        public String longitude;

        public String placeName;            //目的地地区

    }
}
