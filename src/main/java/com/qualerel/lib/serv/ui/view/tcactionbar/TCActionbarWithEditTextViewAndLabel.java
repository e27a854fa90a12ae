/*
 * Builds a search action bar with a back/title panel, an edit-cancel panel, a label area and two
 * menu items, all bound to views found under a given root. initActionBarView wires the views and
 * styles the search field through an EditTextWithDelete wrapper with its delete button hidden. It
 * then starts the bar in back-label mode and prepares a fade-in animation before handing the root
 * to the base class. showEditCancel and showBackLabel switch between the two panels and show or
 * hide the right menu item, so callers change the mode by calling one or the other. Edit-box
 * methods forward to the wrapper, and clicks on the back image call the activity's onBackPressed.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.EditTextWithDelete;
import com.qualerel.lib.serv.utils.DimenUtils;

/**
 * Actionbar 包含输入框、返回、标题、标签、左右两个菜单
 */
public class TCActionbarWithEditTextViewAndLabel extends TCActionbarView implements View.OnClickListener {

	// Edittext
	private RelativeLayout rl_edit;

	// Actionbar的view
	private LinearLayout ll_actionbar_back_text, ll_actionbar_edit_cancel;
	private TextView tv_actionbar_title;

	// 输入框，删除按钮
	private EditTextWithDelete editTextWithDelete;
	private EditText et_search;
	private ImageButton ib_delete;

	// 标签
	private LinearLayout ll_label;

	// Actionbar界面
	private ImageView img_actionbar_back;
	private ImageView img_actionbar_sanjiao;
	private ActionbarMenuItemView menu_item1;
	private ActionbarMenuItemView menu_item2;

	// 输入框左侧默认的放大镜图标
	private final int DEFALUT_EDITTEXT_ICON = R.drawable.icon_home_search;
	private final int DEFAULT_EDITTEXT_BG = R.drawable.bg_searchbox;
    // edittext 的提示文字颜色
	private final int DEFAULT_HINT_COLOR = R.color.home_search_hint;
	
	/* edittext 的padding值 */
	private final int EDIT_TEXT_LEFT_PADDING = 10;
	/**
	 * Fade-in for the edit-cancel panel; initAnim builds it during initialisation, so it exists
	 * before showEditCancel can start it.
	 */
	private AnimatorSet mAnimatorSetShow;

	public TCActionbarWithEditTextViewAndLabel(Activity activity, View actionbarView) {
		super(activity);
		initActionBarView(actionbarView);
	}

	public TCActionbarWithEditTextViewAndLabel(Activity activity) {
		super(activity);

		View root = activity.findViewById(android.R.id.content);
		// Looks the views up under android.R.id.content, so the activity's layout must already be
		// set; otherwise the lookups return null and initialisation stops with an exception.
		initActionBarView(root);
	}

	public EditText getSearchEditText() {
		return editTextWithDelete.getEditText();
	}

	public EditTextWithDelete getEditTextWithDelete() {
		return editTextWithDelete;
	}

	/**
	 * Returns the container bound from R.id.ll_inland_search.
	 */
	public LinearLayout getLabel() {
		return ll_label;
	}

	public ImageButton getDeleteImageButton() {
		return ib_delete;
	}

	public void setEditTextBg(int imgId) {
		getSearchEditText().setBackgroundDrawable(activity.getResources().getDrawable(imgId));
	}

	@Override
	public void initActionBarView(View v) {

		img_actionbar_back = (ImageView) v.findViewById(R.id.img_actionbar_back);
		img_actionbar_sanjiao = (ImageView) v.findViewById(R.id.img_actionbar_sanjiao);

		tv_actionbar_title = (TextView) v.findViewById(R.id.tv_actionbar_title);
		img_actionbar_back.setOnClickListener(this);

		rl_edit = (RelativeLayout) v.findViewById(R.id.rl_edit);
		editTextWithDelete = new EditTextWithDelete(rl_edit);
        // The delete button starts hidden, but getDeleteImageButton still returns it so callers
        // can show it.
        editTextWithDelete.getDeleteImageButton().setVisibility(View.GONE);

		ll_actionbar_back_text = (LinearLayout) v.findViewById(R.id.ll_actionbar_back_text);
		ll_actionbar_edit_cancel = (LinearLayout) v.findViewById(R.id.ll_actionbar_edit_cancel);
		ll_label = (LinearLayout) v.findViewById(R.id.ll_inland_search);

		et_search = editTextWithDelete.getEditText();
		ib_delete = editTextWithDelete.getDeleteImageButton();
		et_search.setSingleLine(true);
		et_search.setGravity(Gravity.CENTER_VERTICAL);
		et_search.setEllipsize(TextUtils.TruncateAt.END);
		editTextWithDelete.setEditTextBackGround(DEFAULT_EDITTEXT_BG);
		int pixel = DimenUtils.dip2px(activity, EDIT_TEXT_LEFT_PADDING);
		// The left padding is applied after the background call so a background with its own
		// padding cannot replace it; 10 dp is converted to pixels, and the other three sides
		// become 0.
		et_search.setPadding(pixel, 0, 0, 0);

		Drawable drawable = activity.getResources().getDrawable(DEFALUT_EDITTEXT_ICON);
		// setCompoundDrawables draws with the bounds as given, so they are set to the icon's
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		et_search.setCompoundDrawables(drawable, null, null, null);
		et_search.setHintTextColor(activity.getResources().getColor(DEFAULT_HINT_COLOR));

		menu_item1 = (ActionbarMenuItemView) v.findViewById(R.id.menu_item1);
		menu_item2 = (ActionbarMenuItemView) v.findViewById(R.id.menu_item2);

		// 设置TCActionbarView颜色
		setActionbarBackgroundColor(TCActionbarView.DEFAULT_BG_COLOR);

		// Starts in back-label mode, which also hides menu_item2 until showEditCancel or a menu
		// setter makes it visible.
		showBackLabel();

		// The animator targets ll_actionbar_edit_cancel, so it is built only after that view has
		// been looked up.
		initAnim();
		super.initActionBarView(v);
	}

