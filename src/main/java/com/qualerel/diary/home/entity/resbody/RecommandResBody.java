/*
 * Serializable picture record with id, image path, description and source image id, all strings.
 */
package com.qualerel.diary.home.entity.resbody;

import java.io.Serializable;

/**
 * 推荐图片集合对象
 * 
 */
public class RecommandResBody implements Serializable{
	public String hRIId;//头条资讯图片id
	public String imgUrl;//图片路径
	public String imgDesc;//图片描述
	public String sourceImageId;//来源图片ID
}
