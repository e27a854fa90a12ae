/*
 * Serializable request body for a paged list filtered by division, carrying paging values, the
 * logged-in member id and division fields as strings.
 */
package com.qualerel.diary.home.entity.reqbody;

import java.io.Serializable;

/**
 * 获取微游记列表请求ReqBody
 * 
 */
public class GetWeiyoujiByDivisionReqBody implements Serializable{
	public String projectId;
	public String pageIndex;
	public String pageSize;
	public String curLoginMemberId;
	public String divisionId;
	public String divisionLevel;
	public String divisionName;
}
