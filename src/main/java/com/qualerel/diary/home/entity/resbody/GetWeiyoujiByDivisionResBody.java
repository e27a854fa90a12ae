/*
 * Paged response body: total count, page size and page count arrive as strings, and the item list
 * starts empty rather than null, so it can be iterated directly.
 */
package com.qualerel.diary.home.entity.resbody;

import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取微游记列表ResBody
 * 
 */
public class GetWeiyoujiByDivisionResBody implements Serializable{
	public String Count;//总数
	public String pageSize;//每页数量
	public String pageCount;//总页数
	public List<WeiyoujiListItemObject> travelList = new ArrayList<WeiyoujiListItemObject>();
}
