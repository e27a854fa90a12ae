package com.qualerel.lib.serv.ui.view.wheelcascade.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface. Provides wheel data
 * 
 */
public interface WheelViewAdapter
{
	/**
	 * 获取列表项的数量
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * 获取列表项中的视图
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return 返回指定 index 的wheel项目
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @param convertView
	 *            the old view to reuse if possible
	 * @return the wheel empty item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册观察者
	 * 
	 * @param observer
	 *            the observer
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册观察者
	 * 
	 * @param observer
	 *            the observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
