/*
 * Public-field data for one popup row: title, icon resource id, a drawable, a flag, and red point
 * and number settings.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.graphics.drawable.Drawable;

public class PopwindowItemEntity {

	/** item标题 **/
	public String itemTitle;
	/** item图标 **/
	public int itemIcon;

	public Drawable drawable_2;
	/**
	 * 可定义一些标识
	 */
	public int itemFlag;
	// 小红点
	public boolean isShowPoint = false;
	// 是否显示小红点上面的数字
	public boolean isShowNum = false;
	public int itemNum;

}
