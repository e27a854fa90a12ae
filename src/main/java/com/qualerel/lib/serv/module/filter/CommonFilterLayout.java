/*
 * Builds a filter panel from a list of parameter objects. setFilterData hands each one to
 * initView, which picks the row type by the parameter's runtime class and creates it through the
 * proxy. initView also records the row in type-specific collections and adds it as a child.
 * Reading and resetting walk the child views cast to IFilterInterface, keyed by child position.
 * Visibility, collapsing, title lookup and list refresh go through allLayoutsList and the typed
 * lists instead. getValueMap refills the shared filterValueHashMap that getValueByIndex reads, so
 * that method only reflects the last getValueMap call.
 */
package com.qualerel.lib.serv.module.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.module.filter.pramentity.FilterCheckBoxItemPram;
import com.qualerel.lib.serv.module.filter.pramentity.FilterCheckMultiBoxItemPram;
import com.qualerel.lib.serv.module.filter.pramentity.FilterItemPram;
import com.qualerel.lib.serv.module.filter.pramentity.FilterLinkItemPram;
import com.qualerel.lib.serv.module.filter.pramentity.FilterMultiSelectItemPram;
import com.qualerel.lib.serv.module.filter.pramentity.FilterNormalItemPram;
import com.qualerel.lib.serv.module.filter.pramentity.FilterRefreshItemPram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 描述：筛选view
 *
 */
public class CommonFilterLayout extends LinearLayout {

	private CommonFilterLayoutProxy commonFilterLayoutProxy = new CommonFilterLayoutProxy();
	/**
	 * Also holds refresh rows (added in initView), so refreshList and setSelectedIndex(int,
	 * String) reach them too.
	 */
	private ArrayList<CommonFilterNormalItem> commonFilterNormalItemList = new ArrayList<CommonFilterNormalItem>();
	private ArrayList<CommonFilterRefreshItem> commonFilterRefreshItemList = new ArrayList<CommonFilterRefreshItem>();
	private ArrayList<CommonFilterMultiSelectItem> commonFilterMultiSelectItemList = new ArrayList<CommonFilterMultiSelectItem>();
	/**
	 * Its positions differ from child positions because checkbox and link rows are not added here.
	 * With rows [checkbox, normal], the normal row is child 1 but entry 0 here. setVisible and
	 * getTitlePositon use these positions.
	 */
	private ArrayList<LinearLayout> allLayoutsList = new ArrayList<LinearLayout>();
	/**
	 * Keyed by request code; a repeated code replaces the earlier entry, so only the last link row
	 * with that code receives setCommonFilterLinkItemValue.
	 */
	private HashMap<Integer, CommonFilterLinkItem> commonFilterLinkHashMap = new HashMap<Integer, CommonFilterLinkItem>();
	/**
	 * Holds only the most recently created multi-checkbox row.
	 */
	private CommonFilterMultiCheckBoxItem commonFilterMultiCheckBoxItem;
	/**
	 * Keyed by child position; cleared and refilled by each getValueMap call.
	 */
	private SparseArray<String> filterValueHashMap = new SparseArray<String>();
	private Context context;

	/**
	 * Negative sentinels for setVisible, so they cannot clash with real list positions 0 and up.
	 */
	public final static int ALL = -1;
	public final static int NULL = -2;
	public final static int LAST = -3;

	public CommonFilterLayout(Context context) {
		super(context);
		this.context = context;
	}

