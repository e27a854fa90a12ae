/*
 * Request body for a paged list tied to one POI by id and name, sent with project, logged-in
 * member, page index and size, and app version, all as strings.
 */
package com.qualerel.diary.home.entity.reqbody;

import java.io.Serializable;

public class WeiyoujiListReqBody implements Serializable {

	/**
	 * 项目ID
	 */
	public String projectId;
	/**
	 * 当前登录用户Id
	 */
	public String curLoginMemberId;
	/**
	 * poiId
	 */
	public String poiId;
	/**
	 * poi名称
	 */
	public String poiName;
	/**
	 * 第几页
	 */
	public String pageIndex;
	/**
	 * 每页显示多少条数据
	 */
	public String pageSize;
	/**
	 * 版本
	 */
	public String appVersion;
}
