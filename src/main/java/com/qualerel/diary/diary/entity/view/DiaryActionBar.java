/*
 * Wraps an action bar layout. It looks up the icon, arrow, title, containers and four menu slots
 * inside a given root view, then fills the slots from TCActionBarInfo objects and sends taps on
 * the icon to the activity's back handling. A constructor always runs initActionBarView first, and
 * every setter relies on the fields that call assigns. Slots are only ever made visible here,
 * never hidden again, and the right slot serves the single-item, two-item and right-item calls
 * alike.
 */
package com.qualerel.diary.diary.entity.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarView;

public class DiaryActionBar extends TCActionbarView implements View.OnClickListener{
	private ActionbarMenuItemView menu_item_left,menu_item_right,menu_item_middle,menu_item_middle2;
	private LinearLayout ll_actionbar,ll_leftselected_view;
	private ImageView img_actionbar_icon, img_actionbar_sanjiao;
	private TextView tv_actionbar_title;

	/**
	 * Searches the activity's content root, so the layout with these ids must already be set on
	 * the activity; if the icon id is missing, findViewById returns null and setOnClickListener
	 * throws.
	 */
	public DiaryActionBar(Activity activity) {
		super(activity);
		View v = activity.findViewById(android.R.id.content);
		initActionBarView(v);
	}

	/**
	 * Use this form when the action bar layout sits in a view other than the activity's content
	 * root.
	 */
	public DiaryActionBar(Activity activity, View v) {
		super(activity);
		initActionBarView(v);
	}
	
	@Override
	public void initActionBarView(View v) {
		img_actionbar_icon = (ImageView) v.findViewById(R.id.img_actionbar_icon);
		// The icon is the only view given this listener, which is why onClick checks only for it.
		img_actionbar_icon.setOnClickListener(this);
		img_actionbar_sanjiao = (ImageView) v.findViewById(R.id.img_actionbar_sanjiao);
		
		ll_actionbar = (LinearLayout) v.findViewById(R.id.ll_actionbar);
		ll_leftselected_view = (LinearLayout) v.findViewById(R.id.ll_leftselected_view);

		tv_actionbar_title = (TextView) v.findViewById(R.id.tv_actionbar_title);
		menu_item_left = (ActionbarMenuItemView) v.findViewById(R.id.menu_item_left);
		menu_item_right = (ActionbarMenuItemView) v.findViewById(R.id.menu_item_right);
		menu_item_middle = (ActionbarMenuItemView) v.findViewById(R.id.menu_item_middle);
		menu_item_middle2 = (ActionbarMenuItemView) v.findViewById(R.id.menu_item_middle2);
		
		// The local lookups and the default background come before the superclass init receives
		// the same view.
		setActionbarBackgroundColor(DEFAULT_BG_COLOR);
		super.initActionBarView(v);
	}
	
    @Override
	public void setSingleActionbarItem(TCActionBarInfo actionbarInfo) {
		// A single item always goes into the right slot; null changes nothing.
		if (actionbarInfo != null) {
			menu_item_right.setMenuItemInfo(actionbarInfo);
			menu_item_right.setVisibility(View.VISIBLE);
		}
	}
    
    @Override
    public void setMutipleActionbarItem(TCActionBarInfo leftActionBarInfo,TCActionBarInfo rightActionBarInfo) {
		// Both must be non-null; if either is null, neither slot is touched, unlike
		// setThreeActionbarItem, which handles each slot on its own.
		if (leftActionBarInfo != null&&rightActionBarInfo != null) {
			menu_item_left.setMenuItemInfo(leftActionBarInfo);
			menu_item_left.setVisibility(View.VISIBLE);
			menu_item_right.setMenuItemInfo(rightActionBarInfo);
			menu_item_right.setVisibility(View.VISIBLE);
		}
	}
    