	public CommonFilterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CommonFilterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void initView(FilterItemPram filterItemPram) {
		View view = null;
		if (filterItemPram instanceof FilterCheckBoxItemPram) {
			FilterCheckBoxItemPram filterCheckBoxItemPram = (FilterCheckBoxItemPram) filterItemPram;
			CommonFilterCheckBoxItem checkBoxItem = commonFilterLayoutProxy.getFilterCheckBoxItem(context, filterCheckBoxItemPram.getTitle(), filterCheckBoxItemPram.isSelectFlage());
			// Project flag 1 sets a 140-pixel minimum row height and adds the checked/unchecked
			// title color switch.
			if(1 == filterCheckBoxItemPram.getProjectFlag()){
				checkBoxItem.setFilterLayoutMinHeight(140);
				checkBoxItem.setFilterTVSelectorColor();
			}
			checkBoxItem.setParentView(this);
			view = checkBoxItem;
		}else if(filterItemPram instanceof FilterLinkItemPram){
			//实现跳转
			FilterLinkItemPram filterLinkItemPram = (FilterLinkItemPram) filterItemPram;
			CommonFilterLinkItem linkItem = commonFilterLayoutProxy.getFilterLinkItem(context, filterLinkItemPram.getTitle(), filterLinkItemPram.getValue(), filterLinkItemPram.getIntent(),filterLinkItemPram.getRequestCode());
			linkItem.setParentView(this);
			//传的requestCode要一一对应，并且不能相同
			commonFilterLinkHashMap.put(filterLinkItemPram.getRequestCode(), linkItem);
			view = linkItem;
		}else if(filterItemPram instanceof FilterMultiSelectItemPram){
			FilterMultiSelectItemPram filterMultiSelectItemPram = (FilterMultiSelectItemPram) filterItemPram;
			// Resource-backed when arrayId is nonzero and no display array is given; array-backed
			// when arrayId is 0 and a display array is given. Any other combination matches
			// neither branch, so view stays null and nothing is added.
			if(filterMultiSelectItemPram.getArrayId() != 0 && filterMultiSelectItemPram.getDisplayValueArray() == null){
				//资源文件多选item（无初始值，默认）
				if(filterMultiSelectItemPram.getSelectSet() == null){
					CommonFilterMultiSelectItem multiSelectItem = commonFilterLayoutProxy.getCommonFilterMultiSelectItem(context, filterMultiSelectItemPram.getArrayId(), filterMultiSelectItemPram.getTitle());
					multiSelectItem.setDisplaySelectValueArray(filterMultiSelectItemPram.getDisplaySelectValueArray());
					commonFilterMultiSelectItemList.add(multiSelectItem);
					allLayoutsList.add(multiSelectItem);
					multiSelectItem.setParentView(this);
					view = multiSelectItem;
				}
				//资源文件多选item（带初始值）
				else{
					CommonFilterMultiSelectItem multiSelectItem = commonFilterLayoutProxy.getCommonFilterMultiSelectItem(context, filterMultiSelectItemPram.getArrayId(), filterMultiSelectItemPram.getTitle(),filterMultiSelectItemPram.getSelectSet());
					multiSelectItem.setDisplaySelectValueArray(filterMultiSelectItemPram.getDisplaySelectValueArray());
					commonFilterMultiSelectItemList.add(multiSelectItem);
					allLayoutsList.add(multiSelectItem);
					multiSelectItem.setParentView(this);
					view = multiSelectItem;
				}
			}
			else if(filterMultiSelectItemPram.getArrayId() ==0 && filterMultiSelectItemPram.getDisplayValueArray() != null){
				if(filterMultiSelectItemPram.getSelectSet() == null){
					CommonFilterMultiSelectItem multiSelectItem = commonFilterLayoutProxy.getCommonFilterMultiSelectItem(context, filterMultiSelectItemPram.getDisplayValueArray(), filterMultiSelectItemPram.getTitle());
					commonFilterMultiSelectItemList.add(multiSelectItem);
					allLayoutsList.add(multiSelectItem);
					multiSelectItem.setParentView(this);
					multiSelectItem.setDisplaySelectValueArray(filterMultiSelectItemPram.getDisplaySelectValueArray());
					view = multiSelectItem;
				}
				//数组多选item（带初始值）
				else{
					CommonFilterMultiSelectItem multiSelectItem = commonFilterLayoutProxy.getCommonFilterMultiSelectItem(context, filterMultiSelectItemPram.getDisplayValueArray(), filterMultiSelectItemPram.getTitle(),filterMultiSelectItemPram.getSelectSet());
					multiSelectItem.setDisplaySelectValueArray(filterMultiSelectItemPram.getDisplaySelectValueArray());
					commonFilterMultiSelectItemList.add(multiSelectItem);
					allLayoutsList.add(multiSelectItem);
					multiSelectItem.setParentView(this);
					view = multiSelectItem;
				}
			}
		}else if(filterItemPram instanceof FilterNormalItemPram){
			FilterNormalItemPram filterNormalItemPram = (FilterNormalItemPram) filterItemPram;
			// Resource branch needs a nonzero arrayId and no display array. The next if takes
			// every arrayId of 0, even with a null display array. A nonzero arrayId with a display
			// array creates no row.
			if(filterNormalItemPram.getArrayId() != 0 && filterNormalItemPram.getDisplayValueArray() == null){
				//资源文件单选item
				CommonFilterNormalItem normalItem = commonFilterLayoutProxy.getCommonFilterNormalItem(context, filterNormalItemPram.getArrayId(), filterNormalItemPram.getTitle(),filterNormalItemPram.getSelectIndex());
				normalItem.setParentView(this);
				commonFilterNormalItemList.add(normalItem);
				allLayoutsList.add(normalItem);
				view = normalItem;
			}
			if(filterNormalItemPram.getArrayId() == 0){
				//数组单选item
				CommonFilterNormalItem normalItem = commonFilterLayoutProxy.getCommonFilterNormalItem(context, filterNormalItemPram.getDisplayValueArray(), filterNormalItemPram.getTitle(),filterNormalItemPram.getSelectIndex());
				normalItem.setParentView(this);
				commonFilterNormalItemList.add(normalItem);
				allLayoutsList.add(normalItem);
				view = normalItem;
			}
		}else if(filterItemPram instanceof FilterRefreshItemPram){
			FilterRefreshItemPram filterRefreshItemPram = (FilterRefreshItemPram) filterItemPram;
			CommonFilterRefreshItem refreshItem = commonFilterLayoutProxy.getCommonFilterRefreshItem(context, filterRefreshItemPram.getCallback(), filterRefreshItemPram.getTitle(),filterRefreshItemPram.getSelectIndex());
			refreshItem.setParentView(this);
			// Added to the normal list as well, which compiles only because
			// CommonFilterRefreshItem is a CommonFilterNormalItem subtype.
			commonFilterNormalItemList.add(refreshItem);
			commonFilterRefreshItemList.add(refreshItem);
			allLayoutsList.add(refreshItem);
			view = refreshItem;
		}else if(filterItemPram instanceof FilterCheckMultiBoxItemPram){
			FilterCheckMultiBoxItemPram filterCheckMultiBoxItemPram = (FilterCheckMultiBoxItemPram) filterItemPram;
			// Replaces any earlier multi-checkbox row in the field, though earlier ones stay as
			// children.
			commonFilterMultiCheckBoxItem = commonFilterLayoutProxy.getCommonFilterMultiCheckBoxItem(context, filterCheckMultiBoxItemPram.getDisplayValueArray());
			allLayoutsList.add(commonFilterMultiCheckBoxItem);
			view = commonFilterMultiCheckBoxItem;
		}
		// Unmatched parameters add no child, so they take no position in the value map.
		if(view !=null){
			addView(view);
		}
	}

