/*
 * Declares two setup hooks, one for building views and one for loading data.
 */
package com.qualerel.diary.base;

/**
 * 初始化方法接口类
 */
public interface BaseInitMethods {

	public void initView();
	public void initData();
}
