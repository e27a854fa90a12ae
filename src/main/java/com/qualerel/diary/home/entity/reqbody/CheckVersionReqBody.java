/*
 * Carries a version type and a version number, both strings, for a version-check request.
 */
package com.qualerel.diary.home.entity.reqbody;

import java.io.Serializable;

public class CheckVersionReqBody implements Serializable {

	/**
	 * 版本类型
	 */
	public String versionType;
	/**
	 * 版本号
	 */
	public String versionNumber;
}