	public void setFilterData(ArrayList<FilterItemPram> filterItemPramList){
		//创建若干个item，放在layout布局中
		for (int i = 0; i < filterItemPramList.size(); i++) {
			FilterItemPram filterItemPram = filterItemPramList.get(i);
			initView(filterItemPram);
		}
	}

	/**
	 * 重置
	 */
	public void resetFilter() {
		for (int i = 0; i < getChildCount(); i++) {
			// Every child must implement IFilterInterface, or this cast throws ClassCastException.
			IFilterInterface filterInterface = (IFilterInterface) getChildAt(i);
			filterInterface.reset();
		}
	}

	/**
	 * 返回选择的值
	 * 
	 * @return
	 */
	public SparseArray<String> getValueMap() {
		//筛选条件不能多次累加，否则会出现之前筛选条件对应找不到正确的key的情况
		filterValueHashMap.clear();
		// Keys run 0..childCount-1 in child order, e.g. a checkbox row as child 0 gives key 0 with
		// "0" or "1".
		for (int i = 0; i < getChildCount(); i++) {
			IFilterInterface filterInterface = (IFilterInterface) getChildAt(i);
			filterValueHashMap.put(i, filterInterface.getFilterValue());
		}
		return filterValueHashMap;
	}

	/**
	 * 返回指定的值
	 * 
	 * @param index
	 * @return
	 */
	public String getValueByIndex(int index) {
		// Returns null for an index not in the last getValueMap result, or when getValueMap has
		// never run.
		return filterValueHashMap.get(index);
	}

	public ArrayList<CommonFilterNormalItem> getCommonFilterNormalItemList() {
		return commonFilterNormalItemList;
	}

	public ArrayList<CommonFilterMultiSelectItem> getCommonFilterMultiSelectItemList() {
		return commonFilterMultiSelectItemList;
	}

	public void setCommonFilterLinkItemValue(int requestCode, String value) {
		CommonFilterLinkItem linkItem = commonFilterLinkHashMap.get(requestCode);
		// An unknown request code is ignored.
		if (linkItem != null) {
			linkItem.setTextValue(value);
		}
	}

