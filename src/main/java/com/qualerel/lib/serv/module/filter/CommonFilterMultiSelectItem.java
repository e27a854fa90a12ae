/*
 * An expandable filter row that lists the given options with check marks, lets any number be
 * selected, and shows the selection joined by "/" beside the title. The selection is a set of
 * option indexes. The list adapter reads it to draw check marks and changes it on each row tap,
 * after which the summary text and list are refreshed. An option equal to "不限" becomes an
 * exclusive no-limit choice that replaces the selection when nothing, or all but one option, is
 * chosen. setParentView must be called before the title is tapped, because a tap collapses every
 * sibling multi-select item in the list the parent layout supplies.
 */
package com.qualerel.lib.serv.module.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.MyListView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 包含多个选项的筛选条目<br />
 * <ul>
 * <li>传入String数组，生成相应个数的条目
 * <li>对条目数组配置相应选择
 * </ul>
 * 
 */
public class CommonFilterMultiSelectItem extends LinearLayout implements View.OnClickListener,IFilterInterface{
	
	private Context myContext;
	private ViewGroup myMainlayout;
	private TextView tv_filter_title, tv_filter_select,tv_bottom_line;
	private RelativeLayout rl_filter_title;
	private LinearLayout contentLayout;
	private MyListView lv_filter_items;
	private ImageView iv_arrow;
	private String[] displayValueArray,displaySelectValueArray;
	/**
	 * Holds indexes into displayValueArray; the constructors replace it with the caller's set, so
	 * the same object can be shared with outside code.
	 */
	private HashSet<Integer> selectIndexSet = new HashSet<Integer>();
	private String title;
	private boolean isNolimit = false;//是否具有不限选项
	private int nolimitIndex = 0;//不限选项下标
	
	/**
	 * Sibling items from the parent layout, used so that other lists close when this one is
	 * toggled.
	 */
	private ArrayList<CommonFilterMultiSelectItem> commonFilterMultiSelectItemList;
	
	private MyListAdapter listAdapter;
	
	private CommonFilterMultiSelectItem(Context mContext) {
		super(mContext);
		myContext = mContext;
		LayoutInflater layoutInflater = LayoutInflater.from(myContext);
		myMainlayout = (ViewGroup) layoutInflater.inflate(R.layout.common_filter_item_imgtvlist_layout, null);
		contentLayout = (LinearLayout) myMainlayout.findViewById(R.id.ll_filter_content_layout);
		rl_filter_title = (RelativeLayout) myMainlayout.findViewById(R.id.rl_filter_title);
		lv_filter_items = (MyListView) myMainlayout.findViewById(R.id.lv_filter_items);
		tv_filter_title = (TextView) myMainlayout.findViewById(R.id.tv_filter_title);
		tv_filter_select = (TextView) myMainlayout.findViewById(R.id.tv_filter_select);
		tv_bottom_line = (TextView) myMainlayout.findViewById(R.id.tv_bottom_line);
		iv_arrow = (ImageView) myMainlayout.findViewById(R.id.iv_arrow);
		
		rl_filter_title.setOnClickListener(this);
		listAdapter = new MyListAdapter();
		lv_filter_items.setAdapter(listAdapter);
		addView(myMainlayout);
	}
	
	/**
	 * The caller's set is kept, not copied, so the no-limit index added below also appears in it;
	 * a non-empty set passed in is left as it is.
	 */
	protected CommonFilterMultiSelectItem(Context mContext,
			String[] displayValueArray,String title,HashSet<Integer> selectIndexSet) {
		this(mContext);
		this.displayValueArray = displayValueArray;
		this.selectIndexSet = selectIndexSet;
		this.title = title;
		if(displayValueArray != null){
			if(displayValueArray.length > 0){
				for(int i =0;i<displayValueArray.length; i++){
					if(displayValueArray[i].equals("不限")){
						isNolimit = true;
						nolimitIndex = i;
						if(selectIndexSet.size() == 0){
							this.selectIndexSet.add(i);
						}
					}
				}
			}
		}
		setSelectText();
		tv_filter_title.setText(title);
	}
	
	protected CommonFilterMultiSelectItem(Context mContext, String[] displayValueArray,String title){
		this(mContext,displayValueArray, title, new HashSet<Integer>());
	}
	
	private void setSelectText(){
		// On first use the display array defaults to the option labels, so the summary uses the
		// labels unless a parallel array has been supplied through setShowSelectStyle or
		// setDisplaySelectValueArray.
		if(displaySelectValueArray == null){
			displaySelectValueArray = displayValueArray;
		}
		int count = 0;
		StringBuffer sb = new StringBuffer();
		// Joins labels in HashSet iteration order with "/" only between them; for example, {1, 3}
		// with labels A, B, C, D gives "B/D", and an empty set gives an empty string.
		for(Integer index : selectIndexSet){
			sb.append(displaySelectValueArray[index]);
			if(count < selectIndexSet.size() - 1){
				sb.append("/");
			}
			count++;
		}
		tv_filter_select.setText(sb.toString());
	}
	
