/*
 * Activity base that shows a single action-bar button and lets subclasses shape it through
 * overridable hooks. When the options menu is built, the hooks supply its title, icon and starting
 * enabled, checked and visible states, and its clicks are routed to onMenuItemClick. The item is
 * then kept in mMenuItem so later setMenu* calls can change it.
 */
package com.qualerel.diary.base;

import android.view.Menu;
import android.view.MenuItem;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.utils.UiKit;

public class BaseSingleMenuItemActivity extends DiaryBaseActionBarActivity {

    private MenuItem mMenuItem;

    public boolean onCreateOptionsMenu(Menu menu) {

        TCActionBarMIManager manager = new TCActionBarMIManager(this, menu);
        ActionbarInfo info = new ActionbarInfo();
        info.title = getMenuText();
        info.iconRes = getMenuIconResId();
        info.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                return BaseSingleMenuItemActivity.this.onMenuItemClick(item);
            }
        });
        manager.showSingleButton(info);
        // The button is looked up as R.id.item_one, so showSingleButton must have added it under
        // that id for the state calls below to work.
        mMenuItem = menu.findItem(R.id.item_one);
        // 初始化 Menu 状态
        mMenuItem.setEnabled(getMenuEnabled());
        mMenuItem.setChecked(getMenuChecked());
        mMenuItem.setVisible(getMenuVisible());
        return super.onCreateOptionsMenu(menu);
    }

    // 菜单点击事件
    protected boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves the click unconsumed; subclasses override this to act on the
        // button.
        return false;
    }

    // 获取 Menu 控件
    protected MenuItem getMenuItem() {
        return mMenuItem;
    }

    // 获取 Menu Icon 资源 Id
    protected int getMenuIconResId() {
        return 0;
    }

    // 获取 Menu 文字
    protected String getMenuText() {
        return null;
    }

    // 设置 Menu Enabled
    protected void setMenuEnabled(boolean enabled) {
        // mMenuItem is null until onCreateOptionsMenu runs, so calls made earlier, such as in
        // onCreate, are dropped; the getMenu* hooks set the starting state instead.
        if (mMenuItem != null) {
            mMenuItem.setEnabled(enabled);
        }
    }

    // 设置 Menu Checked
    protected void setMenuChecked(boolean checked) {
        if (mMenuItem != null) {
            mMenuItem.setChecked(checked);
        }
    }

    // 设置 Menu 隐藏显示
    protected void setMenuVisible(boolean visible) {
        if (mMenuItem != null) {
            mMenuItem.setVisible(visible);
        }
    }

    // 获取 Menu Enabled
    protected boolean getMenuEnabled() {
        // The three getMenu* defaults (enabled, unchecked, visible) are read only once, when the
        // menu is built.
        return true;
    }

    // 获取 Menu Checked
    protected boolean getMenuChecked() {
        return false;
    }

    // 获取 Menu Visible
    protected boolean getMenuVisible() {
        return true;
    }

    /**
     * 弹出Toast
     * 
     * @param msg
     */
    public void showToast(String msg) {
        UiKit.showToast(msg, this);
    }

    /**
     * 弹出Toast
     * 
     * @param resId
     */
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void sendCommonEvent(String label, String value) {
        // Unlike DiaryBaseAccountActivity, this version forwards each event to the Track
        // singleton.
        Track.getInstance(this).sendCommonEvent(this, label, value);
    }

}
