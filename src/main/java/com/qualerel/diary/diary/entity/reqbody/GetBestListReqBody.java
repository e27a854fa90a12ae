package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 最新精华页reqBody
 */
public class GetBestListReqBody implements Serializable {
    public String startDate;    //起始年月
    /**
     * Paging fields are text, and the default of 10 is not set here, so pageSize stays null until
     * assigned.
     */
    public String pageIndex;    //页数
    public String pageSize;     //每页大小、默认10条
    public String searchType;   //0：最新  1：精华
}