	public void setThreeActionbarItem(TCActionBarInfo leftActionBarInfo,TCActionBarInfo middleActionBarInfo,TCActionBarInfo rightActionBarInfo) {	
		// Each non-null info fills its own slot, so (a, null, b) shows left and right and leaves
		// middle as it was.
		if (leftActionBarInfo != null) {
			menu_item_left.setMenuItemInfo(leftActionBarInfo);
			menu_item_left.setVisibility(View.VISIBLE);
		}
		
		if (middleActionBarInfo != null) {
			menu_item_middle.setMenuItemInfo(middleActionBarInfo);
			menu_item_middle.setVisibility(View.VISIBLE);
		}
		
		if (rightActionBarInfo != null) {
			menu_item_right.setMenuItemInfo(rightActionBarInfo);
			menu_item_right.setVisibility(View.VISIBLE);
		}
		
	}
	
	public void setFourActionbarItem(TCActionBarInfo leftActionBarInfo,TCActionBarInfo middleActionBarInfo,TCActionBarInfo middleActionBarInfo2,TCActionBarInfo rightActionBarInfo) {
		
		// Same pattern as setThreeActionbarItem with a second middle slot added.
		if (leftActionBarInfo != null) {
			menu_item_left.setMenuItemInfo(leftActionBarInfo);
			menu_item_left.setVisibility(View.VISIBLE);
		}
		
		if (middleActionBarInfo != null) {
			menu_item_middle.setMenuItemInfo(middleActionBarInfo);
			menu_item_middle.setVisibility(View.VISIBLE);
		}
		
		if (middleActionBarInfo2 != null) {
			menu_item_middle2.setMenuItemInfo(middleActionBarInfo2);
			menu_item_middle2.setVisibility(View.VISIBLE);
		}
		
		if (rightActionBarInfo != null) {
			menu_item_right.setMenuItemInfo(rightActionBarInfo);
			menu_item_right.setVisibility(View.VISIBLE);
		}
	}
	
	public void setActionbarTitle(String title) {
		tv_actionbar_title.setText(title);
	}
	
	public void setTitleResId(int resId) {
		// activity comes from the superclass and is the one passed to the constructor.
		tv_actionbar_title.setText(activity.getResources().getString(resId));
	}
	
	public ImageView getActionbarIcon() {
		return img_actionbar_icon;
	}
	
	public TextView getTextViewTitle() {
		return tv_actionbar_title;
	}

	public ImageView getImgSanjiao() {
		return img_actionbar_sanjiao;
	}

	public void setImgSanjiao(ImageView mImg_actionbar_sanjiao) {
		// Only the reference changes; setLeftSelected then toggles the new view, while the old one
		// keeps its visibility.
		this.img_actionbar_sanjiao = mImg_actionbar_sanjiao;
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
	
	public ActionbarMenuItemView getMiddleMenuItem() {
		return menu_item_middle;
	}
	
	public ActionbarMenuItemView getMiddleMenuItem2() {
		return menu_item_middle2;
	}

	@Override
	public View getActionbarView() {
		return ll_actionbar;
	}

	@Override
	public void onClick(View v) {
		// Compares references, so only the icon view looked up in initActionBarView triggers back
		// navigation.
		if (v == img_actionbar_icon) {
			activity.onBackPressed();
		}
	}
	
	@Override
	public void setImageBackId(int iconBackId) {
		// Zero is never a valid resource id, so it selects DEFAULT_IMG_BACK; setActionBarIcon has
		// no such fallback and getDrawable would throw Resources.NotFoundException for 0.
		if (iconBackId == 0) {
			img_actionbar_icon.setImageDrawable(activity.getResources().getDrawable(DEFAULT_IMG_BACK));
		} else {
			img_actionbar_icon.setImageDrawable(activity.getResources().getDrawable(iconBackId));
		}
	}
	
	public void setActionBarIcon(int iconId) {
		img_actionbar_icon.setImageDrawable(activity.getResources().getDrawable(iconId));
	}

	public void setLeftSelected(boolean canLeftSelected){
		if (canLeftSelected) {
			img_actionbar_sanjiao.setVisibility(View.VISIBLE);
		}else {
			// GONE rather than INVISIBLE, so the hidden arrow takes no room in the layout.
			img_actionbar_sanjiao.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hands out the container only; no click listener is attached to it here.
	 */
	public LinearLayout getLeftSelectedtView(){
		return ll_leftselected_view;
	}
	
}
