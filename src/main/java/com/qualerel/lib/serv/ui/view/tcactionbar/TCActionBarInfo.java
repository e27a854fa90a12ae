/*
 * Describes one action bar menu entry for ActionbarMenuItemView.setMenuItemInfo: title or icon, a
 * downloaded drawable, background, a small text-side image with its placement, red count, red dot
 * and click listener. A zero id or null value means the feature is absent, because setMenuItemInfo
 * tests for 0 and null before applying it. The two short constructors fill either the icon or the
 * title together with the listener. Every other value goes through setters, except the public
 * drawable field, which is set directly.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

public class TCActionBarInfo {
    /**
     * Placement of the small image relative to the title; null and BOTTOM both give the
     * bottom-aligned layout.
     */
    public enum ItemDrawableGravity{BOTTOM,RIGHT_CENTER_VERTICAL,TOP_RIGHT}
	/**actionbarMenu的标题*/
	private String title;
	/**actionbarMenu的图标 **/
	private int iconRes;
	/** Item 旁边小图 **/
	private int itemDrawableResId;
	/** 背景资源 **/
	private int bgId;
    /**红点，红圈数目**/
    private int redCount;
    /**红点，无小红数字**/
    private boolean redDot;
	/**Item小图的布局（此布局优先级高于  ItemDrawableGravity gravity）**/
	private RelativeLayout.LayoutParams drawableLayoutParams;
	/**Item小图位置和 TextView的相对位置关系**/
	private ItemDrawableGravity gravity;
	/**使用下载的图片作为menu icon*/
	public Drawable drawable;

	/**actionbarMenu点击事件*/
	private ActionbarMenuItemView.OnMenuItemClickListener menuItemClickListener;

	/**
	 * Leaves every id at 0 and every reference null, so an entry built this way shows text mode
	 * with no title until fields are set.
	 */
	public TCActionBarInfo() {
	}

	/**
	 * 仅设置图标数据
	 * @param iconRes	图标
	 * @param menuItemClickListener	点击监听事件
	 */
	public TCActionBarInfo(int iconRes, ActionbarMenuItemView.OnMenuItemClickListener menuItemClickListener) {
		this.iconRes = iconRes;
		this.menuItemClickListener = menuItemClickListener;
	}

	/**
	 * 仅设置文案数据
	 * @param title Actionbar文案
	 * @param menuItemClickListener	点击监听事件
	 */
	public TCActionBarInfo(String title, ActionbarMenuItemView.OnMenuItemClickListener menuItemClickListener) {
		this.title = title;
		this.menuItemClickListener = menuItemClickListener;
	}

	public int getItemDrawableResId() {
		return itemDrawableResId;
	}

	public void setItemDrawableResId(int itemDrawableResId) {
		this.itemDrawableResId = itemDrawableResId;
	}

	public int getBgId() {
		return bgId;
	}

	public void setBgId(int bgId) {
		this.bgId = bgId;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
    /**
     * In the view, 0 hides the badge and any other value is shown as the badge text.
     */
    public void setRedCount(int mRedCount){
        this.redCount = mRedCount;
    }

    public void setRedDot(boolean mRedDot){
        this.redDot = mRedDot;
    }
    public int getRedCount() {
        return redCount;
    }
    public boolean getRedDot() {
        return redDot;
    }
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMenuItemClickListener(ActionbarMenuItemView.OnMenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	public ActionbarMenuItemView.OnMenuItemClickListener getMenuItemClickListener() {
		return menuItemClickListener;
	}

	public RelativeLayout.LayoutParams getDrawableLayoutParams() {
		return drawableLayoutParams;
	}

	/**
	 * Takes priority over gravity when non-null, and is applied only when itemDrawableResId is
	 * non-zero and the entry shows text.
	 */
	public void setDrawableLayoutParams(RelativeLayout.LayoutParams drawableLayoutParams) {
		this.drawableLayoutParams = drawableLayoutParams;
	}

	public ItemDrawableGravity getGravity() {
		return gravity;
	}

	public void setGravity(ItemDrawableGravity gravity) {
		this.gravity = gravity;
	}
}
