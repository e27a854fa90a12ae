/*
 * Process-wide controller, created and fetched only on the main thread, that owns one hover view
 * and one panel view as floating windows. init reads the display size once, minus the status bar,
 * and each attach hands those dimensions to the new view. Each attach method first detaches any
 * existing view, so calling it again replaces the window. Functions must be added after the
 * matching attach, because the add methods drop them while the view is null. The controller
 * registers as the panel's window listener, so the hover view fades out while the panel is
 * attached and back in on detach.
 */
package com.qualerel.android.debug.assistant;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.qualerel.android.debug.assistant.functions.AssistantFunction;

/**
 * DebugAssistant controller
 *
 */
public class AssistantController implements WindowListener {

	/**
	 * The instance keeps the Context from the first getInstance call until destroy clears it.
	 */
	private static AssistantController sInstances;

	/**
	 * The hover view is a square one sixth of the screen width: on a 1080-pixel-wide screen, 1080
	 * / 6 = 180 pixels per side.
	 */
	private static final float ASSISTANT_HOVER_VIEW_RATIO = 1f / 6;

	private int mScreenWidth;
	private int mScreenHeight;

	private AssistantHoverView mAssistantHoverView;
	private AssistantPanelView mAssistantPanelView;

	private WindowManager mWindowManager;

	private Context mContext;

	private boolean attached;

	private AssistantController(Context context) {
		mContext = context;

		init();
	}

	private void init() {
		mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// For example, a 1920-pixel-high display with a 63-pixel status bar yields 1857.
		mScreenHeight = dm.heightPixels - computeStatusBarHeight();
	}

	public static AssistantController getInstance(Context context) {
		// Calls from a background thread throw, which also keeps the lazy creation below free of
		// races.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("The instance of AssistantController must get in main-thread!");
		}
		if (sInstances == null) {
			// Later calls ignore their context argument and return the existing instance.
			sInstances = new AssistantController(context);
		}
		return sInstances;
	}

	private int computeStatusBarHeight() {
		int statusHeight = 0;
		try {
			// The height comes from an internal Android dimension resource found by reflection; if
			// any step fails, the catch leaves 0 and the full display height is used.
			Class<?> classRes = Class.forName("com.android.internal.R$dimen");
			Object classInf = classRes.newInstance();
			int resid = Integer.parseInt(classRes.getField("status_bar_height").get(classInf).toString());
			statusHeight = mContext.getResources().getDimensionPixelSize(resid);
		} catch (Exception e) {
			// ignore
		}
		return statusHeight;
	}

	public void attachHoverViewToWindow() {
		// Detaching first removes any earlier hover window, so repeated calls leave a single one.
		detachHoverViewFromWindow();
		attached = true;
		mAssistantHoverView = new AssistantHoverView(mContext);
		mAssistantHoverView.setWindowManager(mWindowManager);
		mAssistantHoverView.setScreenSize(mScreenWidth, mScreenHeight);
		// Both sides come from the screen width, which keeps the view square.
		mAssistantHoverView.setSize((int) (mScreenWidth * ASSISTANT_HOVER_VIEW_RATIO), (int) (mScreenWidth * ASSISTANT_HOVER_VIEW_RATIO));
		mAssistantHoverView.attachToWindow();
	}

	public void detachHoverViewFromWindow() {
		attached = false;
		if (mAssistantHoverView != null) {
			mAssistantHoverView.detachFromWindow();
		}
		mAssistantHoverView = null;
	}

	public void attachPanelViewToWindow() {

		detachPanelViewFromWindow();

		mAssistantPanelView = new AssistantPanelView(mContext);
		mAssistantPanelView.setWindowManager(mWindowManager);
		mAssistantPanelView.setScreenSize(mScreenWidth, mScreenHeight);
		mAssistantPanelView.setSize(mScreenWidth, mScreenHeight);
		mAssistantPanelView.setWindowListener(this);
		mAssistantPanelView.attachToWindow();
		// The panel is created hidden and takes the whole usable screen.
		mAssistantPanelView.setVisibility(View.GONE);
	}

	public void detachPanelViewFromWindow() {
		if (mAssistantPanelView != null) {
			mAssistantPanelView.detachFromWindow();
		}
		mAssistantPanelView = null;
	}

	public void addHoverFunction(String tag, AssistantFunction function) {
		if (mAssistantHoverView != null) {
			mAssistantHoverView.addFunction(tag, function);
		}
	}

	public void addPanelFunction(String tag, AssistantFunction function) {
		if (mAssistantPanelView != null) {
			mAssistantPanelView.addFunction(tag, function);
		}
	}

	public void expand() {
		// status 0: the hover view is idle
		if (mAssistantHoverView != null && mAssistantHoverView.checkStatus() == 0
				&& mAssistantPanelView != null) {
			// The panel is given the hover view's current position and size before every expand or
			// collapse.
			mAssistantPanelView.setHoverPositionAndSize(mAssistantHoverView.getPosition(), mAssistantHoverView.getSize());
			mAssistantPanelView.expand();
		}
	}

	public void collapse() {
		if (mAssistantHoverView != null && mAssistantHoverView.checkStatus() == 0
				&& mAssistantPanelView != null) {
			mAssistantPanelView.setHoverPositionAndSize(mAssistantHoverView.getPosition(), mAssistantHoverView.getSize());
			mAssistantPanelView.collapse();
		}
	}

	public boolean isAttached() {
		return attached;
	}

	@Override
	public void onAttach(IWindowView windowView) {
		// Only events for the panel matter; the hover view fades only while both exist.
		if (windowView == mAssistantPanelView && mAssistantHoverView != null) {
			mAssistantHoverView.alphaOut();
		}
	}

	@Override
	public void onDetach(IWindowView windowView) {
		if (windowView == mAssistantPanelView && mAssistantHoverView != null) {
			mAssistantHoverView.alphaIn();
		}
	}

	public void destroy() {
		detachHoverViewFromWindow();
		detachPanelViewFromWindow();
		// Clearing the singleton makes the next getInstance build a new controller and read the
		// display metrics again.
		sInstances = null;
		mContext = null;
		mWindowManager = null;
		mAssistantHoverView = null;
		mAssistantPanelView = null;
	}

}
