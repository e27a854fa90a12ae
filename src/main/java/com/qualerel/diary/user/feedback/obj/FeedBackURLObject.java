/*
 * Holds a single feedback image URL as a string, with no logic.
 */
package com.qualerel.diary.user.feedback.obj;

/**
 * 反馈URL对象
 */
public class FeedBackURLObject {

	public String imgUrl;

}
