/*
 * Lays out a horizontal bar of category items supplied by a subclass, each paired with a content
 * view shown in a full-screen PopupWindow. expand shows the window, adds that content to the
 * container and animates its y from the screen bottom up by its own height; collapse animates it
 * back down, and the end at the bottom dismisses the window. Dismissal resets the state to
 * collapsed and empties the container. State runs COLLAPSE, EXPANDING, EXPAND, COLLAPSING and
 * back, and each change goes to the status listener. Content views must be built by refresh or
 * reset before expand.
 */
package com.qualerel.lib.serv.ui.view.filter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.utils.WindowUtils;

/**
 * 1.处理分类条目对应的内容视图及相关操作;
 * 2.分类条目内容的展开以及收起;
 * 3.重新定义分类条目数目;
 *
 */
public abstract class BaseSwitcher extends LinearLayout implements
		ISwitcher, View.OnClickListener {

	public static final int STATUS_COLLAPSE = 0;

	public static final int STATUS_EXPANDING = 1;

	public static final int STATUS_EXPAND = 2;

	public static final int STATUS_COLLAPSING = 3;

	private RelativeLayout mContent;

	protected Context mContext;

	private PopupWindow mWindow;

	private int mWidth;

	private int mHeight;

	/**
	 * Read from getCount at inflate or reset; it bounds expand and refresh.
	 */
	private int count;

	private int mState = STATUS_COLLAPSE;

	private ObjectAnimator mAnimator;

	private OnItemClickListener mItemClickListener;

	private OnStatusChangedListener mStatusChangedListener;

	private View[] itemGroup;

	private View[] contentGroup;

	/**
	 * Content view being animated; the animator listener compares against its height.
	 */
	private View targetView;

	/**
	 * 窗体消失监控
	 */
	private final PopupWindow.OnDismissListener mWindowDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			// Runs for any dismissal, including outside touches, not only after a collapse
			// animation.
			mState = STATUS_COLLAPSE;
			handleStatusChanged();
			unBindTargetView();
		}
	};

	/**
	 * 外部蒙版点击事件监听
	 */
	private final OnClickListener mContentListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			handleOutSide(v);
		}
	};

	private class Listener implements Animator.AnimatorListener {
		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (animation instanceof ObjectAnimator) {
				ObjectAnimator animator = (ObjectAnimator) animation;
				float animatorValue = (Float) animator.getAnimatedValue();
				// Exact comparisons: with mHeight 1800 and content height 600, expanding ends at
				// 1200 and sets EXPAND, and collapsing ends at 1800 and dismisses.
				if (animatorValue == mHeight) {
					if (mWindow != null) {
						mWindow.dismiss();
					}
				} else if (animatorValue == mHeight - targetView.getLayoutParams().height) {
					mState = STATUS_EXPAND;
					handleStatusChanged();
				}
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	}

	private final Listener animatorListener = new Listener();

	public BaseSwitcher(Context context) {
		super(context);
		initWindow(context);
	}

	public BaseSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWindow(context);
	}

	public abstract int getCount();

	public void setOnStatusChangedListener(OnStatusChangedListener l) {
		mStatusChangedListener = l;
	}

	public abstract View getItem(int position);

	public void setOnItemClickListener(OnItemClickListener l) {
		mItemClickListener = l;
	}

	public abstract View getView(int position);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read once here; later changes in item count need reset.
		count = getCount();
		itemGroup = new View[count];
		for (int index = 0; index < count; index++) {
			itemGroup[index] = getItem(index);
			// The tag holds the index, parsed back in onClick.
			itemGroup[index].setTag(index);
			itemGroup[index].setOnClickListener(this);
		}
	}

	/**
	 * {@link ISwitcher#expand(int)}
	 */
	@Override
	public void expand(int position) {
		// Ignored while the window is already showing or expanding or expanded, and for positions
		// at or past count.
		if (!mWindow.isShowing() && (mState != STATUS_EXPANDING) && (mState != STATUS_EXPAND)) {
			if (position < count) {
				mWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
				bindTargetView(contentGroup[position]);
				animator(true);
			}
		}
	}

	/**
	 * {@link ISwitcher#collapse()}
	 */
	@Override
	public void collapse() {
		// Only acts while showing and not already collapsing or collapsed.
		if (mWindow.isShowing() && (mState != STATUS_COLLAPSING) && (mState != STATUS_COLLAPSE)) {
			animator(false);
		}
	}

	@Override
	public void swap(int position) {

	}

	/**
	 * 初始化BaseSwitcher，用于设定窗体大小
	 */
	private void initWindow(Context context) {
		mContext = context;
		WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		// Window height leaves out the status bar; for example 1920 minus 63 gives 1857, and y
		// values run up to it.
		mHeight = dm.heightPixels - WindowUtils.getStatusBarHeight(context);
		setOrientation(HORIZONTAL);
		mContent = new RelativeLayout(mContext);
		// The full-screen container takes taps on the area around the content, which reach
		// handleOutSide.
		mContent.setOnClickListener(mContentListener);
		mWindow = new PopupWindow(mContent, mWidth, mHeight);
		mWindow.setOnDismissListener(mWindowDismissListener);
		onWindowAttrSet(mWindow);
	}

	/**
	 * 预留设置窗体个性化的设置
	 */
	protected void onWindowAttrSet(PopupWindow window) {
		// Default window settings; subclasses can override to change them.
		window.setOutsideTouchable(true);
		window.setFocusable(false);
	}

	protected void handleOutSide(View v) {

	}

	private void handleStatusChanged() {
		if (mStatusChangedListener != null) {
			mStatusChangedListener.onStatusChanged(mState);
		}
	}

	private void bindTargetView(View target) {

		if (target != null) {
			mContent.addView(target);
		}
	}

	private void unBindTargetView() {
		mContent.removeAllViews();
	}

	private void animator(boolean isShow) {
		// The only child, since dismissal empties the container before each expand adds one view.
		targetView = mContent.getChildAt(0);
		mState = isShow ? STATUS_EXPANDING : STATUS_COLLAPSING;
		handleStatusChanged();
		// Used as pixels, so the content view needs a fixed layout height.
		int targetHeight = targetView.getLayoutParams().height;
		if (isShow) {
			// 展开时新建动画，起始位置设在可见范围之外
			mAnimator = ObjectAnimator.ofFloat(targetView, "y", mHeight, mHeight);
			// end applies the final value at once, placing the view at the bottom and making the
			// animated value read mHeight below.
			mAnimator.end();
			mAnimator.addListener(animatorListener);
		}
		// Starts from wherever the view is, so collapsing mid-expand at 1500 runs 1500 to 1800.
		float animatorValue = (Float) mAnimator.getAnimatedValue();
		mAnimator.setFloatValues(animatorValue, isShow ? mHeight - targetHeight : mHeight);
		// Expansion takes 300 ms, collapse 200 ms.
		mAnimator.setDuration(isShow ? 300 : 200);
		mAnimator.start();
	}

	public int getState() {
		return mState;
	}

	public void setOutSideMask() {
		// Black at alpha 0x99, about 60 percent opaque.
		mContent.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
	}

	public void refresh() {
		// Rebuilds only content views, using the cached count.
		contentGroup = new View[count];
		for (int index = 0; index < count; index++) {
			contentGroup[index] = getView(index);
		}
	}

	public void reset() {
		// Rereads the count, removes all item views and rebuilds both arrays, adding each item at
		// its index.
		count = getCount();
		if (getChildCount() > 0) {
			removeAllViews();
		}
		itemGroup = new View[count];
		contentGroup = new View[count];
		for (int index = 0; index < count; index++) {
			itemGroup[index] = getItem(index);
			if (itemGroup != null) {
				itemGroup[index].setTag(index);
				itemGroup[index].setOnClickListener(this);
				addView(itemGroup[index], index);
			}
			contentGroup[index] = getView(index);
		}
	}


	public View item(int position) {
		if (itemGroup != null) {
			if (position < itemGroup.length) {
				return itemGroup[position];
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		if (mItemClickListener != null) {
			// Parses the index stored as the item's tag.
			mItemClickListener.onItemClick(v, Integer.parseInt(v.getTag().toString()));
		}
	}

	public interface OnStatusChangedListener {
		void onStatusChanged(int status);
	}

	public interface OnItemClickListener {
		void onItemClick(View v, int position);
	}
}
