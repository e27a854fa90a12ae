/*
 * Provides a handle that the finger moves sideways by re-laying out the view itself. Its left edge
 * is kept between 10dp from the screen's left and 30dp short of the screen width. Each move inside
 * those bounds is first offered to a stop listener, which can veto it. It then reports either an
 * offset or a clamp value to a change listener. The left stop listener is used when set, otherwise
 * the right one. Likewise rightChange is used when set, otherwise leftChange. So at least one
 * listener of each pair must be set.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.qualerel.diary.photo.PhotoVideoClipActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.utils.DimenUtils;

public class DragView extends ImageView {

	public DragView(Context context) {
		super(context);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int lastX;// 首次按下的X坐标

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// x is relative to the view, so after the view shifts by dx the finger reads as lastX
		// again. That is why lastX is not reset after a normal move.
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: lastX 20 and local x 35 give dx 15. The view moves 15 px right, and the
			// same finger point then reads 20 again.
			int dx = x - lastX;// 偏移量
			int targetLeft = getLeft() + dx;
			// 下面这段判断是防止组件移动到屏幕外面（左右两侧）
			if (getLeft() + dx < DimenUtils.dip2px(getContext(), 10)) {
				int minLeft = DimenUtils.dip2px(getContext(), 10);
				layout(minLeft, getTop(),
						minLeft + getRight() - getLeft(), getBottom());
			} else if (getLeft() + dx > MemoryCache.Instance.dm.widthPixels
					- DimenUtils.dip2px(getContext(), 30)) {
				int maxLeft = MemoryCache.Instance.dm.widthPixels
						- DimenUtils.dip2px(getContext(), 30);
				layout(maxLeft, getTop(),
						maxLeft + getRight() - getLeft(), getBottom());
			} else {
				// A true result from the listener vetoes the move.
				boolean is_stop;
				if (onLeftStopListener != null) {
					is_stop = onLeftStopListener.onStop(getLeft() + dx, 0);
				} else {
					is_stop = onRightStopListener.onStop(0, getLeft() + dx);
				}
				if (is_stop) {
					// The view did not move, so the reference is reset to the current point;
					// otherwise the vetoed distance would pile up into the next dx.
					lastX = x;
					break;
				}
				// 这段代码用于移动View
				layout(getLeft() + dx, getTop(), getRight() + dx, getBottom());
			}
			// The report uses the unclamped targetLeft. When it is past the limit, the listener
			// gets (10dp, 0) instead of the delta. A vetoed move breaks out above and reports
			// nothing.
			if (rightChange != null) {
				if (targetLeft > MemoryCache.Instance.dm.widthPixels
						- DimenUtils.dip2px(getContext(), 30) - marginRight) {
					rightChange.onChange(
							DimenUtils.dip2px(getContext(), 10), 0);
				} else {
					rightChange.onChange(0, dx);
				}
			} else {
				if (targetLeft < DimenUtils.dip2px(getContext(), 10)) {
					leftChange.onChange(
							DimenUtils.dip2px(getContext(), 10), 0);
				} else {
					leftChange.onChange(0, dx);
				}
			}
			break;
		}
		// Every event is consumed, so parents never see this gesture.
		return true;
	}

	private PhotoVideoClipActivity.OnChangeListener leftChange, rightChange;
	private PhotoVideoClipActivity.OnStopListener onLeftStopListener, onRightStopListener;

	public void setLeftChange(PhotoVideoClipActivity.OnChangeListener leftChange) {
		this.leftChange = leftChange;
	}

	public void setRightChange(PhotoVideoClipActivity.OnChangeListener rightChange) {
		this.rightChange = rightChange;
	}

	public void setOnLeftStop(PhotoVideoClipActivity.OnStopListener onLeftStopListener) {
		this.onLeftStopListener = onLeftStopListener;
	}

	public void setOnRightStop(PhotoVideoClipActivity.OnStopListener onRightStopListener) {
		this.onRightStopListener = onRightStopListener;
	}

	/**
	 * Pulls the right-side reporting limit further left. Clamping of the view itself does not use
	 * it.
	 */
	private int marginRight = 0;

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}
}
