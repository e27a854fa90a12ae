/*
 * Request body carrying only the id of the subject whose detail is requested.
 */
package com.qualerel.diary.home.entity.reqbody;

import java.io.Serializable;

/**
 * 获取普通游记主题详情
 * 
 */
public class GetSubjectDetailReqBody implements Serializable{
	public String subjectId;
}
