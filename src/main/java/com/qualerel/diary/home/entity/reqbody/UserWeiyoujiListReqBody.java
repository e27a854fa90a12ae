/*
 * Request body for one author's paged list, carrying project, logged-in member, author id, page
 * index and size, app version, check status and a description, all as strings.
 */
package com.qualerel.diary.home.entity.reqbody;

import java.io.Serializable;

public class UserWeiyoujiListReqBody implements Serializable {

	/**
	 * 项目Id
	 */
	public String projectId;
	/**
	 * 当前登录用户Id
	 */
	public String curLoginMemberId;
	/**
	 * 作者Id
	 */
	public String authorId;
	/**
	 * 页面索引
	 */
	public String pageIndex;
	/**
	 * 页面大小
	 */
	public String pageSize;
	/**
	 * app版本
	 */
	public String appVersion;
	/**
	 * 检查状态
	 */
	public String checkStatus;
	/**
	 * 描述
	 */
	public String bewrite;

}
