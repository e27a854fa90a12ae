/*
 * Abstract base for title action bars: it holds the owning activity, the default color and back
 * icon ids, and an optional popup window, while subclasses supply the views. The background
 * setters reach the bar through the abstract getActionbarView and do nothing when it returns null.
 * initActionBarView is an empty hook that subclasses call after binding their views.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.app.Activity;
import android.view.View;

import com.qualerel.lib.serv.R;

/**
 * actionbar的图
 * 
 */
public abstract class TCActionbarView {

	protected int imgBackId;

	/**
	 * A color resource id, not a color value; setActionbarBackgroundColor resolves it.
	 */
	public static final int DEFAULT_BG_COLOR = R.color.main_white;

	/** 默认的icon back id **/
	public final int DEFAULT_IMG_BACK = R.drawable.icon_back;

	/**
	 * Public so subclasses and their anonymous listeners can reach the activity for resources and
	 * onBackPressed.
	 */
	public Activity activity;

	/**
	 * Null until setActionbarPopupWindow is called; the bar only stores it.
	 */
	private BaseActionBarPopupWindow actionBarPopupWindow;

	public TCActionbarView(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 获取actionbar里面的view
	 * 
	 * @return
	 */
	public abstract View getActionbarView();

	/**
	 * 获取左边的actionbarview
	 * 
	 * @return
	 */
	public abstract ActionbarMenuItemView getLeftMenuItem();

	/**
	 * 获取右边的actionbarview
	 * 
	 * @return
	 */

	public abstract ActionbarMenuItemView getRightMenuItem();

	/**
	 * 获取单个的actionbar按钮
	 * 
	 * @return
	 */

	public abstract ActionbarMenuItemView getSingleMenuItem();

	/**
	 * 设置单个的actionbar
	 * 
	 * @param actionbarInfo
	 */
	public abstract void setSingleActionbarItem(TCActionBarInfo actionbarInfo);

	/**
	 * 设置多个的actionbar(2个button)
	 * 
	 * @param leftActionBarInfo
	 *            左边actionbar的信息
	 * @param rightActionBarInfo
	 *            右边actionbar的信息
	 */
	public abstract void setMutipleActionbarItem(TCActionBarInfo leftActionBarInfo,
			TCActionBarInfo rightActionBarInfo);

	/**
	 * 初始化actionbar的view
	 * 
	 * @param v
	 */
	public void initActionBarView(View v) {

	}

	/**
	 * 设置actionbarIcon的图标
	 * 
	 * @param iconBackId
	 * 
	 */
	public abstract void setImageBackId(int iconBackId);

	/**
	 * 获取actionbarpopupwindow
	 * 
	 * @return
	 */
	public BaseActionBarPopupWindow getActionbarPopupWindow() {
		return actionBarPopupWindow;
	}

	public void setActionbarPopupWindow(BaseActionBarPopupWindow actionBarPopupWindow) {
		this.actionBarPopupWindow = actionBarPopupWindow;
	}

	/**
	 * 设置actionbar的背景
	 * 
	 * @param bgId
	 */
	public void setActionbarBackgroundRes(int bgId) {

		// Takes a drawable resource id and resolves it through the activity's resources before
		// setting it.
		if (getActionbarView() != null) {
			getActionbarView().setBackgroundDrawable(activity.getResources().getDrawable(bgId));
		}

	}

	/**
	 * 设置actionbar的背景
	 * 
	 * @param colorId
	 */
	public void setActionbarBackgroundColor(int colorId) {

		if (getActionbarView() != null) {
			// Converts the color resource id to a color value first; a raw color int passed here
			// would be looked up as a resource id and fail.
			getActionbarView().setBackgroundColor(activity.getResources().getColor(colorId));
		}
	}


}
