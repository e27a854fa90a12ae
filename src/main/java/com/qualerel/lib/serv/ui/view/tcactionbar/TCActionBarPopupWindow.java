package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.HomePageBridge;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;

/**
 * 
 * 宝蓝色跟白色的popup
 * 
 */
public class TCActionBarPopupWindow extends BaseActionBarPopupWindow {
	private LayoutInflater mInflater;
	private ArrayList<PopwindowItemEntity> items = new ArrayList<PopwindowItemEntity>();
	private Context mContext;

	private View contentView;

	private AutoWidthListView lv_popup_window;

	private final static String DEFAULT_ITEM_TITLE = "示例首页";

	private OnItemClickListener onItemClickListener;

	/** 是否显示首页的item **/
	private boolean mHasDefaultItem = false;

	private PopupWindowListAdapter mAdapter;

	private int mDefaultYoff;

	/**
	 * Builds the popup. With a null adapter, a default adapter is built from items and may show a
	 * trailing home-page row; a supplied adapter is used as is.
	 */
	public TCActionBarPopupWindow(Context context, ArrayList<PopwindowItemEntity> items,
			OnItemClickListener onItemClickListener, PopupWindowListAdapter adapter,
			boolean hasDefaultItem) {
		super(context);
		this.mContext = context;
		this.items = items;
		this.onItemClickListener = onItemClickListener;
		mAdapter = adapter;
		mHasDefaultItem = hasDefaultItem;
		// Fixed vertical offset of -13dp, applied to every drop-down show.
		mDefaultYoff = DimenUtils.dip2px(mContext, -13);
		// initView must run first, because it creates contentView, which setPopupWindowProperties
		// installs.
		initView();
		setPopupWindowProperties();
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initView() {

		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater.inflate(R.layout.actionbar_tc_popupwindow_layout, null);

		lv_popup_window = (AutoWidthListView) contentView.findViewById(R.id.lv_popup_window);
		// Only the default adapter gets the home-page click handling; a supplied adapter only gets
		// the caller's listener.
		if(mAdapter == null){
			mAdapter = new DefaultPopupWindowAdater(items, mHasDefaultItem);

			OnItemClickListener mOnItemclickListener = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The home row is always the last row. Clicking it dismisses the popup and
					// opens the home page, then still forwards the click to the caller's listener
					// with that position.
					if (mHasDefaultItem && position == mAdapter.getCount() - 1) {
						dismiss();
						URLBridge.get().bridge(mContext, HomePageBridge.HOME_PAGE);
					}

					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(parent, view, position, id);
					}

				}
			};

