/*
 * Wraps an inflated address-picker layout in a full-width, wrap-content PopupWindow and exposes
 * its cancel button, confirm button and wheel container, so a caller can attach listeners and fill
 * the container. Showing and dismissing are overridden: the supplied background layout is brought
 * forward and passed to UiKit's show helpers before the window appears, and passed to the dismiss
 * helpers before it closes. Touches released above the panel also route through dismiss().
 */
package com.qualerel.lib.serv.module.address;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.UiKit;

/** 
 * 自定义地址pop 
 *
 */
public class AddressPopupWindow extends PopupWindow {
	private View mMenuView;
	private LinearLayout ll_popupbg;
	private View viewToDissmissOrShow;
	private LinearLayout ll_wheel_cascade;
	private TextView tv_cancel, tv_ok;
	private LayoutInflater inflater;

	private Context context;
	/**
	 * Both views may be null. A null ll_popupbg skips all background handling, and a null
	 * viewToDissmissOrShow selects the single-argument UiKit helpers.
	 */
	public AddressPopupWindow(Context context,LinearLayout ll_popupbg, View viewToDissmissOrShow) {
		super(context);
		this.context = context;
		this.ll_popupbg = ll_popupbg;
		this.viewToDissmissOrShow = viewToDissmissOrShow;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, and initView() must run before any getter is
		// used, since the three child views are only looked up there.
		mMenuView = inflater.inflate(R.layout.address_select_pop,
					null);
		initView();
	}
	private void initView() {
		setTv_cancel((TextView) mMenuView.findViewById(R.id.tv_cancel));
		setTv_ok((TextView) mMenuView.findViewById(R.id.tv_ok));
		setLl_wheel_cascade((LinearLayout) mMenuView.findViewById(R.id.ll_wheel_cascade));
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(context.getResources()
				.getColor(android.R.color.transparent));
		this.setBackgroundDrawable(dw);
		// Dismisses on a release above the panel. The top of pop_layout and the event's y are both
		// measured in mMenuView, so with a top of 300 a release at y 120 closes the window while
		// one at y 450 does not.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the content view, including downs and
				// moves that never dismiss.
				return true;
			}
		});
	}

	/** 
	 * @param viewToDissmissOrShow the viewToDissmissOrShow to set 
	 */
	public void setViewToDissmissOrShow(View viewToDissmissOrShow) {
		this.viewToDissmissOrShow = viewToDissmissOrShow;
	}
	/* 
	 * (non-Javadoc)
	 * @see android.widget.PopupWindow#showAtLocation(android.view.View, int, int, int)
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (ll_popupbg != null) {
			// The background is raised before the helper runs and before the popup itself is
			// shown.
			ll_popupbg.bringToFront();
			if (viewToDissmissOrShow != null) {
				UiKit.showPopBg(ll_popupbg, viewToDissmissOrShow);
			} else {
				UiKit.showPopBg(ll_popupbg);
			}
		}
		super.showAtLocation(parent, gravity, x, y);
	}
	/* 
	 * (non-Javadoc)
	 * @see android.widget.PopupWindow#dismiss()
	 */
	@Override
	public void dismiss() {
		if (ll_popupbg != null) {
			if (viewToDissmissOrShow != null) {
				UiKit.dismissPopBg(ll_popupbg, viewToDissmissOrShow);
			} else {
				UiKit.dismissPopBg(ll_popupbg);
			}
		}
		super.dismiss();
	}
	/** 
	 * @return the ll_wheel_cascade 
	 */
	public LinearLayout getLl_wheel_cascade() {
		return ll_wheel_cascade;
	}
	/** 
	 * @param ll_wheel_cascade the ll_wheel_cascade to set 
	 */
	public void setLl_wheel_cascade(LinearLayout ll_wheel_cascade) {
		this.ll_wheel_cascade = ll_wheel_cascade;
	}
	/** 
	 * @return the tv_cancel 
	 */
	public TextView getTv_cancel() {
		return tv_cancel;
	}
	/** 
	 * @param tv_cancel the tv_cancel to set 
	 */
	public void setTv_cancel(TextView tv_cancel) {
		this.tv_cancel = tv_cancel;
	}
	/** 
	 * @return the tv_ok 
	 */
	public TextView getTv_ok() {
		return tv_ok;
	}
	/** 
	 * @param tv_ok the tv_ok to set 
	 */
	public void setTv_ok(TextView tv_ok) {
		this.tv_ok = tv_ok;
	}

}
