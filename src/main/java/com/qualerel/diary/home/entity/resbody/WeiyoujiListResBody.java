/*
 * Response body for a paged list: the page count, the author's name, photo and sex, an H5 list
 * URL, and the items in travelList, which starts as an empty ArrayList rather than null.
 */
package com.qualerel.diary.home.entity.resbody;

import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;

import java.io.Serializable;
import java.util.ArrayList;

public class WeiyoujiListResBody implements Serializable {

	/**
	 * 页面数量
	 */
	public String pageCount;
	/**
	 * 作者名称
	 */
	public String authorName;
	/**
	 * 作者头像
	 */
	public String authorPhotoURL;
	/**
	 * 作者性别
	 */
	public String authorSex;
	/**
	 * 用户微游记列表H5 URL
	 */
	public String LightTravelAuthorH5ListUrl;
	/**
	 * 微游记列表
	 */
	public ArrayList<WeiyoujiListItemObject> travelList = new ArrayList<WeiyoujiListItemObject>();
}
