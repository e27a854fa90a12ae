/*
 * Replaces the platform action bar with a custom view inflated from main_action_bar during
 * onCreate, after fetching the shared ImageLoader and SharedPreferencesUtils instances for
 * subclasses. The back image calls onBackPressed, a tap on the title is forwarded to the back
 * image, and the right-hand text and icon views are hidden. Subclasses reach these views through
 * getters. The getters for the title, title icon and back view return null when getActionBar()
 * gave no bar, because the lookups only happen inside that branch.
 */
package com.qualerel.lib.serv.component.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

public abstract class BaseActionBarActivity extends BaseActivity {

	// 默认自定义actionbar视图
	private final static int DEFAULT_ACTIONBAR_RESOURCE_ID = R.layout.main_action_bar;
	private final static int DEFAULT_ACTIONBAR_BG_ID = R.drawable.navibar_common_bg;

	/**
	 * Only the default layout gets the view lookups and listeners in initDefaultActionbar; nothing
	 * in this class reassigns this private field, so it always equals the default.
	 */
	private int actionbar_resource_id = DEFAULT_ACTIONBAR_RESOURCE_ID;
	private ImageView actionbar_title_icon;
	private ImageView actionbar_back;
	private TextView actionbar_title;
	private ActionBar mActionBar;
	private View mTitleView;

	public Activity mActivity; // activity引用
	public SharedPreferencesUtils shPrefUtils; // 轻量级数据存储工具类
	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		imageLoader = ImageLoader.getInstance();
		shPrefUtils = SharedPreferencesUtils.getInstance();
		initDefaultActionbar();
	}

	/*
	 * activity初始化actionbar，使用默认xml布局，定义各个视图类型,初次onCreate()时调用
	 */
	protected void initDefaultActionbar() {
		// Inflated with no parent because setCustomView below attaches it with MATCH_PARENT width
		// and WRAP_CONTENT height.
		mTitleView = getLayoutInflater().inflate(actionbar_resource_id, null);
		mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setBackgroundDrawable(getResources().getDrawable(DEFAULT_ACTIONBAR_BG_ID));
			// The lookups below assume the ids of the default layout, so they are guarded by this
			// check.
			if (actionbar_resource_id == DEFAULT_ACTIONBAR_RESOURCE_ID) {
				actionbar_back = (ImageView) mTitleView.findViewById(R.id.actionbar_back);
				actionbar_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

				TextView ivRightAction = (TextView) mTitleView.findViewById(R.id.actionbar_icon);
				ivRightAction.setVisibility(View.GONE);
				ImageView action_icon = (ImageView) mTitleView.findViewById(R.id.action_icon);
				action_icon.setVisibility(View.GONE);

				actionbar_title = (TextView) mTitleView.findViewById(R.id.actionbar_title);
				actionbar_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Routes a title tap through the back view's listener, so both end in
						// onBackPressed.
						actionbar_back.performClick();
					}
				});
				actionbar_title_icon = (ImageView) mTitleView.findViewById(R.id.actionbar_title_icon);
			}

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
			mActionBar.setCustomView(mTitleView, params);
		}
	}

	/**
	 * 封装findViewById，减少类型转换
	 */
	@SuppressWarnings("unchecked")
	public final <E extends View> E getView(int id) {
		// The cast is unchecked under erasure, so a wrong E shows up as a ClassCastException where
		// the caller assigns the result, not inside this try.
		try {
			return (E) findViewById(id);
		} catch (ClassCastException ex) {
			throw ex;
		}
	}

	public void setActionBarTitle(String title) {
		// actionbar_title stays null when no action bar existed, so the call is then ignored.
		if (actionbar_title != null) {
			actionbar_title.setText(title);
		}
	}

	public TextView getActionBarTitle() {
		return actionbar_title;
	}

	/**
	 * 实例获取actionbar
	 */
	public ActionBar getCustomActionBar() {
		return mActionBar;
	}

	/**
	 * 实例获取default自定义视图
	 */
	public View getActionBarTitleView() {
		return mTitleView;
	}

	public ImageView getActionbarTitleIcon() {
		return actionbar_title_icon;
	}

	public ImageView getActionBarBackView() {
		return actionbar_back;
	}

}