	/**
	 *  显示所有的item
	 * @param index 
	 * 
	 */
	public void setVisible(int index) {
		// Returning early on an empty list also keeps LAST from reading index -1.
		if(allLayoutsList.size() == 0){
			return;
		}else if(ALL == index){
			for(int i=0;i<allLayoutsList.size();i++){
				LinearLayout layout = allLayoutsList.get(i);
				if(layout instanceof CommonFilterNormalItem){
					CommonFilterNormalItem commonFilterNormalItem = (CommonFilterNormalItem) layout;
					commonFilterNormalItem.setItemsVisible();
				}else if(layout instanceof CommonFilterMultiSelectItem){
					CommonFilterMultiSelectItem commonFilterMultiSelectItem = (CommonFilterMultiSelectItem) layout;
					commonFilterMultiSelectItem.setItemsVisible();
				}
			}
		}else if(NULL == index){
			for(int i=0;i<allLayoutsList.size();i++){
				LinearLayout layout = allLayoutsList.get(i);
				if(layout instanceof CommonFilterNormalItem){
					CommonFilterNormalItem commonFilterNormalItem = (CommonFilterNormalItem) layout;
					commonFilterNormalItem.retraction();
				}else if(layout instanceof CommonFilterMultiSelectItem){
					CommonFilterMultiSelectItem commonFilterMultiSelectItem = (CommonFilterMultiSelectItem) layout;
					commonFilterMultiSelectItem.retraction();
				}
			}
		}else if(LAST == index){
			// LAST expands whichever row was registered last. Multi-checkbox rows are in the list
			// but match neither branch, so they are left as they are.
			LinearLayout layout = allLayoutsList.get(allLayoutsList.size() -1);
			if(layout instanceof CommonFilterNormalItem){
				CommonFilterNormalItem commonFilterNormalItem = (CommonFilterNormalItem) layout;
				commonFilterNormalItem.setItemsVisible();
			}else if(layout instanceof CommonFilterMultiSelectItem){
				CommonFilterMultiSelectItem commonFilterMultiSelectItem = (CommonFilterMultiSelectItem) layout;
				commonFilterMultiSelectItem.setItemsVisible();
			}
		}else if(index >=0 && index < allLayoutsList.size()){
			LinearLayout layout = allLayoutsList.get(index);
			if(layout instanceof CommonFilterNormalItem){
				CommonFilterNormalItem commonFilterNormalItem = (CommonFilterNormalItem) layout;
				commonFilterNormalItem.setItemsVisible();
			}else if(layout instanceof CommonFilterMultiSelectItem){
				CommonFilterMultiSelectItem commonFilterMultiSelectItem = (CommonFilterMultiSelectItem) layout;
				commonFilterMultiSelectItem.setItemsVisible();
			}
		}
	}
	
	/*
	 * 获取item所在位置
	 * */
	public int getTitlePositon(String title){
		if(TextUtils.isEmpty(title)){
			// Returns 0 both for an empty title and when no row matches, which is
			// indistinguishable from a match at position 0. Otherwise the first match wins.
			return 0;
		}else{
			for(int i=0;i<allLayoutsList.size();i++){
				LinearLayout layout = allLayoutsList.get(i);
				if(layout instanceof CommonFilterNormalItem){
					CommonFilterNormalItem commonFilterNormalItem = (CommonFilterNormalItem) layout;
					if(title.equals(commonFilterNormalItem.getTitle())){
						return i;
					}
				}else if(layout instanceof CommonFilterMultiSelectItem){
					CommonFilterMultiSelectItem commonFilterMultiSelectItem = (CommonFilterMultiSelectItem) layout;
					if(title.equals(commonFilterMultiSelectItem.getTitle())){
						return i;
					}
				}
			}
			return 0;
		}
	}
	
	/*
	 * 控制item的显示状态
	 * */
	public void setItemVisiable(String title,Boolean isVisiable){
		if(TextUtils.isEmpty(title)){
			return;
		}else{
			// Every row with a matching title is shown or hidden, not just the first. isVisiable
			// must be non-null when a title matches, since it is unboxed.
			for(int i=0;i<allLayoutsList.size();i++){
				LinearLayout layout = allLayoutsList.get(i);
				if(layout instanceof CommonFilterNormalItem
						&& title.equals(((CommonFilterNormalItem) layout).getTitle())){
					if(isVisiable){
						layout.setVisibility(VISIBLE);
					}else{
						layout.setVisibility(GONE);
					}
				}else if(layout instanceof CommonFilterMultiSelectItem
						&& title.equals(((CommonFilterMultiSelectItem) layout).getTitle())){
					if(isVisiable){
						layout.setVisibility(VISIBLE);
					}else{
						layout.setVisibility(GONE);
					}
				}
			}
		}
	}
	
