/*
 * Binds the common action bar layout (back icon, arrow, title, left group and three menu item
 * slots) and offers setters for title, icons and item info. Views are looked up either in the
 * activity's content frame or in a given view, then the background is set to the default color
 * before the parent's hook runs. Passing an info object fills its slot and makes it visible, while
 * null leaves the slot as it was. Clicks on the back icon go to onClick, which calls the
 * activity's onBackPressed.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 选择的tcactionbar
 * 
 *     class desc:带selected的actionbar
 * 
 */
public class TCActionbarSelectedView extends TCActionbarView implements View.OnClickListener {

	/**
	 * Root bar view returned by getActionbarView, so the parent's background setters act on it.
	 */
	private LinearLayout ll_actionbar;

	/** actionbar item **/
	private ActionbarMenuItemView menu_item_left;
	private ActionbarMenuItemView menu_item_right;
	private ActionbarMenuItemView menu_item_middle;

	/** 带点击的actionbar leftimg **/
	private ImageView img_actionbar_icon;
	/** 箭头 **/
	private ImageView img_actionbar_sanjiao;
	/*** 标题 ***/
	private TextView tv_actionbar_title;

	/**
	 * Left group holding icon and arrow; subclasses attach their own click handling to it.
	 */
	private LinearLayout ll_leftselected_view;

	public TCActionbarSelectedView(Activity activity) {
		super(activity);

		// Lookups start at the activity's content frame, so the action bar layout must already be
		// inside it; a missing img_actionbar_icon fails at once when its listener is set.
		View v = activity.findViewById(android.R.id.content);
		initActionBarView(v);
	}

	public TCActionbarSelectedView(Activity activity, View itemView) {
		super(activity);

		// Binds the bar inside any given view instead of the whole activity content.
		initActionBarView(itemView);

	}

	@Override
	public void initActionBarView(View v) {
		img_actionbar_icon = (ImageView) v.findViewById(R.id.img_actionbar_icon);
		// Clicks on the icon are handled by this object's onClick.
		img_actionbar_icon.setOnClickListener(this);
		img_actionbar_sanjiao = (ImageView) v.findViewById(R.id.img_actionbar_sanjiao);
		ll_actionbar = (LinearLayout) v.findViewById(R.id.ll_actionbar);
		ll_leftselected_view = (LinearLayout) v.findViewById(R.id.ll_leftselected_view);

		tv_actionbar_title = (TextView) v.findViewById(R.id.tv_actionbar_title);
		menu_item_left = (ActionbarMenuItemView) v.findViewById(R.id.menu_item_left);
		menu_item_right = (ActionbarMenuItemView) v.findViewById(R.id.menu_item_right);
		menu_item_middle = (ActionbarMenuItemView) v.findViewById(R.id.menu_item_middle);

		// Runs after the lookups so getActionbarView already returns the found bar; the parent's
		// setter would skip the call while it is null.
		setActionbarBackgroundColor(DEFAULT_BG_COLOR);

		// Parent hook runs last; in TCActionbarView it does nothing.
		super.initActionBarView(v);
	}

