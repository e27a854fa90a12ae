/*
 * Request body holding only a type value for the subject list query.
 */
package com.qualerel.diary.home.entity.reqbody;

import java.io.Serializable;

/**
 * 获取主题列表请求Body
 * 
 */
public class WeiyoujiSubjectReqBody implements Serializable{
	public String type;
}
