/*
 * Binds a webapp page's action bar to views already inflated in the given content view: back and
 * close buttons, a title or two-tab centre, a logo icon and two menu slots. The constructor runs
 * initActionBarView, which fills the fields and only then calls the base setup. onClick sends back
 * taps to the activity's back handling and close taps to finish. A single menu item goes in the
 * right slot (menu_item2), and a pair fills both slots.
 */
package com.qualerel.lib.serv.module.webapp.view.navbar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarView;

public class TCWebappActionBar extends TCActionbarView implements View.OnClickListener {
    private ImageView img_actionbar_back;
    private ImageView img_actionbar_close;
    private TextView tv_actionbar_title;

    public LinearLayout ll_center_two_tab;
    public TextView tv_center_left, tv_center_right;

    private LinearLayout ll_actionbar;
    private ImageView action_icon;

    /**
     * Public so callers can show it; it is hidden at setup and again on every setNavBarType call.
     */
    public ImageView img_actionbar_sanjiao;

    private ActionbarMenuItemView menu_item1;
    private ActionbarMenuItemView menu_item2;

    public TCWebappActionBar(Activity activity, View contentView) {
        super(activity);
        initActionBarView(contentView);
    }

    @Override
    public void initActionBarView(View contentView) {
        img_actionbar_back = (ImageView) contentView.findViewById(R.id.img_actionbar_back);
        img_actionbar_close = (ImageView) contentView.findViewById(R.id.img_actionbar_close);
        action_icon = (ImageView) contentView.findViewById(R.id.action_icon);
        img_actionbar_sanjiao = (ImageView) contentView.findViewById(R.id.img_actionbar_sanjiao);
        // Starts hidden; only outside code makes it visible.
        img_actionbar_sanjiao.setVisibility(View.GONE);
        tv_actionbar_title = (TextView) contentView.findViewById(R.id.tv_actionbar_title);

        tv_center_left = (TextView) contentView.findViewById(R.id.tv_center_left);
        tv_center_right = (TextView) contentView.findViewById(R.id.tv_center_right);

        img_actionbar_back.setOnClickListener(this);
        img_actionbar_close.setOnClickListener(this);

        ll_actionbar = (LinearLayout) contentView.findViewById(R.id.ll_actionbar);
        // 中间title型模块
        ll_center_two_tab = (LinearLayout) contentView.findViewById(R.id.ll_center_two_tab);

        menu_item1 = (ActionbarMenuItemView) contentView.findViewById(R.id.menu_item1);
        menu_item2 = (ActionbarMenuItemView) contentView.findViewById(R.id.menu_item2);

        // Default background applied before the base setup, which runs last so it sees every field
        // already bound.
        setActionbarBackgroundColor(DEFAULT_BG_COLOR);
        super.initActionBarView(contentView);
    }

    /**
     * 将返回图标改为logo图标
     */
    public void setActionIconVis() {
        img_actionbar_back.setVisibility(View.GONE);
        action_icon.setVisibility(View.VISIBLE);
    }

    /**
     * 根据navBarType显示不同的类型
     *
     * @param navBarType
     */
    public void setNavBarType(String navBarType) {
        img_actionbar_sanjiao.setVisibility(View.GONE);
        // Only the exact string "3" shows the two-tab centre; null or any other value shows the
        // plain title.
        if ("3".equals(navBarType)) {
            ll_center_two_tab.setVisibility(View.VISIBLE);
            tv_actionbar_title.setVisibility(View.GONE);
        } else {
            ll_center_two_tab.setVisibility(View.GONE);
            tv_actionbar_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects a View visibility constant such as View.GONE or View.VISIBLE.
     */
    public void setCloseVisibility(int visable){
        img_actionbar_close.setVisibility(visable);
    }

    public void setBackVis(){
        img_actionbar_back.setVisibility(View.VISIBLE);
        action_icon.setVisibility(View.GONE);
    }

    @Override
    public View getActionbarView() {
        return ll_actionbar;
    }

    @Override
    public ActionbarMenuItemView getSingleMenuItem() {
        // Same view as getRightMenuItem, so changing the single item also changes the right item.
        return menu_item2;
    }

    @Override
    public ActionbarMenuItemView getRightMenuItem() {
        return menu_item2;
    }

    @Override
    public ActionbarMenuItemView getLeftMenuItem() {
        return menu_item1;
    }

    @Override
    public void setImageBackId(int iconBackId) {

    }

    @Override
    public void setSingleActionbarItem(TCActionBarInfo singleActionbarItem) {
        // A null item is ignored and the current menu state is kept; otherwise the left slot is
        // hidden.
        if (singleActionbarItem != null) {
            menu_item2.setMenuItemInfo(singleActionbarItem);
            menu_item2.setVisibility(View.VISIBLE);
            menu_item1.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMutipleActionbarItem(TCActionBarInfo leftActionbarItem, TCActionBarInfo rightActionbarItem) {
        // Both items are required; if either is null nothing changes and the previous items stay
        // visible.
        if (leftActionbarItem != null && rightActionbarItem != null) {
            menu_item1.setMenuItemInfo(leftActionbarItem);
            menu_item1.setVisibility(View.VISIBLE);

            menu_item2.setMenuItemInfo(rightActionbarItem);
            menu_item2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the two menu slots, not the bar, title or buttons.
     */
    public void setActionbarGone() {
        menu_item1.setVisibility(View.GONE);
        menu_item2.setVisibility(View.GONE);
    }

    public void setActionbarTitle(String title) {
        tv_actionbar_title.setText(title);
    }

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        // Guards against a listener being set before the title view was bound.
        if (tv_actionbar_title != null) {
            tv_actionbar_title.setOnClickListener(titleClickListener);
        }
    }

    public TextView getActionbarTitleView() {
        return tv_actionbar_title;
    }


    @Override
    public void onClick(View v) {
        // Compares view identity against the two bound buttons; clicks from any other view are
        // ignored.
        if (v == img_actionbar_back) {
            activity.onBackPressed();
        } else if (img_actionbar_close == v) {
            activity.finish();
        }
    }

}
