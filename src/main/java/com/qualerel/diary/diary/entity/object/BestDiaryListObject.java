package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

/**
 * 最新精华页返回对象
 */
public class BestDiaryListObject implements Serializable{
    /**
     * 游记ID
     */
    public String travelNoteId;
    /**
     * 游记编号
     */
    public String travelNoteCode;
    /**
     * 游记副标题
     */
    public String title;
    /**
     * 游记大标题
     */
    public String mainDestName;
    /**
     * 游记等级 
     */
    public String travelNoteLevel;
    /**
     * 游记等级说明
     */
    public String travelNoteLevelName;
    /**
     * 发表时间
     */
    public String showDate;
    /**
     * 游记封面图
     */
    public String appCoverImgPath;
    /**
     * 原始游记封面图
     */
    public String coverImgPath;
    /**
     * 作者ID
     */
    public String authorID;
    /**
     * 作者性别
     */
    public String authorSex;
    /**
     * 作者名
     */
    public String authorName;
    /**
     * 游记详情页
     */
    public String youJiDetailUrl;
    /**
     * 评论数
     */
    public String commentCount;
    /**
     * 收藏数
     */
    public String collectCount;
    /**
     * 起始日期
     */
    public String startDate;
    /**
     * 天数
     */
    public String dayCount;
    /**
     * 点击数
     */
    public String viewCount;
    /**
     * 推荐数
     */
    public String recommendCount;
    /**
     * 作者头像
     */
    public String authorPhotoURL;
    /**
     * 原始封面图
     */
    public String coverImgPath_1600;
    /**
     * 游记封面图
     */
    public String appCoverImgPath_1600;
}
