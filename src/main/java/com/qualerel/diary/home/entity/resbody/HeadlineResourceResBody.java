package com.qualerel.diary.home.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页高旅列表对象
 * 
 */
public class HeadlineResourceResBody implements Serializable{
	public String hRId;//头条资讯id
	public String resouceId;//汇源图片id
	public String source;//来源
	public String sourceName;//来源名称
	public String redirectUrl;//跳转路径
	public String title;//标题
	public String subTitle;//子标题
	public String readCount;//阅读数
	public String shareCount;//分享数
	public String replyCount;//评论数
	public String zanCount;//赞数
	public String memberName;//作者名称
	/**
	 * Unlike the list in HomeGolvResBody, this list is not initialised and stays null until set.
	 */
	public ArrayList<RecommandResBody> picList;//图片集合
}
