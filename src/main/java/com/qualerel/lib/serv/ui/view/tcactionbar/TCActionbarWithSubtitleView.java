/*
 * Binds an action bar with a back image, a clickable title area holding a title and a subtitle,
 * and left and right menu items to views under a given root. initActionBarView wires both
 * clickable views to this class and hides the subtitle, then hands the root to the base class. A
 * click on the back image always calls the activity's onBackPressed. A click on the title area
 * does the same unless an OnTitleClickListener returns false. The subtitle shows or hides itself
 * depending on whether the text it is given is empty.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * Actionbar 包含返回、标题、副标题、(左、右两个菜单)
 */
public class TCActionbarWithSubtitleView extends TCActionbarView implements View.OnClickListener {
	private TextView tv_actionbar_title;
	private TextView tv_actionbar_subtitle;
	private RelativeLayout rl_actionbar;
	private RelativeLayout rl_tcactionbar_title;

	// Actionbar界面
	private ImageView img_actionbar_back;
	private ActionbarMenuItemView menu_item_left;
	private ActionbarMenuItemView menu_item_right;

	public TCActionbarWithSubtitleView(Activity activity, View actionbarView) {
		super(activity);
		initActionBarView(actionbarView);
	}

	public TCActionbarWithSubtitleView(Activity activity) {
		super(activity);
		// Looks the views up under android.R.id.content, so the activity's layout must already be
		// set before this constructor runs.
		View root = activity.findViewById(android.R.id.content);
		initActionBarView(root);
	}

	@Override
	public void initActionBarView(View v) {
		img_actionbar_back = (ImageView) v.findViewById(R.id.img_actionbar_back);
		img_actionbar_back.setOnClickListener(this);

		rl_actionbar = (RelativeLayout) v.findViewById(R.id.rl_actionbar);
		rl_tcactionbar_title = (RelativeLayout) v.findViewById(R.id.rl_tcactionbar_title);
		rl_tcactionbar_title.setOnClickListener(this);
		tv_actionbar_title = (TextView) v.findViewById(R.id.tv_actionbar_title);
		tv_actionbar_subtitle = (TextView) v.findViewById(R.id.tv_actionbar_subtitle);
		// The subtitle starts hidden; setSubTitle or setSubTitleResId shows it once they are given
		// non-empty text.
		tv_actionbar_subtitle.setVisibility(View.GONE);

		menu_item_left = (ActionbarMenuItemView) v.findViewById(R.id.menu_item_left);
		menu_item_right = (ActionbarMenuItemView) v.findViewById(R.id.menu_item_right);

		// 设置TCActionbarView颜色
		setActionbarBackgroundColor(TCActionbarView.DEFAULT_BG_COLOR);

		// The base setup runs last, once every field of this class has been assigned.
		super.initActionBarView(v);
	}

	/**
	 * 获取Actionbar布局
	 */
	@Override
	public View getActionbarView() {
		return rl_actionbar;
	}

	/**
	 * 设置单个Item
	 */
	@Override
	public void setSingleActionbarItem(TCActionBarInfo actionBarInfo) {
		// A null item is ignored; a single item always goes to menu_item_right, and the left slot
		// is left as it was.
		if (actionBarInfo != null) {
			menu_item_right.setMenuItemInfo(actionBarInfo);
			menu_item_right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置多个Item
	 */
	@Override
	public void setMutipleActionbarItem(TCActionBarInfo leftActionBarInfo, TCActionBarInfo rightActionBarInfo) {
		// Both items are required: if either is null, neither slot changes.
		if (leftActionBarInfo == null || rightActionBarInfo == null) {
			return;
		}
		// 左边
		menu_item_left.setMenuItemInfo(leftActionBarInfo);
		menu_item_left.setVisibility(View.VISIBLE);
		// 右边
		menu_item_right.setMenuItemInfo(rightActionBarInfo);
		menu_item_right.setVisibility(View.VISIBLE);
	}

	@Override
	public ActionbarMenuItemView getSingleMenuItem() {
		return menu_item_right;
	}

	@Override
	public ActionbarMenuItemView getRightMenuItem() {
		return menu_item_right;
	}

	@Override
	public ActionbarMenuItemView getLeftMenuItem() {
		return menu_item_left;
	}

	@Override
	public void setImageBackId(int imageBackId) {
		if (imageBackId == 0) {
			img_actionbar_back.setImageDrawable(activity.getResources().getDrawable(DEFAULT_IMG_BACK));
		} else {
			img_actionbar_back.setImageDrawable(activity.getResources().getDrawable(imageBackId));
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by id, so both registered views, the back image and the title area,
		// are handled here.
		int id = v.getId();
		if (id == R.id.img_actionbar_back) {
			activity.onBackPressed();
		} else if (id == R.id.rl_tcactionbar_title) {
			// With no listener set, the title area acts like the back button.
			boolean clickBack = true;
			if (onTitleClickListener != null) {
				// 如果接口返回false即无需触发关闭;
				clickBack = onTitleClickListener.onTitleClick();
			}
			if (clickBack) {
				activity.onBackPressed();
			}
		}
	}

	public void setTitle(String title) {
		tv_actionbar_title.setText(title);
	}

	public void setTitleResId(int titleResId) {
		// getString throws Resources.NotFoundException for an unknown id.
		String title = activity.getResources().getString(titleResId);
		tv_actionbar_title.setText(title);
	}

	public void setSubTitle(String title) {
		tv_actionbar_subtitle.setText(title);
		// TextUtils.isEmpty treats null and "" alike, so setSubTitle("") or setSubTitle(null)
		// leaves the subtitle GONE, while "abc" shows it.
		if (TextUtils.isEmpty(title)) {
			hideSubTitle();
		} else {
			showSubTitle();
		}

	}

	public void setSubTitleResId(int subTitleResId) {
		String title = activity.getResources().getString(subTitleResId);
		tv_actionbar_subtitle.setText(title);
		if (TextUtils.isEmpty(title)) {
			hideSubTitle();
		} else {
			showSubTitle();
		}

	}

	public void showSubTitle() {
		tv_actionbar_subtitle.setVisibility(View.VISIBLE);
	}

	public void hideSubTitle() {
		tv_actionbar_subtitle.setVisibility(View.GONE);
	}

	public String getTitle() {
		return tv_actionbar_title.getText().toString();
	}

	public String getSubTitle() {
		return tv_actionbar_subtitle.getText().toString();
	}

	/**
	 * Takes a color resource id, which getColor resolves; a raw ARGB color value is not a resource
	 * id and would not be found.
	 */
	public void setSubTitleTextColor(int color) {
		tv_actionbar_subtitle.setTextColor(activity.getResources().getColor(color));
	}

	public void setTitleTextColor(int color) {
		tv_actionbar_title.setTextColor(activity.getResources().getColor(color));
	}

	public TextView getTitileTextView() {
		return tv_actionbar_title;
	}

	public TextView getSubTitileTextView() {
		return tv_actionbar_subtitle;
	}

	/**
	 * Stays null until it is set, and in that case title clicks go back.
	 */
	private OnTitleClickListener onTitleClickListener;

	public void setOnTitleClickListener(OnTitleClickListener listener) {
		this.onTitleClickListener = listener;
	}

	// 点击标题的回调
	public static interface OnTitleClickListener {
		/**
		 * @return true 则关闭界面,false 则不关闭
		 */
		boolean onTitleClick();
	}
}