	private void initAnim() {
		mAnimatorSetShow = new AnimatorSet();
		// Animates the panel's alpha from 0 to 1 over 400 ms; the end value remains afterwards,
		// and each start begins again from 0.
		mAnimatorSetShow.play(ObjectAnimator.ofFloat(ll_actionbar_edit_cancel, "alpha", 0f, 1.0f));
		mAnimatorSetShow.setDuration(400);
	}

	public void showEditCancel() {
		ll_actionbar_edit_cancel.setVisibility(View.VISIBLE);
		ll_actionbar_back_text.setVisibility(View.GONE);
		menu_item2.setVisibility(View.VISIBLE);
		// The panel is made visible before the fade starts, so it appears from transparent to
		// opaque, and repeated calls replay the fade.
		mAnimatorSetShow.start();
	}

	public void showBackLabel() {
		// Runs no animation; the cancel panel is simply set GONE, and the back/title panel
		// returns.
		ll_actionbar_edit_cancel.setVisibility(View.GONE);
		ll_actionbar_back_text.setVisibility(View.VISIBLE);
		menu_item2.setVisibility(View.GONE);
	}

	/**
	 * 设置单个Item
	 */
	@Override
	public void setSingleActionbarItem(TCActionBarInfo actionBarInfo) {
		// A null item is ignored; a non-null one goes to menu_item2 and shows it, even in
		// back-label mode, where showBackLabel had hidden it.
		if (actionBarInfo != null) {
			menu_item2.setMenuItemInfo(actionBarInfo);
			menu_item2.setVisibility(View.VISIBLE);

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
		menu_item1.setMenuItemInfo(leftActionBarInfo);
		menu_item1.setVisibility(View.VISIBLE);
		// 右边
		menu_item2.setMenuItemInfo(rightActionBarInfo);
		menu_item2.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, and it is matched by identity.
		if (v == img_actionbar_back) {
			activity.onBackPressed();
		}

	}

	/**
	 * 获取Actionbar布局
	 */
	@Override
	public View getActionbarView() {
		// Returns the back/title panel, which showEditCancel sets GONE.
		return ll_actionbar_back_text;
	}

	@Override
	public ActionbarMenuItemView getSingleMenuItem() {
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

	/**
	 * 输入框事件输出监听
	 */
	public void setOnEditTextChangeListener(EditTextWithDelete.OnEditTextChangeListener onEditTextChangeListener) {
		editTextWithDelete.setOnEditTextChangeListener(onEditTextChangeListener);
	}

	/**
	 * 获取删除文字监听器
	 */
	public EditTextWithDelete.OnTextDeleteListener getTextDeleteListener() {
		return editTextWithDelete.getTextDeleteListener();

	}

	/**
	 * 设置删除文字监听器
	 */
	public void setTextDeleteListener(EditTextWithDelete.OnTextDeleteListener onTextDeleteListener) {
		editTextWithDelete.setTextDeleteListener(onTextDeleteListener);
	}

	public void setEditTextHint(String hintStr) {
		et_search.setHint(hintStr);
	}

	@Override
	public void setImageBackId(int imageBackId) {
		// 0 is never a valid resource id, so it selects the base class's DEFAULT_IMG_BACK.
		if (imageBackId == 0) {
			img_actionbar_back.setImageDrawable(activity.getResources().getDrawable(DEFAULT_IMG_BACK));
		} else {
			img_actionbar_back.setImageDrawable(activity.getResources().getDrawable(imageBackId));
		}
	}

	/**
	 * 设置标题文字
	 */
	public void setActionbarTitle(String title) {
		tv_actionbar_title.setText(title);
	}

	/**
	 * 获取标题文字控件
	 */
	public TextView getActionbarTitleView() {
		return tv_actionbar_title;
	}

	/**
	 * 显示或隐藏标题文字
	 */
	public void showActionbarTitle(boolean isShowActionBarTitle) {
		if (isShowActionBarTitle) {
			tv_actionbar_title.setVisibility(View.VISIBLE);
		} else {
			tv_actionbar_title.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示或者隐藏EditText
	 */
	public void showEditText(boolean isShowEditText) {
		if (isShowEditText) {
            // Toggles the whole edit container, and GONE frees its layout space.
            rl_edit.setVisibility(View.VISIBLE);
		} else {
            rl_edit.setVisibility(View.GONE);
        }

    }

	/**
	 * 获取输框的内容
	 */
	public String getSearchContent() {
		// Returns the current text, which is an empty string when nothing has been typed.
		return et_search.getText().toString();
	} 

	public void hideEditText() {
		// Unlike showEditText(false), this leaves rl_edit's visibility alone and lets
		// EditTextWithDelete decide what to hide.
		editTextWithDelete.hide();
	}


	public void showEditText() {
		editTextWithDelete.show();
	}
}
