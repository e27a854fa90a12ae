/*
 * Lets an image be picked up and moved on screen: a 500 ms press starts a drag, after which the
 * view hides itself and a translucent snapshot follows the finger in a separate WindowManager
 * overlay. dispatchTouchEvent records the press point, the view's screen offset and a bitmap
 * snapshot, and schedules the long-press runnable. onTouchEvent then moves the overlay and reports
 * where it is. On release it either reports a tap or ends the drag and removes the overlay. When
 * drag is enabled, the ScrollView and the position, stop and change listeners must be set before
 * the first touch, because they are called without null checks.
 */
package com.qualerel.diary.view;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.qualerel.lib.core.utils.LogCat;

public class DragImageView extends ImageView {
	private Handler mHandler = new Handler();
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowLayoutParams;
	// ==[1]。在手指落下，获取当前点坐标
	// 该item在屏幕上的位置是不变的，将屏幕看做新的坐标系，用控件的左上角坐标当做一个虚构的坐标系，可以得出点击处相对于该新坐标系的坐标
	// mOffset2Top&mOffset2Left，可以得出新的坐标系新坐标系原点相对window左上角的偏移
	private int mPoint2ItemTop;
	private int mPoint2ItemLeft;
	private int mOffset2Top;
	private int mOffset2Left;
	// 状态栏高度
	private int mStatusHeight;
	private int mDownX;
	private int mDownY;
	private int moveX;
	private int moveY;
	/**
	 * Cell index reported to OnPositionListener on every press. The tap callback uses the separate
	 * positon field instead.
	 */
	private int position;
	// ==[2]长摁之后的bitmap，
	private Bitmap mDragBitmap;
	// ==[3]通过bitmap创建出来的window(创建dragitemView 的快照)
	private ImageView mDragImageView;
	private ScrollView mScrollView;
	private ImageController.OnChangeListener onChangeListener;
	private ImageController.OnPositionListener onPositionListener;
	private ImageController.OnSetCheckListener onSetCheckListener;
	private ImageController.OnStopListener onStopListener;
	private Vibrator mVibrator;
	/**
	 * When false, both touch methods go straight to ImageView's behaviour, so no snapshot, timer,
	 * overlay or listener call happens.
	 */
	private boolean is_canDrag;

	public DragImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mVibrator = (Vibrator) context
				.getSystemService(Service.VIBRATOR_SERVICE);
		mWindowManager = (WindowManager) context
				.getSystemService(Service.WINDOW_SERVICE);
		mStatusHeight = getStatusHeight(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mVibrator = (Vibrator) context
				.getSystemService(Service.VIBRATOR_SERVICE);
		mWindowManager = (WindowManager) context
				.getSystemService(Service.WINDOW_SERVICE);
		mStatusHeight = getStatusHeight(context);
	}

	public DragImageView(Context context) {
		super(context);
		mVibrator = (Vibrator) context
				.getSystemService(Service.VIBRATOR_SERVICE);
		mWindowManager = (WindowManager) context
				.getSystemService(Service.WINDOW_SERVICE);
		mStatusHeight = getStatusHeight(context);
	}

