/*
 * Plain holder pairing a feedback project type's display name with its role id.
 */
package com.qualerel.diary.user.feedback.obj;

/**
 * 反馈项目类型
 */
public class FeedbackProjectTypeObject {

	public String projectName;// type名称
	public String roleId; // type项目id
	
}
