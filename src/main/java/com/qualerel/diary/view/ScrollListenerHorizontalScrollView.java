/*
 * Reports a horizontal scroll as touch scrolling, flinging or idle by polling the scroll position
 * after the finger lifts. onTouchEvent reports TOUCH_SCROLL on each move. On release it starts
 * scrollRunnable on the handler passed to setHandler, so that handler must be set before any touch
 * arrives.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 横向的 ScrollListenerScrollView：手指滑动、惯性滚动、停止三种状态回调
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

	public enum ScrollType {
		IDLE, TOUCH_SCROLL, FLING
	}

	public interface ScrollViewListener {
		public void onScrollChanged(ScrollType scrollType);
	}

	private ScrollViewListener scrollViewListener;
	private Handler mHandler;
	/**
	 * The last sampled scroll position; it starts far from any real position, so the first check
	 * after the first release reports FLING.
	 */
	private int currentX = -9999999;
	private int scrollDealy = 50;

	public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListenerHorizontalScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			mHandler.post(scrollRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			notifyScroll(ScrollType.TOUCH_SCROLL);
			// A new move cancels a pending position check left from an earlier release.
			mHandler.removeCallbacks(scrollRunnable);
			break;
		}
		return super.onTouchEvent(ev);
	}

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			// A position unchanged over one 50 ms interval means the scroll has stopped; otherwise
			// the runnable samples again.
			if (getScrollX() == currentX) {
				notifyScroll(ScrollType.IDLE);
				mHandler.removeCallbacks(this);
			} else {
				notifyScroll(ScrollType.FLING);
				currentX = getScrollX();
				mHandler.postDelayed(this, scrollDealy);
			}
		}
	};

	private void notifyScroll(ScrollType scrollType) {
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(scrollType);
		}
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void setOnScrollStateChangedListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
}
