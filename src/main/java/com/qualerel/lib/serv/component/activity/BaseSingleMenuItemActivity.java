/*
 * Builds a one-button options menu through TCActionBarMIManager from overridable hooks: the text,
 * the icon, and the initial enabled, checked and visible states. Clicks are passed to
 * onMenuItemClick, which subclasses override. The created MenuItem is kept so that the setters can
 * change it later; toast and event-tracking helpers complete the class.
 */
package com.qualerel.lib.serv.component.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.utils.UiKit;

/**
 * @Description: 顶部单菜单项activity基类
 */
public class BaseSingleMenuItemActivity extends BaseActionBarActivity {

	// 菜单项
	private MenuItem mMenuItem;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		TCActionBarMIManager actionMenuManager = new TCActionBarMIManager(this, menu);
		ActionbarInfo item1 = new ActionbarInfo();
		item1.title = getMenuText();
		item1.iconRes = getMenuIconResId();
		item1.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				return BaseSingleMenuItemActivity.this.onMenuItemClick(item);
			}
		});
		actionMenuManager.showSingleButton(item1);

		// Looks up the item under R.id.item_one in the menu just filled and applies the hook
		// states; the setters below act on this reference.
		mMenuItem = menu.findItem(R.id.item_one);
		mMenuItem.setEnabled(getMenuEnabled());
		mMenuItem.setChecked(getMenuChecked());
		mMenuItem.setVisible(getMenuVisible());

		return super.onCreateOptionsMenu(menu);
	}

	protected boolean onMenuItemClick(MenuItem item) {
		// By default the click is reported as not handled.
		return false;
	}

	/**
	 * 获取实例菜单项，用于修改item属性
	 */
	protected MenuItem getMenuItem() {
		return mMenuItem;
	}

	/**
	 * 设置菜单图片资源
	 */
	protected int getMenuIconResId() {
		// The default of 0 passes no icon resource to the menu item.
		return 0;
	}

	/**
	 * 设置菜单文字
	 */
	protected String getMenuText() {
		return null;
	}

	protected void setMenuEnabled(boolean enabled) {
		// mMenuItem is null until onCreateOptionsMenu has run, so earlier calls are dropped; use
		// the getMenu* hooks to set the initial state.
		if (mMenuItem != null) {
			mMenuItem.setEnabled(enabled);
		}
	}

	protected void setMenuChecked(boolean checked) {
		if (mMenuItem != null) {
			mMenuItem.setChecked(checked);
		}
	}

	protected void setMenuVisible(boolean visible) {
		if (mMenuItem != null) {
			mMenuItem.setVisible(visible);
		}
	}

	protected boolean getMenuEnabled() {
		return true;
	}

	protected boolean getMenuChecked() {
		return false;
	}

	protected boolean getMenuVisible() {
		return true;
	}

	/**
	 * 显示短时浮窗
	 */
	public void showToast(String msg) {
        UiKit.showToast(msg,this);
	}

	/**
	 * 显示短时浮窗
	 */
	public void showToast(int msgId) {
		// Resolves the string resource, then shows it like the String overload.
		showToast(getString(msgId));
	}

	/**
	 * 通用封装事件统计
	 */
	public void sendCommonEvent(String label, String value) {
		Track.getInstance(this).sendCommonEvent(this, label, value);
	}
}
