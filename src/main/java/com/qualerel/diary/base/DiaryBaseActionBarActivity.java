/*
 * Activity base that replaces the system action-bar title with an inflated custom view. onCreate
 * stores this activity, fetches the image-loader and preferences singletons, then builds the bar.
 * With the default layout it wires the back arrow and the title to onBackPressed and hides the two
 * side icons. The bar, title, icon and back getters return null when getActionBar() gave no bar.
 */
package com.qualerel.diary.base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

/**
 * 带自定义ActionBar的Activity基类
 */
abstract public class DiaryBaseActionBarActivity extends DiaryBaseActivity {
    /**
     * 默认Actionbar 资源 Id
     */
    private static final int DEFAULT_ACTIONBAR_RESOURCE_ID = R.layout.main_action_bar;

    private static final int DEFAULT_ACTIONBAR_BG_ID = R.drawable.navibar_common_bg;

    /**
     * Layout inflated for the custom bar; the child-view lookups below run only while it equals
     * the default, whose ids they rely on.
     */
    private int actionbar_resource_id = DEFAULT_ACTIONBAR_RESOURCE_ID;

    /**
     * Set in onCreate, for use where an Activity is needed inside listeners, as the message-menu
     * item in DiaryRedDotActionBarActivity does.
     */
    public Activity mActivity;

    private ActionBar mActionBar;

    private ImageView actionbar_title_icon;

    private TextView actionbar_title;

    private ImageView actionbar_back;

    private View mTitleView;

    public ImageLoader imageLoader;

    public SharedPreferencesUtils shPrefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        imageLoader = ImageLoader.getInstance();
        shPrefUtils = SharedPreferencesUtils.getInstance();

        // Runs after the fields above are set, so an override of initDefaultActionbar can already
        // use them.
        initDefaultActionbar();
    }

    protected void initDefaultActionbar() {
        // 自定义ActionBar
        mTitleView = getLayoutInflater().inflate(actionbar_resource_id, null);
        mActionBar = getActionBar();
        // With no action bar in the window, nothing is attached and the view fields stay null.
        if (null != mActionBar) {
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setBackgroundDrawable(getResources().getDrawable(DEFAULT_ACTIONBAR_BG_ID));
            if (actionbar_resource_id == DEFAULT_ACTIONBAR_RESOURCE_ID) {
                actionbar_back = (ImageView) mTitleView.findViewById(R.id.actionbar_back);
                actionbar_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                TextView actionbar_icon = (TextView) mTitleView.findViewById(R.id.actionbar_icon);
                actionbar_icon.setVisibility(View.GONE);
                ImageView action_icon = (ImageView) mTitleView.findViewById(R.id.action_icon);
                action_icon.setVisibility(View.GONE);
                actionbar_title = (TextView) mTitleView.findViewById(R.id.actionbar_title);
                actionbar_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the title acts like tapping the back arrow, ending in
                        // onBackPressed.
                        actionbar_back.performClick();
                    }
                });
                actionbar_title_icon = (ImageView) mTitleView.findViewById(R.id.actionbar_title_icon);
            }
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            mActionBar.setCustomView(mTitleView, params);
        }
    }

    /**
     * @see Activity#findViewById(int)
     */
    @SuppressWarnings("unchecked")
    public final <E extends View> E getView(int id) {
        try {
            // The cast is unchecked because of erasure, so a wrong type throws ClassCastException
            // at the caller's assignment, e.g. TextView t = getView(id) where id names an
            // ImageView.
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    /**
     * 设置标题栏标题 自带标题栏才有用
     * 对于使用自带标题的Activity,常见使用场景为：在页面加载完成后。更改Title内容
     */
    public void setActionBarTitle(String title) {
        // Null when there is no action bar or a non-default layout is used; the call then does
        // nothing.
        if (actionbar_title != null) {
            actionbar_title.setText(title);
        }
    }

    /**
     * 获取标题TextView
     * 
     * @return
     */
    public TextView getActionBarTitle() {
        return actionbar_title;
    }

    /**
     * 获取自定义ActionBar控件
     * 
     * @return
     */
    public ActionBar getCustomActionBar() {
        return mActionBar;
    }

    /**
     * 获取自定义的标题栏内容
     * 
     * @return
     */
    public View getActionBarTitleView() {
        return mTitleView;
    }

    /**
     * 获取标题栏的图标
     * 
     * @return
     */
    public ImageView getActionbarTitleIcon() {
        return actionbar_title_icon;
    }

    /**
     * 获取标题栏的返回键
     */
    public ImageView getActionBarBackView() {
        return actionbar_back;
    }

}
