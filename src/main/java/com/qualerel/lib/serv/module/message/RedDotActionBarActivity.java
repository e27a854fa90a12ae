/*
 * Builds a three-item action bar each time content is set: every setContentView overload calls
 * initActionBar. initActionBar asks the createLeftMenuItem, createMidMenuItem and
 * createRightMenuItem hooks for MenuBuilder settings, turns each into a TCActionBarInfo and hands
 * them to a new TCActionbarSelectedView. Subclasses override the hooks to fill the items. setTitle
 * and setActionBarTitle both write to that view, which exists only after a setContentView call.
 * getDefaultMessageMenu gives a ready builder that opens the message center and then calls
 * handleDefaultMessageMenuClick.
 */
package com.qualerel.lib.serv.module.message;

import android.view.View;
import android.view.ViewGroup;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.MessageBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;

/**
 * 带红点的三菜单项 actionbar：左、中、右菜单由 create*MenuItem 的 MenuBuilder 配置，可显示红点数字或红点。
 * actionbar 视图在 setContentView 之后从内容布局中查找。
 */
public class RedDotActionBarActivity extends BaseActionBarActivity {
	/**
	 * Set anew on each setContentView call from the hooks; each stays null where its hook is not
	 * overridden.
	 */
	protected MenuBuilder mLeftMenuBuilder, mMidMenuBuilder, mRightMenuBuilder;
	/**
	 * Recreated on each setContentView call, so it always matches the builders from the same call.
	 */
	private TCActionbarSelectedView mActionbarSelectedView;

	/**
	 * All three overloads do the same thing: let the base class set the content, then rebuild the
	 * action bar.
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

	/**
	 * Order matters: the builders are fetched before toInfo reads them, and visibility is applied
	 * only after setThreeActionbarItem has set up the items.
	 */
	private void initActionBar() {
		mActionbarSelectedView = new TCActionbarSelectedView(this);
		mLeftMenuBuilder = createLeftMenuItem();
		mMidMenuBuilder = createMidMenuItem();
		mRightMenuBuilder = createRightMenuItem();
		mActionbarSelectedView.getActionbarIcon().setBackgroundDrawable(null);
		mActionbarSelectedView.setThreeActionbarItem(toInfo(mLeftMenuBuilder), toInfo(mMidMenuBuilder), toInfo(mRightMenuBuilder));
		mActionbarSelectedView.setImageBackId(R.drawable.selector_icon_navi_detail_back);
		// A null builder skips this step, so the item keeps the visibility setThreeActionbarItem
		// gave it. For example, setVisible(false) on the left builder sets the left item to GONE,
		// which frees its space.
		if (mLeftMenuBuilder != null) {
			mActionbarSelectedView.getLeftMenuItem().setVisibility(mLeftMenuBuilder.visible ? View.VISIBLE : View.GONE);
		}
		if (mMidMenuBuilder != null) {
			mActionbarSelectedView.getMiddleMenuItem().setVisibility(mMidMenuBuilder.visible ? View.VISIBLE : View.GONE);
		}
		if (mRightMenuBuilder != null) {
			// Goes through getRightMenuItemView, so a subclass that overrides that method changes
			// which view is shown or hidden.
			getRightMenuItemView().setVisibility(mRightMenuBuilder.visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * A null builder yields a blank info with default fields, so setThreeActionbarItem always gets
	 * three non-null infos. The visible flag is not copied here; initActionBar applies it
	 * separately.
	 */
	private TCActionBarInfo toInfo(MenuBuilder builder) {
		TCActionBarInfo info = new TCActionBarInfo();
		if (builder != null) {
			info.setIconRes(builder.iconRes);
			info.setTitle(builder.title);
			info.setMenuItemClickListener(builder.menuItemClickListener);
			info.setRedCount(builder.redCount);
			info.setRedDot(builder.redDot);
		}
		return info;
	}

	@Override
	public void setTitle(CharSequence title) {
		// toString is called on the title, so the title must not be null, and setContentView must
		// already have created the view.
		mActionbarSelectedView.setActionbarTitle(title.toString());
		super.setTitle(title);
	}

	@Override
	public void setActionBarTitle(String title) {
		// Routed through setTitle so that both the action bar view and the activity title change.
		setTitle(title);
	}

	/**
	 * Hook for subclasses. The default null leaves the item without data and with its visibility
	 * unchanged; the mid and right hooks work the same way.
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
	 * Overridable, so a subclass can choose which view the right item's visibility is applied to.
	 */
	protected ActionbarMenuItemView getRightMenuItemView() {
		return mActionbarSelectedView.getRightMenuItem();
	}

	/**
	 * “我的消息”菜单：打开消息中心
	 */
	protected MenuBuilder getDefaultMessageMenu() {
		return new MenuBuilder().setIconRes(R.drawable.selector_icon_navi_detail_message_active).setTitle("我的消息")
				.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick() {
						// Opens the message center first, then lets the subclass react.
						URLBridge.get().bridge(mActivity, MessageBridge.CENTER);
						handleDefaultMessageMenuClick();
					}
				});
	}

	/**
	 * Empty hook that runs after the message center has been opened.
	 */
	protected void handleDefaultMessageMenuClick() {
	}

	/**
	 * Fluent settings for one item, with each setter returning this for chaining. The fields are
	 * package-private and are read directly by toInfo and initActionBar.
	 */
	public static class MenuBuilder {
		String title;
		int iconRes;
		/**
		 * Defaults to shown; only setVisible(false) hides the item.
		 */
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
