/*
 * Request body for a paged division list, filtered by project, logged-in member, name keyword,
 * level and division id; every field is a string, the page index and size included.
 */
package com.qualerel.diary.home.entity.reqbody;

import java.io.Serializable;

public class DivisionListReqBody implements Serializable {

	/**
	 * 项目ID
	 */
	public String projectId;
	/**
	 * 成员ID
	 */
	public String curLoginMemberId;
	/**
	 * 搜索关键字
	 */
	public String divisionName;
	/**
	 * 区域等级
	 */
	public String divisionLevel;
	/**
	 * 区域ID
	 */
	public String divisionId;
	/**
	 * 页面索引
	 */
	public String pageIndex;
	/**
	 * 页面大小
	 */
	public String pageSize;
}
