/*
 * Response body for one travel diary's content, with its text, author, counts and dates, a Tag of
 * trip attributes, and the day entries in travelDays. Counts, dates and flags are all held as
 * strings.
 */
package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.DiaryDetailInfoObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取游记内容
 */
public class GetTravelDiaryInfoResBody implements Serializable {
    /**
     * 游记APPH5页面路径
     */
    public String youJiDetailURL_H5;
    /**
     * 作者头像地址
     */
    public String authorPhotoURL;
    /**
     * 作者Id
     */
    public String authorID;
    /**
     * 游记的Cover
     */
    public String youJiAppCoverImgURL;
    /**
     * 游记名称
     */
    public String youJiTitleName;
    /**
     * 点赞量
     */
    public String praiseCount;
    /**
     * 主目的地
     */
    public String mainDestName;
    /**
     * 编辑标志
     */
    public String editMsg;
    /**
     * 主目的地Id
     */
    public String mainDestID;
    /**
     * 评论数
     */
    public String commentCount;
    /**
     * 游记天数
     */
    public String dayCount;
    /**
     * 作者性别
     */
    public String authorSex;
    /**
     * 作者名称
     */
    public String authorName;
    /**
     * 出行日期
     */
    public String startDate;
    /**
     * 能否编辑
     */
    public String beedit;
    /**
     * 标签
     */
    public Tag tags;
    /**
     * 游记日期
     */
    public ArrayList<DiaryDetailInfoObject> travelDays = new ArrayList<>();
    /**
     * 是否已赞
     */
    public String praiseStatus;

    /**
     * As a non-static inner class, each Tag keeps a reference to its enclosing
     * GetTravelDiaryInfoResBody, so creating a Tag needs an outer instance and serializing a Tag
     * also serializes that outer object.
     */
    public class Tag implements Serializable {
        /**
         * The three tag values are free strings; nothing here limits them to a fixed set.
         */
        public String travelWith;
        public String travelStyle;
        public String travelCost;
    }
}
