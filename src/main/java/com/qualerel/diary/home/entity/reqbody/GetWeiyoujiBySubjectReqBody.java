/*
 * Serializable request body for a paged list of entries under one subject, with string paging
 * fields.
 */
package com.qualerel.diary.home.entity.reqbody;

import java.io.Serializable;

/**
 * 普通游记主题游记列表
 * 
 */
public class GetWeiyoujiBySubjectReqBody implements Serializable{
	public String subjectId;
	public String pageIndex;
	public String pageSize;
	public String projectId;
	public String curLoginMemberId;
}
