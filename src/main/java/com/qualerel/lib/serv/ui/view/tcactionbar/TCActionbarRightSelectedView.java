/*
 * Title action bar whose right menu item acts as a selector with an arrow icon, and whose left
 * group goes back through the activity's onBackPressed. The right item is the parent's right slot;
 * setCanRightSelected stores a flag and shows or hides that item's drawable to match.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.app.Activity;
import android.view.View;

import com.qualerel.lib.serv.R;

/**
 * 右边带一个箭头的选择按钮的actionbar
 * 
 */
public class TCActionbarRightSelectedView extends TCActionbarSelectedView {

	private ActionbarMenuItemView menuItem;

	private final int DEFALUT_ITEM_DRAWABLE_RESID = R.drawable.arrow_filter_down_selected;

	/** 是否能点击actionbar icon **/
	private boolean canRightSelected;

	public TCActionbarRightSelectedView(Activity activity) {
		super(activity);
		// Same view object as the parent's right menu item, so changes made through either
		// accessor show on both.
		menuItem = getRightMenuItem();

		// 添加上默认的点击事件，点击事件就是退出页面。
		getLeftSelectedtView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TCActionbarRightSelectedView.this.activity.onBackPressed();
			}
		});
	}

	/**
	 * 右边有个选择按钮
	 * 
	 * @param drawableId
	 */
	public void setSelectItemDrawable(int drawableId) {
		menuItem.setMenuItemDrawable(drawableId);
	}

	/**
	 * 只有设置右边按钮的singleactionbar：右边有个默认的箭头图片
	 */
	public void setSingleRightSelectedItem(TCActionBarInfo actionbarInfo) {
		// A resource id of 0 means no icon was given; the caller's info object is then changed in
		// place to the default arrow at right-center before it is shown.
		if (actionbarInfo.getItemDrawableResId() == 0) {
			// 未设置图标时使用默认的箭头
			actionbarInfo.setItemDrawableResId(DEFALUT_ITEM_DRAWABLE_RESID);
			actionbarInfo.setGravity(TCActionBarInfo.ItemDrawableGravity.RIGHT_CENTER_VERTICAL);
		}

		setSingleActionbarItem(actionbarInfo);
	}

	public ActionbarMenuItemView getRightSelectedMenuItem() {
		return menuItem;
	}

	public boolean isCanRightSelected() {
		return canRightSelected;
	}

	public void setCanRightSelected(boolean canRightSelected) {
		this.canRightSelected = canRightSelected;
		invalidateView();
	}

	/**
	 * Only the drawable's visibility follows the flag; the item's text and info stay as they were
	 * set.
	 */
	private void invalidateView() {

		menuItem.showMenuItemDrawable(canRightSelected);
	}
}
