/*
 * Builds and manages the action bar at the top of the destination screen. initView must run first:
 * it inflates the default title bar, sets its title from the activity's bundle, hides the
 * getImgSanjiao image and adds the bar to the ll_actionbar container, and the other methods use
 * the view it creates. Callers can then swap in a custom bar or restore the default one, change
 * the title, and show the menu items described by a fragment.
 */
package com.qualerel.lib.serv.module.destination.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.destination.DestinationActivity;
import com.qualerel.lib.serv.module.destination.DestinationBaseFragment;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarLeftSelectedView;

public class DestActionBarController {
    private DestinationActivity mActivity;
    private LinearLayout mActionBarContainer;
    private TCActionbarLeftSelectedView actionBarView;
    private View actionbarParentView;

    public DestActionBarController(DestinationActivity activity) {
        this.mActivity = activity;
    }

    public void initView() {
        mActionBarContainer = (LinearLayout) mActivity.findViewById(R.id.ll_actionbar);
        // Inflated without attaching to a parent, so the same view can be added to the container
        // here and re-added later by setActionBar.
        actionbarParentView = mActivity.layoutInflater.inflate(R.layout.actionbar_selected_layout, null, false);
        actionBarView = new TCActionbarLeftSelectedView(mActivity, actionbarParentView);
        // The first title comes from the bundle key "defaultTitle", while setActionBarTitle falls
        // back to the key "destName".
        actionBarView.setActionbarTitle(getDefaultTitle("defaultTitle"));
        if (actionBarView.getImgSanjiao() != null) {
            actionBarView.getImgSanjiao().setVisibility(View.GONE);
        }
        actionBarView.setLeftSelected(false);
        mActionBarContainer.addView(actionbarParentView);
    }

    private String getDefaultTitle(String keyDestName ) {
        String destName = mActivity.getStringFromBundle(keyDestName);
        // A null or empty bundle value gives the fixed text "全部".
        return TextUtils.isEmpty(destName) ? "全部" : destName;
    }

    public TCActionbarLeftSelectedView getActionBarView() {
        return actionBarView;
    }

    //设置actionbar标题
    public void setActionBarTitle(String title) {
        if(!TextUtils.isEmpty(title)){
            actionBarView.setActionbarTitle(title);
        }else{
            actionBarView.setActionbarTitle(getDefaultTitle("destName"));
        }

    }

    // 添加自定义ActionBarView 到 ActionBarContainer
    public void setActionBar(View cutomActionBarView) {
        if (cutomActionBarView != null) {
            mActionBarContainer.removeAllViews();
            mActionBarContainer.addView(cutomActionBarView);
        } else if (mActionBarContainer.getChildAt(0) != actionbarParentView) {
            mActionBarContainer.removeAllViews();
            mActionBarContainer.addView(actionbarParentView);
        }
    }

    public void setActionBarMenuInfo(DestinationBaseFragment fragment) {
        // Menus are hidden first so items from an earlier fragment do not linger, and a null or
        // not-user-visible fragment leaves the bar with no menus.
        hideAllActionBarMenus();
        if (fragment != null && fragment.getUserVisibleHint()) {
                // The fullest matching set wins: three items need all three infos, two need left
                // and right, otherwise only right is shown; left or middle info without right
                // shows nothing.
                if (fragment.getLeftActionbarInfo() != null && fragment.getMiddleActionbarInfo() != null && fragment.getRightActionbarInfo() != null) {
                    actionBarView.setThreeActionbarItem(fragment.getLeftActionbarInfo(),fragment.getMiddleActionbarInfo(), fragment.getRightActionbarInfo());
                } else if (fragment.getLeftActionbarInfo() != null && fragment.getRightActionbarInfo() != null) {
                    actionBarView.setMutipleActionbarItem(fragment.getLeftActionbarInfo(), fragment.getRightActionbarInfo());
                } else if (fragment.getRightActionbarInfo() != null) {
                    actionBarView.setSingleActionbarItem(fragment.getRightActionbarInfo());
                }

        }
    }


    /**
     * Each getter is null-checked before its item is hidden.
     */
    private void hideAllActionBarMenus() {
        if (actionBarView.getLeftMenuItem() != null) {
            actionBarView.getLeftMenuItem().setVisibility(View.GONE);
        }
        if (actionBarView.getRightMenuItem() != null) {
            actionBarView.getRightMenuItem().setVisibility(View.GONE);
        }
        if (actionBarView.getMiddleMenuItem() != null) {
            actionBarView.getMiddleMenuItem().setVisibility(View.GONE);
        }

    }

}
