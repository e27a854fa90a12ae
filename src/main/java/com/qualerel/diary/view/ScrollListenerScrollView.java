/*
 * Reports a scroll state (touch drag, fling or idle) to one listener. A move event reports
 * TOUCH_SCROLL and cancels any pending poll. On finger lift, a runnable is posted on the supplied
 * Handler. It samples the vertical offset every 50 ms, reporting FLING while the offset keeps
 * changing and IDLE once two samples match. setHandler must be called before any touch arrives,
 * because onTouchEvent uses the handler directly.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollListenerScrollView extends ScrollView {

	public enum ScrollType {
		IDLE, TOUCH_SCROLL, FLING
	}

	public interface ScrollViewListener {
		public void onScrollChanged(ScrollType scrollType);
	}

	private ScrollViewListener scrollViewListener;
	private Handler mHandler;
	/**
	 * Last sampled vertical offset. Its large negative start value cannot equal a normal scroll
	 * offset, so the first poll after the first lift reports FLING.
	 */
	private int currentX = -9999999;
	private ScrollType scrollType = ScrollType.IDLE;
	/**
	 * Milliseconds between two polls of the scroll offset.
	 */
	private int scrollDealy = 50;

	public ScrollListenerScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollListenerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListenerScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			mHandler.post(scrollRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollType = ScrollType.TOUCH_SCROLL;
			if (scrollViewListener != null) {
				scrollViewListener.onScrollChanged(scrollType);
			}
			// Dropping the pending poll stops an earlier lift's runnable from reporting FLING or
			// IDLE while the finger is dragging again.
			mHandler.removeCallbacks(scrollRunnable);
			break;
		}
		return super.onTouchEvent(ev);
	}

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Example: samples of 300 then 340 report FLING and schedule another poll; a following
			// 340 then 340 reports IDLE and stops polling.
			if (getScrollY() == currentX) {
				Log.d("", "停止滚动");
				scrollType = ScrollType.IDLE;
				if (scrollViewListener != null) {
					scrollViewListener.onScrollChanged(scrollType);
				}
				mHandler.removeCallbacks(this);
			} else {
				Log.d("", "Fling。。。。。");
				scrollType = ScrollType.FLING;
				if (scrollViewListener != null) {
					scrollViewListener.onScrollChanged(scrollType);
				}
				currentX = getScrollY();
				mHandler.postDelayed(this, scrollDealy);
			}
		}
	};

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void setOnScrollStateChangedListener(
			ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
}
