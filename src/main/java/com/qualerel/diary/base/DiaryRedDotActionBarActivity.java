/*
 * Activity base that draws a three-slot action bar (left, middle, right) whose items carry titles,
 * icons, red counts and red dots. Every setContentView overload rebuilds the bar after the content
 * is set. Subclasses describe slots with MenuBuilder objects returned from the create*MenuItem
 * hooks. initActionBar copies them into TCActionBarInfo objects, hands all three to a
 * TCActionbarSelectedView and applies each builder's visibility. The update* methods change a live
 * slot afterwards, and getDefaultMessageMenu offers a ready-made message-center item.
 */
package com.qualerel.diary.base;

import android.view.View;
import android.view.ViewGroup;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.MessageBridge;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;

public class DiaryRedDotActionBarActivity extends DiaryBaseActionBarActivity {
	/**
	 * Hold the builders from the last initActionBar run; null for slots whose hook returned null.
	 */
	protected MenuBuilder mLeftMenuBuilder, mMidMenuBuilder, mRightMenuBuilder;
	private TCActionbarSelectedView mActionbarSelectedView;

	/**
	 * Each call rebuilds the bar and calls the create hooks again; setTitle, update* and height
	 * calls need at least one call first.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initActionBar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initActionBar();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initActionBar();
	}

	private void initActionBar() {
		// The hooks run after the content view exists, so subclasses may read their own views
		// while building menus.
		mActionbarSelectedView = new TCActionbarSelectedView(this);
		mLeftMenuBuilder = createLeftMenuItem();
		mMidMenuBuilder = createMidMenuItem();
		mRightMenuBuilder = createRightMenuItem();

		TCActionBarInfo leftActionBarInfo = new TCActionBarInfo();
		// A null builder still passes an info object to the view, with nothing set on it.
		if (mLeftMenuBuilder != null) {
			leftActionBarInfo.setIconRes(mLeftMenuBuilder.iconRes);
			leftActionBarInfo.setTitle(mLeftMenuBuilder.title);
			leftActionBarInfo.setMenuItemClickListener(mLeftMenuBuilder.menuItemClickListener);
			leftActionBarInfo.setRedCount(mLeftMenuBuilder.redCount);
			leftActionBarInfo.setRedDot(mLeftMenuBuilder.redDot);
		}
		TCActionBarInfo midActionBarInfo = new TCActionBarInfo();
		if (mMidMenuBuilder != null) {
			midActionBarInfo.setIconRes(mMidMenuBuilder.iconRes);
			midActionBarInfo.setTitle(mMidMenuBuilder.title);
			midActionBarInfo.setMenuItemClickListener(mMidMenuBuilder.menuItemClickListener);
			midActionBarInfo.setRedCount(mMidMenuBuilder.redCount);
			midActionBarInfo.setRedDot(mMidMenuBuilder.redDot);
		}
		TCActionBarInfo rightActionBarInfo = new TCActionBarInfo();
		if (mRightMenuBuilder != null) {
			rightActionBarInfo.setIconRes(mRightMenuBuilder.iconRes);
			rightActionBarInfo.setTitle(mRightMenuBuilder.title);
			rightActionBarInfo.setMenuItemClickListener(mRightMenuBuilder.menuItemClickListener);
			rightActionBarInfo.setRedCount(mRightMenuBuilder.redCount);
			rightActionBarInfo.setRedDot(mRightMenuBuilder.redDot);
		}
		mActionbarSelectedView.getActionbarIcon().setBackgroundDrawable(null);
		mActionbarSelectedView.setThreeActionbarItem(leftActionBarInfo, midActionBarInfo, rightActionBarInfo);

		// 设置标题栏后退按钮样式
		mActionbarSelectedView.setImageBackId(R.drawable.selector_icon_navi_detail_back);

		// Visibility is set through the live item views after setThreeActionbarItem; slots without
		// a builder keep the view's default. Example: setVisible(false) on the right builder makes
		// the right item GONE.
		if (mLeftMenuBuilder != null) {
			updateLeftVisible(mLeftMenuBuilder.visible);
		}
		if (mMidMenuBuilder != null) {
			updateMidVisible(mMidMenuBuilder.visible);
		}
		if (mRightMenuBuilder != null) {
			updateRightVisible(mRightMenuBuilder.visible);
		}
	}

	public void setTitle(CharSequence title) {
		// Needs a non-null title and a built bar; super.setTitle keeps the Activity's own title in
		// step.
		mActionbarSelectedView.setActionbarTitle(title.toString());
		super.setTitle(title);
	}

	/**
	 * Overrides the base version so titles go to the three-slot bar, not the base's custom title
	 * view.
	 */
	public void setActionBarTitle(String title) {
		setTitle(title);
	}

