/*
 * Fills a menu with two fixed action bar items: the constructor inflates action_bar_button into
 * the given menu, and the show methods copy ActionbarInfo fields into item_one and item_two.
 */
package com.qualerel.lib.serv.ui.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;

import java.util.ArrayList;

/**
 * @Description: ActionBar MenuItem管理类
 */
public class TCActionBarMIManager {

	private Menu menu;

	public TCActionBarMIManager(FragmentActivity activity, Menu menu) {
		this.menu = menu;
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.action_bar_button, menu);
	}

	/**
	 * 显示单个按钮
	 * 
	 * @param buttonInfo
	 * @return the configed item
	 */
	public MenuItem showSingleButton(ActionbarInfo buttonInfo) {
		MenuItem menuItem = menu.findItem(R.id.item_one);
		// The second item is hidden here, and showMultiButton does not make it visible again.
		menu.findItem(R.id.item_two).setVisible(false);
		return setMenuItemInfo(menuItem, buttonInfo);
	}

	/**
	 * 设置MenuItem
	 * 
	 * @param menuItem
	 * @param buttonInfo
	 * @return
	 */
	private MenuItem setMenuItemInfo(MenuItem menuItem, ActionbarInfo buttonInfo) {
		String title = buttonInfo.title;
		// An empty title, a zero icon or a null listener leaves whatever the item already had.
		if (!TextUtils.isEmpty(title)) {
			menuItem.setTitle(title);
		}
		if (buttonInfo.iconRes != 0) {
			menuItem.setIcon(buttonInfo.iconRes);
		}
		if (buttonInfo.getMenuItemClickListener() != null) {
			menuItem.setOnMenuItemClickListener(buttonInfo.getMenuItemClickListener());
		}
		return menuItem;
	}

	/**
	 * 显示多个按钮，最多2个
	 * 
	 * @param buttonInfo1
	 * @param buttonInfo2
	 * @return the item1 and item2
	 */
	public ArrayList<MenuItem> showMultiButton(ActionbarInfo buttonInfo1, ActionbarInfo buttonInfo2) {
		ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>();
		MenuItem menuItem1 = menu.findItem(R.id.item_one);
		MenuItem menuItem2 = menu.findItem(R.id.item_two);
		menuItemList.add(setMenuItemInfo(menuItem1, buttonInfo1));
		menuItemList.add(setMenuItemInfo(menuItem2, buttonInfo2));
		return menuItemList;
	}

}
