package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 游记列表页reqBody
 */
public class DiaryListReqBody implements Serializable{
    public String destName;     //目的地名字
    public String destType;     //目的地类型: (1:国内  2:国外)
    public String destID;       //目的地ID
    public String startDate;    //起始日期
    public String pageIndex;    //页数
    /**
     * The default of 10 is not applied here; the field stays null until set.
     */
    public String pageSize;     //每页大小、默认10条
    /**
     * travelNoteType and appSysType start as "1" and "2", and every other field starts null.
     */
    public String travelNoteType = "1";
    public String memberId;     //会员id
    public String appSysType = "2";
    public String imageType;    //图片类型（16：1  4：3）
    public String searchType;   //1:目的地搜索,   2:标题搜索
    public String lowLevel;     //是否包含该等级以下的游记1=>包含,0=>不包含(用于创作页面搜索)。(lowLevel=0表示:只传入等级为该层的游记, lowLevel != 0表示:传入包括该层以下的游记)
}
