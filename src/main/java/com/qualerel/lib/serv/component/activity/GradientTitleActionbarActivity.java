/*
 * Replaces the window title with a TCActionbarSelectedView that holds a left and a right menu item
 * and whose background fades according to a value from 0 to 1. The bar is built each time
 * setContentView runs, so every method that touches mActionbarSelectedView, including setTitle,
 * needs setContentView to have been called first. onCreateActionbar copies the MenuBuilder hooks
 * into TCActionBarInfo objects, hides both items and applies full opacity. gradientActionbar later
 * sets the background and, at 0, blanks the title and marks the icons selected. MenuBuilder holds
 * chained settings that onCreateActionbar and the update methods read.
 */
package com.qualerel.lib.serv.component.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;

/**
 * 底部有渐变的Actionbar
 * @deprecated 新Actionbar请勿使用
 *
 */
@Deprecated
public class GradientTitleActionbarActivity extends BaseActionBarActivity {

    private TCActionbarSelectedView mActionbarSelectedView;
    private MenuBuilder mLeftMenuBuilder;
    private MenuBuilder mRightMenuBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         // Must come before super.onCreate and any content, because window features are fixed once
         // content is set; with no title bar, getActionBar() in the parent's setup can return
         // null, and the default custom bar is then skipped.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }




    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Rebuilt on each setContentView call, so a second call replaces the bar view and the menu
        // state.
        onCreateActionbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onCreateActionbar();
    }

    private void onCreateActionbar() {
        mActionbarSelectedView = new TCActionbarSelectedView(this);
        mLeftMenuBuilder = getLeftMenuItem();
        mRightMenuBuilder = getRightMenuItem();
        TCActionBarInfo actionBarInfo1 = new TCActionBarInfo();
        // A null builder from an overridden hook leaves that TCActionBarInfo empty, and the
        // invalidate methods later skip that side.
        if (null != mLeftMenuBuilder) {
            actionBarInfo1.setIconRes(mLeftMenuBuilder.iconRes);
            actionBarInfo1.setTitle(mLeftMenuBuilder.title);
            actionBarInfo1.setMenuItemClickListener(mLeftMenuBuilder.menuItemClickListener);
            actionBarInfo1.setRedCount(mLeftMenuBuilder.redCount);
            actionBarInfo1.setRedDot(mLeftMenuBuilder.redDot);
        }

        TCActionBarInfo actionBarInfo2 = new TCActionBarInfo();
        if (null != mRightMenuBuilder) {
            actionBarInfo2.setIconRes(mRightMenuBuilder.iconRes);
            actionBarInfo2.setTitle(mRightMenuBuilder.title);
            actionBarInfo2.setMenuItemClickListener(mRightMenuBuilder.menuItemClickListener);
            actionBarInfo2.setRedCount(mRightMenuBuilder.redCount);
            actionBarInfo2.setRedDot(mRightMenuBuilder.redDot);
        }

        mActionbarSelectedView.getActionbarIcon().setBackgroundDrawable(null);
        mActionbarSelectedView.setMutipleActionbarItem(actionBarInfo1, actionBarInfo2);
        mActionbarSelectedView.setImageBackId(R.drawable.selector_icon_navi_detail_back);
        // Both items start hidden; callers show them with invalidateAllMenu(true) or with the
        // per-side methods.
        invalidateAllMenu(false);
        // Starts fully opaque, which also sets flag and shows the title text.
        gradientActionbar(1.0f);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Requires the bar built by setContentView and a non-null title for toString.
        mActionbarSelectedView.setActionbarTitle(title.toString());
        super.setTitle(title);
    }

    public TCActionbarSelectedView getmActionbarSelectedView() {
        return mActionbarSelectedView;
    }

    protected void onLeftMenuClick() {}

    protected void onRightMenuClick() {}

    protected void invalidateAllMenu(boolean isShow) {
        invalidataLeftMenu(isShow);
        invalidataRightMenu(isShow);
    }

    protected void invalidataLeftMenu(boolean isShow) {
        if (null != mLeftMenuBuilder) {
            // Only touches a side whose builder was non-null when the bar was built.
            mActionbarSelectedView.getLeftMenuItem().setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected void invalidataRightMenu(boolean isShow) {
        if (null != mRightMenuBuilder) {
            mActionbarSelectedView.getRightMenuItem().setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected MenuBuilder getLeftMenuItem() {
        return  new MenuBuilder()
                .setIconRes(R.drawable.selector_icon_navi_detail_favorite_off)
                .setTitle("收藏").setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick() {
                        onLeftMenuClick();
                    }
                });
    }

    protected MenuBuilder getRightMenuItem() {
        return new MenuBuilder()
                .setIconRes(R.drawable.selector_icon_navi_detail_share)
                .setTitle("分享").setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick() {
                        onRightMenuClick();
                    }
                });
    }

    protected void updateLeftMeun (MenuBuilder builder) {
        if (null != builder) {
            if (null != builder.title) {
                mActionbarSelectedView.getLeftMenuItem().setTitle(builder.title);
            }
            // A title of null or an icon of 0 keeps the current value; visible is always applied
            // and defaults to true, so a fresh builder shows the item.
            if (0 != builder.iconRes) {
                mActionbarSelectedView.getLeftMenuItem().setIcon(builder.iconRes);
            }
            mActionbarSelectedView.getLeftMenuItem().setVisibility(builder.visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateRightMenu (MenuBuilder builder) {
        if (null != builder) {
            if (null != builder.title) {
                mActionbarSelectedView.getRightMenuItem().setTitle(builder.title);
            }
            if (0 != builder.iconRes) {
                mActionbarSelectedView.getRightMenuItem().setIcon(builder.iconRes);
            }
            mActionbarSelectedView.getRightMenuItem().setVisibility(builder.visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateLeftRedCount(int count) {
        // Acts on the view directly, so it works even when the left builder was null, as long as
        // the bar exists.
        mActionbarSelectedView.getLeftMenuItem().setRedCount(count);
    }

    protected void updateRightRedCount(int count) {
        mActionbarSelectedView.getRightMenuItem().setRedCount(count);
    }

    protected void updateLeftRedDot(boolean redDot){
        mActionbarSelectedView.getLeftMenuItem().setRedDot(redDot);
    }

    protected void updateRightRedDot(boolean redDot) {
        mActionbarSelectedView.getRightMenuItem().setRedDot(redDot);
    }

    /**
     * This activity reads the package-private fields directly; visible defaults to true and the
     * other fields to zero, false or null.
     */
    public static class MenuBuilder {
        String title;
        int iconRes;
        ActionbarMenuItemView.OnMenuItemClickListener menuItemClickListener;
        boolean visible = true;
        int redCount;
        boolean redDot;

        public MenuBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MenuBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public MenuBuilder setMenuItemClickListener(ActionbarMenuItemView.OnMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
            return this;
        }

        public MenuBuilder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public MenuBuilder setRedCount(int count) {
            this.redCount = count;
            return this;
        }

        public MenuBuilder setRedDot (boolean redDot){
            this.redDot = redDot;
            return this;
        }

    }

    /**
     * Set once the opaque background is applied, so repeated calls at 1.0 skip resetting it until
     * a value below 1 clears the flag.
     */
    boolean flag = false;
    /**
     *
     * @param trancluent  0--1之间
     */
    public void gradientActionbar( float trancluent) {
        // Clamps the value into 0..1; for example, 1.3 becomes 1 and -0.2 becomes 0.
        if ( trancluent > 1.0f) {
            trancluent = 1.0f;
        }
        if ( trancluent < 0.0f) {
            trancluent = 0.0f;
        }
        if (trancluent != 1.0f) {
            flag = false;

            if ( trancluent == 0.0f) {
                // At exactly 0, the gradient drawable is used instead of a color.
                mActionbarSelectedView.getActionbarView().setBackgroundResource(R.drawable.bg_gradient_details);
            } else {

                int fadeColor = getResources().getColor(R.color.main_white);


                // Scales the alpha of main_white by trancluent and keeps its RGB; for an opaque
                // color with alpha 255 and a value of 0.5, imag is 127 and the color becomes 0x7F
                // followed by the same RGB.
                int baseAlpha = (fadeColor & 0xFF000000) >>> 24;
                int imag = (int) (baseAlpha * trancluent);
                int color = imag << 24 | (fadeColor & 0xFFFFFF);
                mActionbarSelectedView.getActionbarView().setBackgroundColor(color);


            }
        } else {
            if (!flag) {
                mActionbarSelectedView.getActionbarView().setBackgroundColor(getResources().getColor(R.color.main_white));
                flag = true;
            }

        }
        // Only exactly 0 counts as the normal title: icons are selected and the title text is
        // empty, while any other value shows getTitle().
        updateTitleStyle(trancluent == 0.0f);
    }
    private void updateTitleStyle(boolean isNormalTitle) {
        mActionbarSelectedView.getActionbarIcon().setSelected(isNormalTitle);
        mActionbarSelectedView.getRightMenuItem().setSelected(isNormalTitle);
        mActionbarSelectedView.getLeftMenuItem().setSelected(isNormalTitle);
        mActionbarSelectedView.setActionbarTitle(isNormalTitle ? "" : getTitle().toString());
    }

    public int getActionBarHeight(){
        // Returns 0 until the view has been laid out.
        return mActionbarSelectedView.getActionbarView().getHeight();
    }

    public TCActionbarSelectedView getActionBarView(){
        return mActionbarSelectedView;
    }
    public void setActionBarBackIcon(int resourceId){
        mActionbarSelectedView.setImageBackId(resourceId);
    }



}
