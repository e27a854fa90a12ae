/*
 * Flat row for a travel note in list screens, with every value held as a string. travelNoteId and
 * traveNoteId are both labelled as the note ID, and title sits beside traveNoteTitle, so which one
 * carries data depends on the code that fills the row.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

/**
 * 游记列表页返回对象
 */
public class DiaryListObject implements Serializable {

    public String travelNoteId;     //游记id

    public String traveNoteId;     //游记id

    public String authorName;       //作者名称

    public String showDate;         //发表时间需要格式化

    public String title;            //游记标题

    public String traveNoteTitle;

    public String appCoverImgPath;  //app封面图

    public String coverImgPath;     //封面图

    public String travelNoteCode;   //游记编号

    public String authorPhotoURL;   //作者头像地址

    public String mainDestName;     //主目的地   ---默认定义为"中国"

    public String travelNoteLevel;

    public String startDate;        //游玩日期

    public String dayCount;         //游玩天数

    public String good;             //点赞数

    /**
     * Held as a string, not a boolean; the producer sets its encoding.
     */
    public String isCheck;          //该游记是否已被点赞

    public String size;             //图片个数

    public String musicId;          //音乐ID

    public String templateType;     //模板类型

    public String imageUrl;

    public String sceneryId;

    public String createTime;

    public String yid;

    public String yCode;            //转码游记编号

    public String yPublishTime;

    public String yLevel;

    public String checkStatus;

    public String yCheckStatus;

    public String viewCount;
}
