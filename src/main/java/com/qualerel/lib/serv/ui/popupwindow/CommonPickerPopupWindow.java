/*
 * Bottom-anchored popup that lists strings and marks the row at the current index with main_green
 * text and a check icon. Row clicks go to the listener given to the constructor. The constructor
 * inflates the layout, and initView wires the title, list and adapter, then sets the window's
 * size, focus, animation and transparent background. Showing and dismissing also show or hide
 * ll_popupbg through UiKit, together with the extra view when one is set. The inner adapter reads
 * the outer list, index and isSelected fields directly, so those fields decide what each row
 * draws.
 */
package com.qualerel.lib.serv.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;

/** 
 * 类描述： 通用选择
 */
public class CommonPickerPopupWindow extends PopupWindow {
	private ListViewAdapter adapter;
	private View mMenuView;
	private ListView lv_picker_items;
	private LayoutInflater inflater;
	private ArrayList<String> list = new ArrayList<String>();
	private String picker_Title;// 弹框名称
	/**
	 * Position of the highlighted row. No row is highlighted when it matches no position.
	 */
	private int index;
	private TextView tv_picker_name;
	private Context context;
	private LinearLayout ll_popupbg;
	/**
	 * Optional view passed to UiKit along with ll_popupbg when showing and dismissing.
	 */
	private View viewToDissmissOrShow;
	/**
	 * Cleared by setIndex(-1) to turn off highlighting for all rows. Nothing here sets it back to
	 * true.
	 */
	private boolean isSelected = true;

	public CommonPickerPopupWindow(Context context, ArrayList<String> list, String picker_Title, int index, LinearLayout ll_popupbg, View viewToDissmissOrShow,
	                               AdapterView.OnItemClickListener itemClickListener) {
		super(context);
		this.context = context;
		this.list = list;
		this.picker_Title = picker_Title;
		this.index = index;
		this.ll_popupbg = ll_popupbg;
		this.viewToDissmissOrShow = viewToDissmissOrShow;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.common_picker_layout, null);
		// 设置选择器
		initView(itemClickListener);
	}

	/**
	 * 设置选择器
	 */
	private void initView(AdapterView.OnItemClickListener itemClickListener) {

		tv_picker_name = (TextView) mMenuView.findViewById(R.id.tv_picker_name);
		tv_picker_name.setText(picker_Title);
		lv_picker_items = (ListView) mMenuView.findViewById(R.id.lv_picker_items);
		lv_picker_items.setOnItemClickListener(itemClickListener);

		adapter = new ListViewAdapter();

		lv_picker_items.setAdapter(adapter);

		lv_picker_items.setVisibility(View.VISIBLE);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果;
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Touches above the top of pop_layout close the popup on release, and every touch
				// reaching this view is consumed. For example, with pop_layout's top at 600,
				// releasing at y 300 dismisses.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public void setViewToDissmissOrShow(View viewToDissmissOrShow) {
		this.viewToDissmissOrShow = viewToDissmissOrShow;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// ll_popupbg is brought to the front before it is shown, so it draws above its sibling
		// views.
		if (ll_popupbg != null) {
			ll_popupbg.bringToFront();
			if (viewToDissmissOrShow != null) {
				UiKit.showPopBg(ll_popupbg, viewToDissmissOrShow);
			} else {
				UiKit.showPopBg(ll_popupbg);
			}
		}
		super.showAtLocation(parent, gravity, x, y);
	}

	public ListViewAdapter getAdapter() {
		return adapter;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * An index of -1 keeps the old index and disables highlighting instead of storing -1.
	 */
	public void setIndex(int index) {
		if (index == -1) {
			isSelected = false;
		} else {
			this.index = index;
		}
	}

	public String getPicker_Title() {
		return picker_Title;
	}

	public void setPicker_Title(String picker_Title) {
		this.picker_Title = picker_Title;
		// The title view already exists once the constructor has run, so the new title shows at
		// once.
		tv_picker_name.setText(picker_Title);
	}

	@Override
	public void dismiss() {
		if (ll_popupbg != null) {
			if (viewToDissmissOrShow != null) {
				UiKit.dismissPopBg(ll_popupbg, viewToDissmissOrShow);
			} else {
				UiKit.dismissPopBg(ll_popupbg);
			}
		}
		super.dismiss();
	}

	public class ListViewAdapter extends BaseAdapter {

		public ListViewAdapter() {
		}

		public int getCount() {
			// Rows come from the outer list field, so a list passed to setList is read on the next
			// redraw.
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder();

				// Inflated without a parent, so the layout params on the row layout's root are not
				// applied.
				convertView = inflater.inflate(R.layout.flight_history_list_item_check, null);
				holder.tv_text = (TextView) convertView.findViewById(R.id.filter_text);
				holder.tv_checkbox = (ImageView) convertView.findViewById(R.id.filter_checkbox);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_text.setText(list.get(position).toString());// 设置值
			// With index 2, only the third row gets main_green text and the check icon. Every
			// other row is reset to main_primary with the icon gone, so a recycled row loses any
			// earlier highlight.
			if (index == position) {
				holder.tv_text.setTextColor(context.getResources().getColor(R.color.main_green));
				holder.tv_checkbox.setVisibility(View.VISIBLE);// 设置可视
				holder.tv_checkbox.setBackgroundResource(R.drawable.icon_select_common);
			} else {
				holder.tv_text.setTextColor(context.getResources().getColor(R.color.main_primary));
				holder.tv_checkbox.setVisibility(View.GONE);// 隐藏
			}

			// When highlighting is off, this overrides the branch above and draws every row plain.
			if (!isSelected) {
				holder.tv_text.setTextColor(context.getResources().getColor(R.color.main_primary));
				holder.tv_checkbox.setVisibility(View.GONE);// 隐藏
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView tv_text;
			public ImageView tv_checkbox;
		}
	}

}
