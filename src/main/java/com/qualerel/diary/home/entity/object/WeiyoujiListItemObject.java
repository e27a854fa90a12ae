/*
 * Serializable data holder for one list entry: author details, country, city and POI ids and
 * names, counts and statuses, cover image paths at two sizes with dimensions, and lists of images,
 * videos and subjects. It also holds text, area, detail and share URLs. It has no methods, so
 * fields are filled and read directly. Every field is a String except the three lists and the int
 * fields position, lineCount and currentPosition.
 */
package com.qualerel.diary.home.entity.object;

import java.io.Serializable;
import java.util.List;

/**
 * 微游记
 */
public class WeiyoujiListItemObject implements Serializable {
    public String lightTravelId;
    public String authorID;
    public String authorName;
    public String authorPhotoURL;
    public String countryId;
    public String countryName;
    public String cityId;
    public String cityName;
    public String poiID;
    public String poiName;
    public String publishTime;
    public String praiseStatus;
    public String praiseCount;
    public String commentCount;
    public String scanCount;
    public String checkStatus;
    public String titleName;
    public String lightTravelCode;
    public String appCoverImgPath_130;
    public String appCoverImgPath_680;
    public String contentType;
    public String poiType;

    public String appCoverImgWidth;
    public String appCoverImgHeight;

    /**
     * These lists start null until assigned, so readers must check for null before iterating them.
     */
    public List<ItemImageObject> imgsList;
    public List<ItemVideoObject> videosList;
    public List<ItemSubjectObject> subjectList;

    public String txtCotent;

    public String lightTravel_Poi_Native_AreaURL;
    public String lightTravel_City_Native_AreaURL;
    public String lightTravel_Country_Native_AreaURL;

    public String lightTravelH5DetailURL;

    public String shareURL;

    public String authorSex;

    public String imgOrVideoInfo;

    public int position;
    /** 每个item的行数*/
    public int lineCount = -1;               // 默认为-1
    public int currentPosition;

}
