/*
 * Plain holder for a menu entry's title and icon resource id, plus the platform MenuItem click
 * listener, which is reached only through its getter and setter.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.view.MenuItem;

/**
 * @ClassName: ActionbarInfo
 * @Description: Actionbar menu中item信息
 */
public class ActionbarInfo {

	/** actionbarMenu的标题 */
	public String title;
	/** actionbarMenu的图标 */
	public int iconRes;

	private MenuItem.OnMenuItemClickListener menuItemClickListener;

	public MenuItem.OnMenuItemClickListener getMenuItemClickListener() {
		return menuItemClickListener;
	}

	public void setMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
		menuItemClickListener = onMenuItemClickListener;
	}
}
