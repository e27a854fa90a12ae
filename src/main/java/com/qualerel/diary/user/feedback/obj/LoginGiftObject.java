/*
 * Plain holder for one login gift's display texts, icon, status and target link, all kept as
 * strings.
 */
package com.qualerel.diary.user.feedback.obj;

/**
 * 登录礼
 * 
 */
public class LoginGiftObject {

	public String privilegeIcon;

	public String privilegeName;

	public String subTitle;

	public String status;

	public String statusName;

	public String tag;

	public String linkUrl;

}
