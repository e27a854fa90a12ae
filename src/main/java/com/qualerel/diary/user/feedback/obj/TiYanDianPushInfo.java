package com.qualerel.diary.user.feedback.obj;

/**
 * 体验点推送消息
 *
 */
public class TiYanDianPushInfo {
	
	/**
	 * 推送消息类型，
            "1",//门店
            "2",//活动
            "3",//他人点评
	 */
	public String messageType;
	
	public String pushType;
	
	/**
	 * contentType =img 图片，contentType=txt文本
	 */
	public String contentType;
	
	/**
	 * Read as an image or as text according to contentType, so the two fields must agree.
	 */
	public String content;
	
	/**
	 *  活动跳转链接
	 */
	public String jumpUrl;
	
	public String taskSn;
	
	/**
	 * 过期时间
	 */
	public String expireTime;

}
