/*
 * Creates the individual filter row views used by a filter screen, each through a one-line factory
 * method that forwards to a protected constructor of the matching item class. Overloads that take
 * an int resource id first turn it into a string array through the context's resources. They then
 * call the same constructor as the array overload, so both routes build identical items. The proxy
 * keeps no fields, so its methods can be called in any order and on any instance.
 */
package com.qualerel.lib.serv.module.filter;

import android.content.Context;
import android.content.Intent;

import com.qualerel.lib.serv.module.filter.pramentity.FilterCallback;

import java.util.HashSet;

/**
 * 通用筛选代理
 * 
 */
public class CommonFilterLayoutProxy {
	
	public CommonFilterLayoutProxy() {
	}

	/**
	 * Builds a row that shows title on the left and value on the right, and whose tap starts
	 * intent for a result with requestCode; mContext must be an Activity for that tap to work.
	 */
	public CommonFilterLinkItem getFilterLinkItem(Context mContext, String title, String value, Intent intent, int requestCode){
		return new CommonFilterLinkItem(mContext, title, value, intent, requestCode);
	}
	
	/**
	 * isSelectFlage is passed through as the initial checked state; the two-argument overload
	 * below leaves the initial state to the check-box item's own constructor.
	 */
	public CommonFilterCheckBoxItem getFilterCheckBoxItem(Context mContext,String title, boolean isSelectFlage){
		return new CommonFilterCheckBoxItem(mContext,title, isSelectFlage);
	}
	
	public CommonFilterCheckBoxItem getFilterCheckBoxItem(Context mContext,String title){
		return new CommonFilterCheckBoxItem(mContext,title);
	}
	
	/**
	 * The passed set becomes the item's live selection and may gain the "不限" index, so changes the
	 * item makes show up in the caller's set.
	 */
	public CommonFilterMultiSelectItem getCommonFilterMultiSelectItem(Context mContext, String[] displayValueArray, String title,HashSet<Integer> selectIndexSet){
		return new CommonFilterMultiSelectItem(mContext, displayValueArray, title, selectIndexSet);
	}
	
	public CommonFilterMultiSelectItem getCommonFilterMultiSelectItem(Context mContext, int displayValueArrayId, String title,HashSet<Integer> selectIndexSet){
		// A missing resource id makes getStringArray throw here, before any item is built.
		String[] displayValueArray = mContext.getResources().getStringArray(displayValueArrayId);
		return new CommonFilterMultiSelectItem(mContext, displayValueArray, title, selectIndexSet);
	}
	
	public CommonFilterMultiSelectItem getCommonFilterMultiSelectItem(Context mContext,String[] displayValueArray, String title){
		return new CommonFilterMultiSelectItem(mContext,displayValueArray, title);
	}
	
	public CommonFilterMultiSelectItem getCommonFilterMultiSelectItem(Context mContext, int displayValueArrayId, String title){
		String[] displayValueArray = mContext.getResources().getStringArray(displayValueArrayId);
		return new CommonFilterMultiSelectItem(mContext,displayValueArray, title);
	}
	
	/**
	 * initSelectIndex is forwarded unchanged; which indexes are valid is decided by the normal
	 * item class.
	 */
	public CommonFilterNormalItem getCommonFilterNormalItem(Context mContext,String[] displayValueArray, String title, int initSelectIndex){
		return new CommonFilterNormalItem(mContext,displayValueArray, title, initSelectIndex);
	}
	
	public CommonFilterNormalItem getCommonFilterNormalItem(Context mContext, int displayValueArrayId, String title, int initSelectIndex){
		String[] displayValueArray = mContext.getResources().getStringArray(displayValueArrayId);
		return new CommonFilterNormalItem(mContext,displayValueArray, title, initSelectIndex);
	}
	
	public CommonFilterNormalItem getCommonFilterNormalItem(Context mContext,String[] displayValueArray, String title){
		return new CommonFilterNormalItem(mContext,displayValueArray, title);
	}
	
	public CommonFilterNormalItem getCommonFilterNormalItem(Context mContext, int displayValueArrayId, String title){
		String[] displayValueArray = mContext.getResources().getStringArray(displayValueArrayId);
		return new CommonFilterNormalItem(mContext,displayValueArray, title);
	}
	
	public CommonFilterRefreshItem getCommonFilterRefreshItem(Context mContext,FilterCallback filterCallack, String title, int selectIndex){
		return new CommonFilterRefreshItem(mContext,filterCallack, title, selectIndex);
	}
	
	/**
	 * The array needs at least three entries, since the multi-check-box item reads indexes 0 to 2
	 * when it sets its labels.
	 */
	public CommonFilterMultiCheckBoxItem getCommonFilterMultiCheckBoxItem(Context mContext,String[] displayValueArrays){
		return new CommonFilterMultiCheckBoxItem(mContext,displayValueArrays);
	}
}
