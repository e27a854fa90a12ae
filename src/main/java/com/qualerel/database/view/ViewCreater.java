/*
 * Collects view definition classes in a shared static list, adding each class at most once however
 * often it is registered.
 */
package com.qualerel.database.view;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图创建工具类
 */
public class ViewCreater {
	static List<Class<? extends IViewerSql>> VIEW_CLS_LIST = new ArrayList<Class<? extends IViewerSql>>();
	public static void setView(Class<? extends IViewerSql> cls) {
		if (!VIEW_CLS_LIST.contains(cls)) {
			VIEW_CLS_LIST.add(cls);
		}
	}
	
	public static void createViews(SQLiteDatabase db) {
	}
}
