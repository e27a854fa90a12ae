/*
 * Paged response body for one subject's entries: counts are strings, and the item list is
 * initialized empty so it iterates without a null check.
 */
package com.qualerel.diary.home.entity.resbody;

import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微游记主题游记列表，返回Body
 * 
 */
public class GetWeiyoujiBySubjectResBody implements Serializable{
	public String Count;
	public String pageSize;
	public String pageCount;
	public List<WeiyoujiListItemObject> travelList=new ArrayList<WeiyoujiListItemObject>();
}
