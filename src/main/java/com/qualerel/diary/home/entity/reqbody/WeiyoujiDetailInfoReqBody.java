/*
 * Request body naming the project, the logged-in member and the light-travel id whose details are
 * wanted.
 */
package com.qualerel.diary.home.entity.reqbody;

import java.io.Serializable;

public class WeiyoujiDetailInfoReqBody implements Serializable {

	/**
	 * 项目ID
	 */
	public String projectId;
	/**
	 * 当前登录用户ID
	 */
	public String curLoginMemberId;
	/**
	 * 微游记ID
	 */
	public String lightTravelId;
}
