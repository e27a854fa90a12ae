/*
 * An abstract activity base that puts a custom view in the action bar, starts the map engine
 * through the application object, and passes lifecycle and instance-state callbacks on to the
 * subclass's MapView. onCreate runs setup in a fixed order: it sets the self references, then the
 * action bar, then the engine. Subclasses supply the view through getMapView. Each forwarding call
 * checks the result for null, so a subclass may return null while it has no map view yet.
 */
package com.qualerel.lib.serv.lbs.map;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.diary.TongChengDiaryApplication;

/**
 * 地图SDK基类，用于处理百度地图SDK初始化等
 */
public abstract class BaseMapActivity extends BaseActivity {

    /**
     * Set to this activity in initBase, so it is null until onCreate runs.
     */
    protected Context mContext;

    protected TongChengDiaryApplication app;

    /**
     * 获取mapView，留作子类使用
     */
    protected abstract MapView getMapView();

    private final int DEFAULT_ACTIONBAR_RESOURCE_ID = R.layout.main_action_bar;
    private final int DEFALUT_ACTIONBAR_BG_ID = R.drawable.navibar_common_bg;
    /**
     * The back button, title and icon are wired only while this holds the default layout, and no
     * shown code changes it.
     */
    private int actionbar_resource_id = DEFAULT_ACTIONBAR_RESOURCE_ID;

    private View mTitleView;
    private ActionBar mActionBar;
    private TextView actionbar_title;
    private TextView actionbar_icon;
    private ImageView actionbar_back, action_icon;

    protected Activity activity;
    /**
     * Read once per instance and used only by the version check in onPause.
     */
    private int SDK = Build.VERSION.SDK_INT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBase must run first because onBackPressed, which the action bar's back button calls,
        // uses the activity field.
        initBase();
        initActionBar();
        initMapAppInfo();
    }

    private void initBase() {
        mContext = this;
        activity = this;
    }

    private void initActionBar() {
        // Inflated with no parent, so the MATCH_PARENT params passed to setCustomView decide its
        // size.
        mTitleView = getLayoutInflater().inflate(actionbar_resource_id, null);
        mActionBar = getActionBar();

        // getActionBar returns null when the theme has no action bar. In that case the inflated
        // view goes unused and actionbar_title stays null.
        if (mActionBar != null) {
            mActionBar.setDisplayShowCustomEnabled(true);   //display custom view
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setBackgroundDrawable(getResources().getDrawable(DEFALUT_ACTIONBAR_BG_ID));
            if (actionbar_resource_id == DEFAULT_ACTIONBAR_RESOURCE_ID) {
                // These ids must exist in the default layout; if one is missing, findViewById
                // returns null and the call right after it throws NullPointerException.
                actionbar_back = (ImageView) mTitleView.findViewById(R.id.actionbar_back);

                actionbar_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

                actionbar_icon = (TextView) mTitleView.findViewById(R.id.actionbar_icon);
                actionbar_icon.setVisibility(View.GONE);

                action_icon = (ImageView) mTitleView.findViewById(R.id.action_icon);
                action_icon.setVisibility(View.GONE);

                actionbar_title = (TextView) mTitleView.findViewById(R.id.actionbar_title);
                actionbar_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the title acts like the back button and ends in onBackPressed.
                        actionbar_back.performClick();
                    }
                });
            }

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mTitleView, params);
        }
    }

    /**
     * Does nothing when there is no action bar, because the title view was then never looked up.
     */
    public void setActionBarTitle(String title) {
        if (actionbar_title != null) {
            actionbar_title.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the top fragment back-stack entry at once and returns true if one was popped. In
        // that case the activity stays open.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            //判断 fragmentmanager 是否回退成功
        } else {
            // 无可回退的fragment，直接结束
            finish();
            activity.overridePendingTransition(0, R.anim.slide_out_right);
        }
        // Runs in both branches, so the slide-out-right exit animation is also requested after a
        // fragment pop.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Requires the application object to be a TongChengDiaryApplication, otherwise the cast throws.
     * Runs after the action bar is set up.
     */
    protected void initMapAppInfo() {
        // The app field is filled here; it stays null until onCreate reaches this step.
        app = (TongChengDiaryApplication) getApplication();
        app.initEngineManager();
        app.startEngineManager();
    }

    @Override
    protected void onResume() {
        // getMapView is called again for each use, so it should keep returning the same view
        // across calls.
        if (getMapView() != null) {
            getMapView().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 仅在 SDK 版本大于 7 时调用 mapView 的 onPause
        if (getMapView() != null && SDK > 7) {
            getMapView().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (getMapView() != null) {
            // The map view is destroyed before super.onDestroy, the same map-first order used in
            // onResume and onPause.
            getMapView().destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Super saves first, then the map view adds its own state to the same bundle; restore
        // reads in the same order.
        super.onSaveInstanceState(outState);
        if (getMapView() != null) {
            getMapView().onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (getMapView() != null) {
            getMapView().onRestoreInstanceState(savedInstanceState);
        }
    }
}
