/*
 * Slides a filter bar in and out of view by animating the container's translationY between 0
 * (shown) and tabHeight (pushed down by one bar height, hidden). The container's view tag holds a
 * Boolean for the requested state, and showFilterAnim only animates when the request differs from
 * it. setFilterBar resets the tag to false and then calls showFilterAnim(true, 0), so each new bar
 * slides in. initView must run first, because filterContainerHasChild, hideFilterContainer and
 * isFilterShowing use the container without checking it. One animator is created lazily and
 * reused, and its listener sets visibility from the tag.
 */
package com.qualerel.lib.serv.module.destination.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.destination.DestinationActivity;

public class DestFilterContainerController {
	/**
	 * Length of each slide, in milliseconds.
	 */
	public static final long FILTER_ANIM_DURATION = 300L;
	private DestinationActivity mActivity;
	private LinearLayout mFilterContainerView;
	private ObjectAnimator mFilterAnim;
	private int tabHeight;// 筛选列表的高度
	public DestFilterContainerController(DestinationActivity activity){
		this.mActivity=activity;
		tabHeight = (int) activity.getResources()
				.getDimension(R.dimen.filterbar_tab_height);
	}
	public void initView(){
		mFilterContainerView = (LinearLayout) mActivity.findViewById(R.id.ll_tab_container);
		// The tag starts at false (hidden), so the first showFilterAnim(true, ...) sees a change
		// and runs.
		mFilterContainerView.setTag(false);
	}
	public void setFilterBar(View filterView) {
		if (mFilterContainerView != null) {
			mFilterContainerView.removeAllViews();
			// Resetting the tag to false makes the following showFilterAnim(true, 0) see a change
			// and start the slide-in.
			mFilterContainerView.setTag(false);
			if (filterView != null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
				filterView.setLayoutParams(lp);
				mFilterContainerView.addView(filterView);
				showFilterAnim(true, 0);
			}
		}
	}
	public boolean filterContainerHasChild(){
		return mFilterContainerView.getChildCount() > 0;
	}
	public void hideFilterContainer(){
		// This hides at once, with no animation and no change to the tag, so isFilterShowing can
		// return false while the tag is still true.
		mFilterContainerView.setVisibility(View.GONE);
		
	}
	public boolean isFilterShowing(){
		return mFilterContainerView.getVisibility() == View.VISIBLE;
	}
	public void showFilterAnim(boolean isShowFilter, int delayTime) {
		if (mFilterContainerView != null && mFilterContainerView.getChildCount() != 0) {

			if (mFilterAnim == null) {
				initFilterAnim();
			}
			boolean tag = (Boolean) mFilterContainerView.getTag();
			// 不同则刷新
			if (tag != isShowFilter) {
				// The value is read before cancel so a reversal continues from the current offset.
				// For example, hiding while a show is halfway, at 150, slides from 150 to
				// tabHeight instead of jumping.
				float animValues = (Float) mFilterAnim.getAnimatedValue();
				if (mFilterAnim.isRunning() || mFilterAnim.isStarted()) {
					mFilterAnim.cancel();
				}
				mFilterAnim.setFloatValues(animValues,
						isShowFilter ? 0f : tabHeight);
				mFilterContainerView.setTag(isShowFilter);
				mFilterAnim.setStartDelay(delayTime);
				mFilterAnim.start();
			}
		}
	}
	private void initFilterAnim(){
		mFilterAnim = ObjectAnimator.ofFloat(mFilterContainerView,
				"translationY", 0.0F, 0f);
		mFilterAnim.setDuration(FILTER_ANIM_DURATION);
		mFilterAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// The container becomes visible as a show starts so the slide can be seen; a hide
				// keeps it visible until the end.
				if ((Boolean) mFilterContainerView.getTag()) {
					mFilterContainerView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// The tag is read at the end, so a finished hide leaves the container GONE and a
				// finished show leaves it VISIBLE.
				mFilterContainerView.setVisibility((Boolean) mFilterContainerView.getTag() ? View.VISIBLE : View.GONE);
			}
		});
	}
}
