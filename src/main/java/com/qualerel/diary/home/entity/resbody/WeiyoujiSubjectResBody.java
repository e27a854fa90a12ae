/*
 * Response body holding the subject list, initialized empty so a body with no list assigned still
 * yields zero items.
 */
package com.qualerel.diary.home.entity.resbody;

import com.qualerel.diary.home.entity.object.WeiyoujiSubjectObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取微游记主题列表
 * 
 */
public class WeiyoujiSubjectResBody implements Serializable{
	public List<WeiyoujiSubjectObject> youjiSubjectList = new ArrayList<WeiyoujiSubjectObject>();
	
}
