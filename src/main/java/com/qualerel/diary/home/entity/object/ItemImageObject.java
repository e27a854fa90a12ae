/*
 * Holds one image entry of a note: its order, its height and width, and two image URLs keyed 130
 * and 680, all as strings.
 */
package com.qualerel.diary.home.entity.object;

import java.io.Serializable;

public class ItemImageObject implements Serializable {
	
	/**
	 * 顺序
	 */
	public String orderNum;
	/**
	 * 图片的高度
	 */
	public String imgHeight;
	/**
	 * 图片的Url（长度：130）
	 */
	public String imgUrl_130;
	/**
	 * 图片的Url（长度：680）
	 */
	public String imgUrl_680;
	/**
	 * 图片的宽度
	 */
	public String imgWidth;

}