	/**
	 * 获得状态栏的高度
	 * 
	 * @param context
	 * @return
	 */
	private static int getStatusHeight(Context context) {
		// The context must be an Activity because of the cast below. The visible frame's top is
		// the status bar height once the window is laid out. While it is still 0, the internal
		// status_bar_height dimension is read by reflection, and any failure there is printed and
		// leaves 0.
		int statusHeight = 0;
		Rect localRect = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(localRect);
		statusHeight = localRect.top;
		if (0 == statusHeight) {
			Class<?> localClass;
			try {
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int i5 = Integer.parseInt(localClass
						.getField("status_bar_height").get(localObject)
						.toString());
				statusHeight = context.getResources().getDimensionPixelSize(i5);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusHeight;
	}

	public void setScrollView(ScrollView mScrollView) {
		this.mScrollView = mScrollView;
	}

	/**
	 * Called only from the long-press runnable, with the press point, so mPoint2ItemLeft equals
	 * downX and x reduces to mOffset2Left, the view's left edge on screen. Example: a press at
	 * local (40, 30) and raw (140, 330) gives offsets (100, 300), so the overlay starts at x 100,
	 * y 300 minus the status bar height.
	 */
	private void createDragImage(Bitmap bitmap, int downX, int downY) {
		mWindowLayoutParams = new WindowManager.LayoutParams();
		mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
		mWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// 图像的位置=点击处相对于window左上角的坐标-滑动item相对于window左上角的偏移
		mWindowLayoutParams.x = downX - mPoint2ItemLeft + mOffset2Left;
		LogCat.e("diary", "____downY___" + downY + "___mPoint2ItemTop__"
				+ mPoint2ItemTop + "___" + mOffset2Top);
		mWindowLayoutParams.y = downY - mPoint2ItemTop + mOffset2Top
				- mStatusHeight;
		mWindowLayoutParams.alpha = 0.55f; // 透明度
		mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// NOT_TOUCHABLE lets touches pass through the overlay, so this view keeps receiving the
		// gesture that started the drag.
		mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mDragImageView = new ImageView(getContext());
		mDragImageView.setImageBitmap(bitmap);
		mWindowManager.addView(mDragImageView, mWindowLayoutParams);
	}

	public void setIs_canDrag(boolean is_canDrag) {
		this.is_canDrag = is_canDrag;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setOnChangeListener(ImageController.OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	/**
	 * Delay between ACTION_DOWN and the start of a drag. isDrag stays true until ACTION_UP or
	 * reSet.
	 */
	private long dragResponseMS = 500;// 长按该毫秒后进入到拖动状态
	private boolean isDrag = false;
	// 长按响应
	private Runnable mLongClickRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs on the main thread, after the bitmap and offsets recorded on ACTION_DOWN are
			// already in place.
			isDrag = true; // 设置可以拖拽
			mVibrator.vibrate(50);
			DragImageView.this.setVisibility(View.INVISIBLE);// 隐藏该item
			createDragImage(mDragBitmap, mDownX, mDownY);
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!is_canDrag)
				return super.dispatchTouchEvent(ev);
			// Only draggable views schedule the runnable; ACTION_UP or ACTION_CANCEL below removes
			// it if the finger leaves early.
			mHandler.postDelayed(mLongClickRunnable, dragResponseMS);
			// ==[1]在手指落下，获取当前点坐标
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			// Tells the controller which cell is current, so its stop and change callbacks know
			// which cell to show or swap.
			onPositionListener.setCurrentPosition(position);
			mPoint2ItemTop = mDownY;
			mPoint2ItemLeft = mDownX;
			mOffset2Top = (int) (ev.getRawY() - mDownY);
			mOffset2Left = (int) (ev.getRawX() - mDownX);
			// 构建图片进行截图创建windows
			setDrawingCacheEnabled(true);
			// createBitmap copies the cache contents, so the cache can be destroyed on the next
			// line without losing the snapshot.
			mDragBitmap = Bitmap.createBitmap(getDrawingCache());
			destroyDrawingCache();

			// Keeps the ScrollView from stealing the gesture during the press, before the drag has
			// started.
			mScrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Lifting or cancelling before 500 ms cancels the drag start.
			mHandler.removeCallbacks(mLongClickRunnable);
			break;
		}
		// ==[4]向上冒泡
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!is_canDrag)
			return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Tracked on every move, but the overlay only follows once the long press has set
			// isDrag.
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();
			if (isDrag) {
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				onDragItem(moveX, moveY);// 更新窗口的位置
			}
			break;
		case MotionEvent.ACTION_DOWN:
			mScrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// A release with no drag counts as a tap and reports the index given to
			// setOnSetCheckListener.
			if (!isDrag) {
				if (onSetCheckListener != null)
					onSetCheckListener.setCheck(positon);
			}
			isDrag = false;
			mHandler.removeCallbacks(mLongClickRunnable);
			// Runs on every release, including a plain tap; removeDragImage does nothing when no
			// overlay was created.
			onStopDrag();
			break;
		}
		// Events are consumed and scrolling is blocked for a press or a drag move. Everything else
		// releases the ScrollView and uses ImageView's handling.
		if ((ev.getAction() == MotionEvent.ACTION_DOWN)
				|| ((ev.getAction() == MotionEvent.ACTION_MOVE) && isDrag)) {
			mScrollView.requestDisallowInterceptTouchEvent(true);
		} else {
			mScrollView.requestDisallowInterceptTouchEvent(false);
			return super.onTouchEvent(ev);
		}
		return true;
	}

	/**
	 * Lets the controller end a drag from outside, with the same steps as a release.
	 */
	public void reSet() {
		isDrag = false;
		mHandler.removeCallbacks(mLongClickRunnable);
		onStopDrag();
	}

	private void onDragItem(int moveX, int moveY) {
		// mPoint2ItemLeft is the press x, so the overlay moves by the finger's travel. Example:
		// press x 40, move x 70 and offset 100 give x 130, which is 30 px right of the start.
		mWindowLayoutParams.x = moveX - mPoint2ItemLeft + mOffset2Left;
		mWindowLayoutParams.y = moveY - mPoint2ItemTop + mOffset2Top
				- mStatusHeight;
		mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams); // 更新view的位置
		// The status bar height is added back, so the listener gets the overlay's top-left in the
		// same frame as the cells' window locations, plus this view's size.
		onChangeListener.onChange(mWindowLayoutParams.x, mWindowLayoutParams.y
				+ mStatusHeight, getWidth(), getHeight());
	}

	private void onStopDrag() {
		onStopListener.onStop();
		removeDragImage();
	}

	private void removeDragImage() {
		// Clearing the field makes a second stop call do nothing.
		if (mDragImageView != null) {
			mWindowManager.removeView(mDragImageView);
			mDragImageView = null;
		}
	}

	public void setOnPositionListener(
			ImageController.OnPositionListener onPositionListener) {
		this.onPositionListener = onPositionListener;
	}

	public void setOnStopListener(ImageController.OnStopListener onStopListener) {
		this.onStopListener = onStopListener;
	}

	/**
	 * Index reported to OnSetCheckListener on a tap, set together with that listener.
	 */
	private int positon;

	public void setOnSetCheckListener(
			ImageController.OnSetCheckListener onSetCheckListener, int position) {
		this.onSetCheckListener = onSetCheckListener;
		this.positon = position;
	}
}