	/**
	 * 重新设置选择显示样式，同初始化时一一对应
	 * @param displaySelectValueArray 选择样式
	 */
	public void setShowSelectStyle(String[] displaySelectValueArray){
		// Only stores the array; the shown text changes on the next setSelectText call, whereas
		// setDisplaySelectValueArray refreshes at once.
		this.displaySelectValueArray = displaySelectValueArray;
	}
	
	/**
	 * 收缩条目
	 */
	public void retraction(){
		lv_filter_items.setVisibility(View.GONE);
		iv_arrow.setImageResource(R.drawable.arrow_list_common_down);
		tv_bottom_line.setVisibility(View.GONE);
	}

	@Override
	public void reset() {
		// Items with a "不限" option go back to just that index; other items end with nothing
		// selected.
		selectIndexSet.clear();
		if(isNolimit){
			selectIndexSet.add(nolimitIndex);
		}
		listAdapter.notifyDataSetChanged();
		setSelectText();
		retraction();
	}

	@Override
	public void onClick(View v) {
		if(v == rl_filter_title){
			for(int i = 0; i<commonFilterMultiSelectItemList.size(); i++){
				CommonFilterMultiSelectItem t = commonFilterMultiSelectItemList.get(i);
				if(t != this){
					t.retraction();
				}
			}
			// Toggles between collapsed and expanded; any other visibility is left as it is.
			if(lv_filter_items.getVisibility() == View.GONE){
				setItemsVisible();
			}else if(lv_filter_items.getVisibility() == View.VISIBLE){
				retraction();
			}
		}
	}
	
	private class ViewHolder{
		TextView displayTextView;
		ImageView ivCheck;
	}
	
	class MyListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return displayValueArray == null ? 0 : displayValueArray.length;
		}

		@Override
		public Object getItem(int position) {
			return displayValueArray == null || position >= displayValueArray.length ? null : displayValueArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView == null){
				LayoutInflater layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        convertView = layoutInflater.inflate(R.layout.common_filter_item_layout, null);
		        viewHolder = new ViewHolder();
		        viewHolder.displayTextView = (TextView) convertView.findViewById(R.id.tv_left_filter_name);
		        viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_right_filter_check);
		        convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.displayTextView.setText(displayValueArray[position]);
			if(selectIndexSet.contains(position)){
				viewHolder.ivCheck.setImageResource(R.drawable.checkbox_common_selected);
			}else{
				viewHolder.ivCheck.setImageResource(R.drawable.checkbox_common_rest);
			}
			// A new listener is set on every bind, so the captured position always matches the row
			// that the recycled view now shows.
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Toggles the tapped index, then applies the no-limit rule. With options "不限",
					// A, B, C and {0} selected, tapping A gives {1}. Tapping B and then C gives
					// {1,2,3}, which equals length minus one and so collapses back to {0}. Tapping
					// "不限", or unticking the last option, also gives {0}.
					if(selectIndexSet.contains(position)){
						selectIndexSet.remove(position);
					}else{
						selectIndexSet.add(position);
					}
					//若该条目含有不限，则进行特殊处理
					if(isNolimit){
						if(position != 0){//选择其他选项时取消不限
							selectIndexSet.remove(nolimitIndex);
						}
						if(position == nolimitIndex || selectIndexSet.size() == 0 || selectIndexSet.size() == displayValueArray.length - 1){//当选择不限，或都不选时，默认为不限
							selectIndexSet.clear();
							selectIndexSet.add(nolimitIndex);
						}
					}
					// The summary text and the check marks are both redrawn from the updated set
					// after each tap.
					setSelectText();
					listAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
		
	}

	public String[] getDisplaySelectValueArray() {
		return displaySelectValueArray;
	}

	public void setDisplaySelectValueArray(String[] displaySelectValueArray) {
		this.displaySelectValueArray = displaySelectValueArray;
		setSelectText();
	}

	@Override
	public void setParentView(CommonFilterLayout commonFilterLayout) {
		commonFilterMultiSelectItemList = commonFilterLayout.getCommonFilterMultiSelectItemList();
	}

	@Override
	public String getFilterValue() {
		int count = 0;
		StringBuffer sb = new StringBuffer();
		if(selectIndexSet != null){
			for(Integer index : selectIndexSet){
				sb.append(index);
				if(count < selectIndexSet.size() - 1){
					sb.append(",");
				}
				count ++;
			}
		}
		return sb.toString();
	}
	
	public void setItemsVisible(){
		lv_filter_items.setVisibility(View.VISIBLE);
		iv_arrow.setImageResource(R.drawable.arrow_list_common_up);
		tv_bottom_line.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Stops title taps from toggling the list, so calling it after setItemsVisible keeps the list
	 * open.
	 */
	public void setUnablePackup(){
		rl_filter_title.setClickable(false);
	}

	@Override
	public String getTitle() {
		return title;
	}
	
	/**
	 * The passed set becomes the live selection and may itself be changed here: if the item has a
	 * no-limit option and the set contains index 0, it is cut down to {0}.
	 */
	public void setSelectedIndex(HashSet<Integer> hashSet){
		if(isNolimit && hashSet.contains(0)){
			hashSet.clear();
			hashSet.add(0);
		}
		this.selectIndexSet = hashSet;
		setSelectText();
		listAdapter.notifyDataSetChanged();
	}
}