	/**
	 * Return null to leave the slot empty, as all three defaults do.
	 */
	protected MenuBuilder createLeftMenuItem() {
		return null;
	}

	protected MenuBuilder createMidMenuItem() {
		return null;
	}

	protected MenuBuilder createRightMenuItem() {
		return null;
	}

	/**
	 * 动态修改背景
	 *
	 * @param resId
	 */
	public void setActionBarBackground(int resId) {
		mActionbarSelectedView.getActionbarView().setBackgroundResource(resId);
	}

	/**
	 * 动态修改背景颜色
	 *
	 * @param color
	 */
	public void setActionBarBackgroundColor(int color) {
		mActionbarSelectedView.getActionbarView().setBackgroundColor(color);
	}

	protected void updateLeftTitle(String title) {
		// The update* methods act on the live item views and take effect at once.
		getLeftMenuItemView().setTitle(title);
	}

	protected void updateMidTitle(String title) {
		getMidMenuItemView().setTitle(title);
	}

	protected void updateRightTitle(String title) {
		getRightMenuItemView().setTitle(title);
	}

	protected void updateLeftIcon(int iconResId) {
		getLeftMenuItemView().setIcon(iconResId);
	}

	protected void updateMidIcon(int iconResId) {
		getMidMenuItemView().setIcon(iconResId);
	}

	protected void updateRightIcon(int iconResId) {
		getRightMenuItemView().setIcon(iconResId);
	}

	protected void updateLeftVisible(boolean visible) {
		// false maps to GONE, so the hidden item takes no space.
		getLeftMenuItemView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void updateMidVisible(boolean visible) {
		getMidMenuItemView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void updateRightVisible(boolean visible) {
		getRightMenuItemView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void updateLeftRedCount(int redCount) {
		getLeftMenuItemView().setRedCount(redCount);
	}

	protected void updateMidRedCount(int redCount) {
		getMidMenuItemView().setRedCount(redCount);
	}

	protected void updateRightRedCount(int redCount) {
		getRightMenuItemView().setRedCount(redCount);
	}

	protected void updateLeftRedDot(boolean redDot) {
		getLeftMenuItemView().setRedDot(redDot);
	}

	protected void updateMidRedDot(boolean redDot) {
		getMidMenuItemView().setRedDot(redDot);
	}

	protected void updateRightRedDot(boolean redDot) {
		getRightMenuItemView().setRedDot(redDot);
	}

	protected ActionbarMenuItemView getLeftMenuItemView() {
		return mActionbarSelectedView.getLeftMenuItem();
	}

	protected ActionbarMenuItemView getMidMenuItemView() {
		return mActionbarSelectedView.getMiddleMenuItem();
	}

	protected ActionbarMenuItemView getRightMenuItemView() {
		return mActionbarSelectedView.getRightMenuItem();
	}

	protected TCActionbarSelectedView getActionBarView() {
		return mActionbarSelectedView;
	}

	public int getActionBarHeight() {
		// Measured height of the bar view, which is 0 until it has been laid out.
		return mActionbarSelectedView.getActionbarView().getHeight();
	}

	protected MenuBuilder getDefaultMessageMenu() {
		// Return this from a create*MenuItem hook; a click opens the message center through
		// URLBridge using mActivity.
		return new MenuBuilder().setIconRes(R.drawable.selector_icon_navi_detail_message_active).setTitle("我的消息")
				.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick() {
						URLBridge.get().bridge(mActivity, MessageBridge.CENTER);
						// Runs after navigation so subclasses can add work; empty by default.
						handleDefaultMessageMenuClick();
					}
				});
	}

	protected void handleDefaultMessageMenuClick() {

	}

	/**
	 * Fluent description of one slot whose package-private fields initActionBar reads directly.
	 * Defaults: visible true, redCount 0, redDot false, icon 0, no title and no listener.
	 */
	public static class MenuBuilder {
		String title;
		int iconRes;
		boolean visible = true;
		ActionbarMenuItemView.OnMenuItemClickListener menuItemClickListener;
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

		public MenuBuilder setRedCount(int redCount) {
			this.redCount = redCount;
			return this;
		}

		public MenuBuilder setRedDot(boolean redDot) {
			this.redDot = redDot;
			return this;
		}
	}

}
