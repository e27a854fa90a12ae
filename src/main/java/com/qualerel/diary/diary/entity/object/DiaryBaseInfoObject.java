package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基础信息对象
 */
public class DiaryBaseInfoObject  implements Serializable{
    public String youJiCode;			//编号
    public String youJiTitleName;		//标题
    public String youJiAppCoverImgURL;  //游记封面
    public String youJiAppBaseConverImgURL;     //基础封面图
    /**
     * Dates, day counts and budget are text, and any numeric check is left to the caller.
     */
    public String startDate;			//出行日期  ----应传入编辑框值
    public String dayCount;				//出行天数  ----应传入编辑框值
    public String averageBudget;		//人均花费  ----应传入编辑框值
    public String authorID;				//作者ID
    public String authorName;			//作者名称
    public String chnSource;			//渠道来源
    public String youJiID;				//游记ID
    public String plantForm;			//平台

    /**
     * Starts null, so check it before iterating.
     */
    public ArrayList<TagObject> tags;      //具体返回值可以拆分出来的(每条游记目的地这里只传入中文名称)
}
