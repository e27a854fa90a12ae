/*
 * Request to delete one travel note, identified by both code and ID, on behalf of its author.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 游记删除reqBody
 */
public class GetDiaryDelReqBody implements Serializable {
    public String yCode;            //游记编号
    public String yId;              //游记Id
    public String authorId;         //会员Id
    public String authorName;       //会员真实姓名
}
