/*
 * Paged response holding totals as strings and a headline resource list initialized empty rather
 * than null.
 */
package com.qualerel.diary.home.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页高旅列表
 * 
 */
public class HomeGolvResBody implements Serializable{
	public String totalCount;//总数
	public String totalPage;//总页数
	public ArrayList<HeadlineResourceResBody> headlineResourceList = new ArrayList<HeadlineResourceResBody>();//头条资讯列表
}