			// With no home row and no caller listener, rows get no click listener at all.
			if (mHasDefaultItem || onItemClickListener != null) {
				lv_popup_window.setOnItemClickListener(mOnItemclickListener);
			}
		}else{
			if (onItemClickListener != null) {
				lv_popup_window.setOnItemClickListener(onItemClickListener);
			}
		}
		
		lv_popup_window.setAdapter(mAdapter);
	}

	/**
	 * 设置PopupWindow的属性
	 * 
	 */
	private void setPopupWindowProperties() {
		setContentView(contentView);// 设置要显示的视图
		setFocusable(true);// 是否获得焦点
		setOutsideTouchable(true);// 设置外部是否可点击
		// A non-null background lets the PopupWindow dismiss on outside touches and the back key
		// on older platform versions.
		setBackgroundDrawable(new BitmapDrawable());// 设置透明
	}

	/**
	 * 得到listview的宽度,需要在set完adapter之后调用
	 * 
	 * @return
	 */
	public int getListViewWidth() {
		return lv_popup_window.meathureWidthByChilds();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		// The caller's yoff is ignored and the popup always drops by mDefaultYoff; xoff passes
		// through.
		super.showAsDropDown(anchor, xoff, mDefaultYoff);
	}

	public ArrayList<PopwindowItemEntity> getItems() {
		return this.items;
	}

	/**
	 * 根据index获取对应index的item
	 * 
	 * @param index
	 * @return
	 */
	public PopwindowItemEntity getItem(int index) {
		// Out-of-range indexes return null instead of throwing. The range is the adapter's capped
		// count, not the list size.
		if(index >= mAdapter.getCount() || index < 0){
			return null;
		}
		
		return mAdapter.getItem(index);
	}

	/**
	 * 更新菜单项的title,图标,消息个数
	 * 
	 * @param items
	 */
	public void setItems(ArrayList<PopwindowItemEntity> items) {
		// Both the field and the adapter get the new list, so getItems and the shown rows stay in
		// step.
		this.items = items;
		if(mAdapter != null ){
			mAdapter.updateItems(items);
		}
	}

	/**
	 * Base adapter that caps rows at MAX_ITEM_COUNT and, when enabled, appends a home-page row as
	 * the last row.
	 */
	public static abstract class PopupWindowListAdapter extends BaseAdapter {

		/** 最大显示的item数目 **/
		protected static final int MAX_ITEM_COUNT = 6;
		/** 首页的item **/
		private PopwindowItemEntity mDefaultItem;

		/** 是否显示首页的item **/
		private boolean mHasDefaultItem = false;

		private ArrayList<PopwindowItemEntity> items = new ArrayList<PopwindowItemEntity>();

		public PopupWindowListAdapter(ArrayList<PopwindowItemEntity> items, boolean hasDefaultItem) {
			super();
			this.items = items;
			mHasDefaultItem = hasDefaultItem;

			if (hasDefaultItem) {
				initDefaultItem();
			}
		}

		private void initDefaultItem() {
			mDefaultItem = new PopwindowItemEntity();
			mDefaultItem.itemTitle = DEFAULT_ITEM_TITLE;
			mDefaultItem.itemIcon = R.drawable.icon_shouye;
		}

		@Override
		public int getCount() {
			int count = 0;

			if (mHasDefaultItem) {
				count += 1;
			}

			if (items != null) {
				// The home row counts toward the cap. With the home row and 8 items, 8 > 5, so
				// count is 6 (5 items plus home). Without it, 3 items give 3.
				if (items.size() > MAX_ITEM_COUNT - count) {
					count = MAX_ITEM_COUNT;
				} else {
					count += items.size();
				}
			}
			
			return count;
		}

		@Override
		public PopwindowItemEntity getItem(int position) {

			if (items == null) {
				return null;
			}

			if (!mHasDefaultItem) {
				return items.get(position);
			} else {
				// 处理显示首页操作
				if (position == getCount() - 1) {
					// When capped, the home row takes the last slot, so list items past the cap
					// are not shown.
					return mDefaultItem;
				} else {
					return items.get(position);
				}
			}

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			PopwindowItemEntity item = getItem(position);

			convertView = getView(item, convertView, parent, position);

			return convertView;
		}

		
		/**
		 * 直接更改adapter中的数据，用adapter本身更新data
		 * @param items
		 */
		public void updateItems(ArrayList<PopwindowItemEntity> items) {
			this.items = items;
			// Refreshes the list; the adapter no longer refers to the old list.
			notifyDataSetChanged();
		}

		
		/**
		 * 获取icon,title,对应的view
		 * @param item 单个的item数据
		 * @param convertView 复用的view(为空的话，需inflate新的layout)
		 * @param parent
		 * @param position
		 * @return
		 */
		public abstract View getView(PopwindowItemEntity item,  View convertView, ViewGroup parent, int position);
	}

	/**
	 * Inner, non-static class, because it uses the popup's mInflater and mContext.
	 */
	class DefaultPopupWindowAdater extends PopupWindowListAdapter {

		public static final int MAX_TITLE_LENGTH = 5;

		public DefaultPopupWindowAdater(ArrayList<PopwindowItemEntity> items, boolean hasDefaultItem) {
			super(items, hasDefaultItem);

		}

		@Override
		public View getView(PopwindowItemEntity item,  View convertView, ViewGroup parent,
				int position) {

			// A new row is inflated on every call; convertView is never reused.
			convertView = mInflater.inflate(R.layout.list_item_actionbar_tc_popupwindow, null);

			final TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			final ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_icon);

			// Titles longer than 5 characters are cut, so a 7-character title shows its first 5.
			// Null titles are set as is.
			if (item.itemTitle != null && item.itemTitle.length() > MAX_TITLE_LENGTH) {
				tv_title.setText(item.itemTitle.substring(0, MAX_TITLE_LENGTH));
			} else {
				tv_title.setText(item.itemTitle);
			}

			int res_id = item.itemIcon;
			// drawable_2 wins over itemIcon. With no drawable and an itemIcon of 0, the icon is
			// hidden.
			if (item.drawable_2 != null) {
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageDrawable(item.drawable_2);
			} else if (res_id != 0) {
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageDrawable(mContext.getResources().getDrawable(res_id));
			} else {
				img_icon.setVisibility(View.GONE);
			}

			// （小红）点的显示
			final View view_right_red_point = convertView.findViewById(R.id.img_xin);
			view_right_red_point.setVisibility(item.isShowPoint ? View.VISIBLE : View.GONE);
			
			// 消息个数的显示
			final TextView tv_unread_num = (TextView) convertView.findViewById(R.id.img_num);
			// The count text is always set; only isShowNum decides whether it is visible.
			tv_unread_num.setText(String.valueOf(item.itemNum));
			tv_unread_num.setVisibility(item.isShowNum ? View.VISIBLE : View.GONE);
			
			return convertView;
		}
	}
}
