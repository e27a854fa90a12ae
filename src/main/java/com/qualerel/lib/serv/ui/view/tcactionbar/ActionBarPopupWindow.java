/*
 * Builds a dropdown popup for the action bar whose content is a list of PopwindowItemEntity rows.
 * The constructor stores the sizes, items, listener and optional adapter. It then runs initView to
 * inflate the layout and bind the list, and only after that setPopupWindowProperties installs that
 * view and sizes the window. When no adapter is passed, the inner default adapter draws a title
 * and an optional icon per row. PopupWindowListAdapter turns BaseAdapter's position-based getView
 * into an item-based one, and setItems pushes a new list into the shared adapter and refreshes it.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

import java.util.ArrayList;

/**
 * @ClassName: ActionBarPopupWindow
 * @Description: actionbar中的弹出框
 */
public class ActionBarPopupWindow extends BaseActionBarPopupWindow {
	// popupwindow 的显示 view
	private View contentView;
	// popupwindow 的 ListView
	private ListView lv_popup_window;
	// popup中显示的列表项
	private ArrayList<PopwindowItemEntity> items = new ArrayList<PopwindowItemEntity>();
	/**
	 * Either the caller's adapter or, when none is given, the default one created in initView;
	 * setItems relies on it to refresh rows.
	 */
	private PopupWindowListAdapter mAdapter;
	/**
	 * Set in initView and reused by the default adapter's getView, so rows can only be drawn after
	 * initView has run.
	 */
	private LayoutInflater mInflater;
	// 弹出框的高度,默认为wrap_content
	private int popupWindowHeight;
	// 弹出框的宽度,默认为wrap_content
	private int popupWindowWidth;
	private Context mContext;
	// item的点击事件
	private OnItemClickListener onItemClickListener;

	/**
	 * A width or height of zero or less falls back to WRAP_CONTENT; for example, passing 0 and 300
	 * gives a wrap-content width and a 300 px height. customAdapter may be null.
	 */
	public ActionBarPopupWindow(Context context, int popUpWindowWidth, int popUpWindowHeight,
		ArrayList<PopwindowItemEntity> titles, OnItemClickListener onItemClickListener, PopupWindowListAdapter customAdapter) {
		super(context);
		this.popupWindowHeight = popUpWindowHeight;
		this.popupWindowWidth = popUpWindowWidth;
		this.mContext = context;
		// The caller's list reference is kept as is, and the default adapter receives the same
		// reference.
		this.items = titles;
		this.onItemClickListener = onItemClickListener;
		this.mAdapter = customAdapter;
		// initView must come first because setPopupWindowProperties installs the contentView that
		// initView inflates.
		initView();
		setPopupWindowProperties();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater.inflate(R.layout.actionbar_popupwindow_layout, null);
		lv_popup_window = (ListView) contentView.findViewById(R.id.lv_popup_window);
		// 未传入自定义adapter时使用默认adapter
		if (mAdapter == null) {
			mAdapter = new DefaultPopupWindowAdater(items);
		}
		lv_popup_window.setAdapter(mAdapter);
		// Without a listener the rows are shown, but the list does not handle taps.
		if (onItemClickListener != null) {
			lv_popup_window.setOnItemClickListener(onItemClickListener);
		}
	}

	/**
	 * 设置pop的属性
	 */
	private void setPopupWindowProperties() {
		// 设置PopupWindow的contentView,其实就相当于在PopupWindow的布局当中添加好了你想要的view
		this.setContentView(contentView);
		// 设置popupwindow的width
		this.setWidth(popupWindowWidth > 0 ? popupWindowWidth : ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置popupwindow的height
		this.setHeight(popupWindowHeight > 0 ? popupWindowHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
		// 获取焦点
		this.setFocusable(true);
		// 点击外部消失
		this.setOutsideTouchable(true);
		// 设置一个空的背景色 如果不设置背景色 点击外部不能dismiss
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public ArrayList<PopwindowItemEntity> getItems() {
		return items;
	}

	/**
	 * 如果要动态刷新popupwindow的item数据，那么需要调用此方法
	 * 
	 * @param items
	 */
	public void setItems(ArrayList<PopwindowItemEntity> items) {
		// The field is replaced before the adapter check, so getItems returns the new list either
		// way.
		this.items = items;
		if (mAdapter != null) {
			mAdapter.setItems(items);
			// Makes the ListView query getCount and getView again against the new list.
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 默认的adapter
	 */

	class DefaultPopupWindowAdater extends PopupWindowListAdapter {

		public DefaultPopupWindowAdater(ArrayList<PopwindowItemEntity> items) {
			super(items);
		}

		/**
		 * 此方法必须重写，实现item的效果
		 */
		@Override
		public View getView(PopwindowItemEntity item, View convertView, ViewGroup parent, int position) {
			// Each call inflates a fresh row view with the outer class's inflater.
			View view = mInflater.inflate(R.layout.list_item_actionbar_popupwindow, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_title);
			ImageView img = (ImageView) view.findViewById(R.id.img_icon);
			tv.setText(item.itemTitle);
			int iconId = item.itemIcon;
			// An icon id of 0 means no icon; the image is set to GONE so the title takes its
			// space.
			if (iconId != 0) {
				img.setVisibility(View.VISIBLE);
				img.setImageDrawable(mContext.getResources().getDrawable(iconId));
			} else {
				img.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * 自定义adapter
	 * 
	 * 使用此adapter请重写getView(PopwindowItemEntity item, View convertView, ViewGroup
	 * parent,int position)此方法 ,这也是与BaseAdapter不同之处.item为实际项
	 */
	public static abstract class PopupWindowListAdapter extends BaseAdapter {
		/**
		 * Holds the list reference from the constructor or setItems; when it is null, getCount
		 * reports 0.
		 */
		private ArrayList<PopwindowItemEntity> items = new ArrayList<PopwindowItemEntity>();;

		public PopupWindowListAdapter(ArrayList<PopwindowItemEntity> datas) {
			items = datas;
		}

		/**
		 * Package-private, so only classes in this package, such as the popup's setItems, can swap
		 * the data.
		 */
		void setItems(ArrayList<PopwindowItemEntity> datas) {
			items = datas;
		}

		public int getCount() {
			return items == null ? 0 : items.size();
		}

		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		/**
		 * The row position doubles as its id.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Looks up the entity at the position and hands it to the item-based getView that
		 * subclasses implement.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			PopwindowItemEntity item = items.get(position);
			return getView(item, convertView, parent, position);
		}

		/**
		 * 本类中定义此方法是为了返回实际的一个item 子类需要重写该方法
		 */
		public abstract View getView(PopwindowItemEntity item, View convertView, ViewGroup parent, int position);
	}
}
