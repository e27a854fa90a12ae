/*
 * Makes the left group of the selected-title action bar clickable: both constructors show the
 * arrow, take the left container from the parent and route its clicks to a listener. A click
 * reaches the listener only while left selection is on and a listener is set, and setLeftSelected
 * keeps the arrow's visibility and this click gate in step.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 左边有带点击的箭头的actionbar
 * 
 */
public class TCActionbarLeftSelectedView extends TCActionbarSelectedView {

	private LinearLayout leftSeletedView;
	/** 是否能点击actionbar icon **/
	private boolean canLeftSelected = false;
	private OnActionbarLeftSelectListener leftSelectListener;

	public interface OnActionbarLeftSelectListener {
		void onActionBarLeftSelect();
	}

	public TCActionbarLeftSelectedView(Activity activity) {
		super(activity);
		// Called before the click listener is attached so the arrow shows and clicks pass from the
		// start, since the field starts false.
		setLeftSelected(true);
		leftSeletedView = getLeftSelectedtView();
		leftSeletedView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (canLeftSelected && leftSelectListener != null) {
					leftSelectListener.onActionBarLeftSelect();
				}
			}
		});
	}

	public TCActionbarLeftSelectedView(Activity activity, View itemView) {
		super(activity, itemView);
		setLeftSelected(true);
		leftSeletedView = getLeftSelectedtView();
		leftSeletedView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (canLeftSelected && leftSelectListener != null) {
					leftSelectListener.onActionBarLeftSelect();
				}
			}
		});
	}

	public void setLeftSelectListener(OnActionbarLeftSelectListener leftSelectListener) {
		this.leftSelectListener = leftSelectListener;
		// Registering a listener also turns clicks and the arrow back on, even if they were
		// switched off before.
		setLeftSelected(true);
	}

	@Override
	public void setLeftSelected(boolean canLeftSelected) {

		super.setLeftSelected(canLeftSelected);
		// Kept here because the parent only toggles the arrow and keeps no flag of its own.
		this.canLeftSelected = canLeftSelected;
	}

}