	@Override
	public void setSingleActionbarItem(TCActionBarInfo actionbarInfo) {
		// The single item always goes in the right slot; null info is ignored.
		if (actionbarInfo != null) {
			menu_item_right.setMenuItemInfo(actionbarInfo);
			menu_item_right.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setMutipleActionbarItem(TCActionBarInfo leftActionBarInfo,
			TCActionBarInfo rightActionBarInfo) {
		// Both infos are required; if either is null neither slot changes, unlike
		// setThreeActionbarItem, which fills each given slot on its own.
		if (leftActionBarInfo != null && rightActionBarInfo != null) {
			menu_item_left.setMenuItemInfo(leftActionBarInfo);
			menu_item_left.setVisibility(View.VISIBLE);
			menu_item_right.setMenuItemInfo(rightActionBarInfo);
			menu_item_right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置三个itemactionbar
	 * 
	 * @param leftActionBarInfo
	 *            左边actionbar的信息，没有为空
	 * @param middleActionBarInfo
	 *            中间actionbar的信息，没有为空
	 * @param rightActionBarInfo
	 *            右边actionbar的信息，没有为空
	 */
	public void setThreeActionbarItem(TCActionBarInfo leftActionBarInfo,
			TCActionBarInfo middleActionBarInfo, TCActionBarInfo rightActionBarInfo) {
		if (leftActionBarInfo != null) {
			menu_item_left.setMenuItemInfo(leftActionBarInfo);
			menu_item_left.setVisibility(View.VISIBLE);
		}
		if (middleActionBarInfo != null) {
			menu_item_middle.setMenuItemInfo(middleActionBarInfo);
			menu_item_middle.setVisibility(View.VISIBLE);
		}
		if (rightActionBarInfo != null) {
			menu_item_right.setMenuItemInfo(rightActionBarInfo);
			menu_item_right.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置actionbartitle
	 * 
	 * @param title
	 */
	public void setActionbarTitle(String title) {
		tv_actionbar_title.setText(title);
	}

	/**
	 * 设置标题
	 * @param resId
	 */
	public void setTitleResId(int resId) {
		// Resolves the string resource through the activity; an unknown id throws from getString.
		tv_actionbar_title.setText(activity.getResources().getString(resId));
	}

	/**
	 * 获取actionbar icon
	 * 
	 * @return
	 */
	public ImageView getActionbarIcon() {
		return img_actionbar_icon;
	}

	/**
	 * 获取actionbar 标题
	 * 
	 * @return
	 */
	public TextView getTextViewTitle() {
		return tv_actionbar_title;
	}

	/**
	 * 获取actionbar 标题后面的小三角
	 * 
	 * @return
	 */
	public ImageView getImgSanjiao() {
		return img_actionbar_sanjiao;
	}

	/**
	 * 设置小三角图标
	 * 
	 * @param img_actionbar_sanjiao
	 */
	public void setImgSanjiao(ImageView img_actionbar_sanjiao) {
		// Only swaps the stored reference; the new view is not added to the layout, and
		// setLeftSelected then toggles it instead of the bound arrow.
		this.img_actionbar_sanjiao = img_actionbar_sanjiao;
	}

	@Override
	public ActionbarMenuItemView getSingleMenuItem() {
		// Same view as getRightMenuItem, matching where setSingleActionbarItem puts single items.
		return menu_item_right;
	}

	@Override
	public ActionbarMenuItemView getRightMenuItem() {
		return menu_item_right;
	}

	@Override
	public ActionbarMenuItemView getLeftMenuItem() {
		return menu_item_left;
	}

	public ActionbarMenuItemView getMiddleMenuItem() {
		return menu_item_middle;
	}

	@Override
	public View getActionbarView() {
		return ll_actionbar;
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is routed here; any other view passed in is ignored.
		if (v == img_actionbar_icon) {
			activity.onBackPressed();
		}
	}

	@Override
	public void setImageBackId(int iconBackId) {
		// Zero picks the default, so setImageBackId(0) shows R.drawable.icon_back.
		if (iconBackId == 0) {

			img_actionbar_icon.setImageDrawable(activity.getResources().getDrawable(DEFAULT_IMG_BACK));
		} else {
			img_actionbar_icon.setImageDrawable(activity.getResources().getDrawable(iconBackId));
		}
	}

	/**
	 * 设置actionbar的箭头的图标
	 * 
	 * @param iconId
	 */
	public void setActionBarIcon(int iconId) {
		img_actionbar_icon.setImageDrawable(activity.getResources().getDrawable(iconId));
	}

	/**
	 * 左边按钮可以点击的情况下，显示箭头
	 * 
	 * @param canLeftSelected
	 */
	public void setLeftSelected(boolean canLeftSelected) {
		// Only the arrow's visibility changes here; GONE also removes its space from the layout.
		if (canLeftSelected) {
			img_actionbar_sanjiao.setVisibility(View.VISIBLE);
		} else {
			img_actionbar_sanjiao.setVisibility(View.GONE);
		}
	}

	public LinearLayout getLeftSelectedtView() {
		return ll_leftselected_view;
	}

}
