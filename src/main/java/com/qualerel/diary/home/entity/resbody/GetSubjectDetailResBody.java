/*
 * Response body wrapping a single subject detail object, which stays null until something assigns
 * it.
 */
package com.qualerel.diary.home.entity.resbody;

import com.qualerel.diary.home.entity.object.WeiyoujiSubjectDetailObject;

import java.io.Serializable;

/**
 * 获取普通游记主题详情ResBody
 * 
 */
public class GetSubjectDetailResBody implements Serializable{
	public WeiyoujiSubjectDetailObject subjectInfo;
}