	/*
	 * 设置所有支持收起的项为不可收起
	 * */
	public void setUnablePackup(){
		// Covers normal rows (including refresh rows) and multi-select rows; other row types are
		// skipped.
		for(int i=0;i<allLayoutsList.size();i++){
			LinearLayout layout = allLayoutsList.get(i);
			if(layout instanceof CommonFilterNormalItem){
				CommonFilterNormalItem commonFilterNormalItem = (CommonFilterNormalItem) layout;
				commonFilterNormalItem.setUnablePackup();
			}else if(layout instanceof CommonFilterMultiSelectItem){
				CommonFilterMultiSelectItem commonFilterMultiSelectItem = (CommonFilterMultiSelectItem) layout;
				commonFilterMultiSelectItem.setUnablePackup();
			}
		}
	}

	//列表异步刷新对应项
	public void refreshList(String title, String[] dataArray){
		if(title == null || "".equals(title) || commonFilterNormalItemList.size() <= 0){
			return;
		}
		// Refreshes every normal or refresh row with that title.
		for (int i = 0; i < commonFilterNormalItemList.size(); i++) {
			CommonFilterNormalItem item = commonFilterNormalItemList.get(i);
			if(item != null && title.equals(item.getTitle())){
				item.refreshList(dataArray);
			}
		}
	}
	//列表初始化选中位置
	public void setSelectedIndex(int selectedIndex,String title){
		// Only normal and refresh rows are searched; a null title or no rows does nothing.
		if(title != null && commonFilterNormalItemList.size() > 0){
			for (int i = 0; i < commonFilterNormalItemList.size(); i++) {
				CommonFilterNormalItem item = commonFilterNormalItemList.get(i);
				if(item != null && title.equals(item.getTitle())){
					item.setSelectedIndex(selectedIndex);
				}
			}
		}
	}

	//多选item初始化选中
	public void setSelectedIndex(HashSet<Integer> selectSet, String title) {
		// A null title or set is ignored; every matching multi-select row gets the set.
		if(title != null && selectSet != null && commonFilterMultiSelectItemList.size() > 0){
			for (int i = 0; i < commonFilterMultiSelectItemList.size(); i++) {
				CommonFilterMultiSelectItem item = commonFilterMultiSelectItemList.get(i);
				if(item != null && title.equals(item.getTitle())){
					item.setSelectedIndex(selectSet);
				}
			}
		}
	}
	/**
	 * //列表初始化选中位置
	 * @param selectedIndex
	 */
	public void setSelectedIndexOfBoxs(String selectedIndex){
		// Reaches only the most recently created multi-checkbox row.
		if(commonFilterMultiCheckBoxItem != null){
			commonFilterMultiCheckBoxItem.setSelectedIndex(selectedIndex);
		}
	}
	
	public String getValueSelected(String title){
		if(title != null){
			// Reads the live child value rather than the cached map. It returns the first title
			// match, or null when none matches.
			for (int i = 0; i < getChildCount(); i++) {
				IFilterInterface filterInterface = (IFilterInterface) getChildAt(i);
				if(title.equals(filterInterface.getTitle())){
					return filterInterface.getFilterValue();
				}
			}
		}
		return null;
	}
	
	public String getValueSelectedOfboxs(){
		// Requires a multi-checkbox row to have been created; otherwise the field is null and this
		// throws NullPointerException.
		return commonFilterMultiCheckBoxItem.getFilterValue();
	}

	//重置指定筛选项
	public void resetFilterByTitle(String title) {
		if(title != null){
			// Resets every child whose title matches.
			for (int i = 0; i < getChildCount(); i++) {
				IFilterInterface filterInterface = (IFilterInterface) getChildAt(i);
				if(title.equals(filterInterface.getTitle())){
					filterInterface.reset();
				}
			}
		}
	}

	//当前筛选条件是否为默认值，即是否全是0
	public boolean isDefaultValue(){
		boolean isDefault = true;
		// Rebuilds the shared map as a side effect, so later getValueByIndex calls see these
		// values.
		SparseArray<String> valueMap = getValueMap();
		// No children counts as default.
		if(valueMap.size() == 0){
			return isDefault;
		}
		for (int i = 0; i < valueMap.size(); i++) {
			// Keys are contiguous from 0, so the loop index doubles as the key. Each row's value
			// must be non-null for the length check.
			String value = valueMap.get(i);
			if(value.length() > 1){
				// Multi-character values are split on commas, and each part must be "0": "0,0" is
				// default, "0,1" is not. "10" splits to ["10"] and is also not default.
				String[] split = value.split(",");
				if(split.length > 0){
					for (int j = 0; j < split.length; j++) {
						if(!"0".equals(split[j])){
							return false;
						}
					}
				}
			}
			else{
				// A single-character value must be exactly "0"; an empty string falls here and is
				// not default.
				if(!"0".equals(value)){
					return false;
				}
			}
		}
		return isDefault;
	}
}
