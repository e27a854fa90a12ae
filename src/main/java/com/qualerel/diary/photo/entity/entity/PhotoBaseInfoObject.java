/*
 * Serializable set of public string fields describing a photo-diary post: author, main
 * destination, point of interest, cover images, start date, text content, and source and platform
 * tags.
 */
package com.qualerel.diary.photo.entity.entity;

import java.io.Serializable;

public class PhotoBaseInfoObject implements Serializable{
    public String authorID; //作者ID
    public String authorName; //作者名称
    public String mainDestID;
    public String oldPoiID;
    public String mainDestName;
    public String youJiAppBaseConverImgURL; //行程日记默认图片
    public String youJiAppCoverImgURL;
    public String poiName;
    public String startDate;
    public String txtContent;
    public String poiType;
    public String travelType;
    public String chnSource;
    public String plantForm;
}
