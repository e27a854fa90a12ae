/*
 * Request for one note's content by code and ID, plus the viewing member's ID.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 32.游记内容获取的ReqBody
 */
public class GetDiaryInfoReqBody implements Serializable{

    public String curMemberId;
    public String yCode;             //游记编号
    public String yId;               //游记Id
}
