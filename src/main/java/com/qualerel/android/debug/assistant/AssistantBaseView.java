/*
 * Base for the floating debug-assistant views that live as WindowManager windows and keep a
 * tag-keyed map of AssistantFunction actions. Size and position setters write into the view's
 * WindowManager.LayoutParams and push them with updateViewLayout, so setWindowManager must come
 * first and the change reaches the screen only once the view has layout params. A function whose
 * tag starts with "global" is stored as given. Any other function is wrapped in a dynamic proxy
 * whose FunctionInvoker first calls every stored global function with a Bundle describing the
 * call, then forwards to the real function.
 */
package com.qualerel.android.debug.assistant;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qualerel.android.debug.assistant.functions.AssistantFunction;
import com.qualerel.lib.core.utils.LogCat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DebugAssistant Base View
 *
 */
public abstract class AssistantBaseView extends FrameLayout implements IWindowView,
		IAssistantFunctionAccessor {

	/**
	 * Hold the last values passed to setSize; getSize returns them even when the view has no
	 * layout params yet.
	 */
	protected int mWidth;
	protected int mHeight;
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected WindowManager mWindowManager;
	protected WindowListener mWindowListener;
	private Map<String, AssistantFunction> mFunctions = new HashMap<>();

	/**
	 * @param context The Context the widget is running in
     */
	public AssistantBaseView(Context context) {
		super(context);
	}

	@Override
	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
		// Layout params are null before the view is added to a window, and then only the fields
		// above are recorded.
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
		if (lp != null) {
			lp.width = width;
			lp.height = height;
			mWindowManager.updateViewLayout(this, lp);
		}
	}

	@Override
	public Size getSize() {
		return new Size(mWidth, mHeight);
	}

	@Override
	public void setPosition(int x, int y) {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
		if (lp != null) {
			lp.x = x;
			lp.y = y;
			mWindowManager.updateViewLayout(this, lp);
		}
	}

	@Override
	public Point getPosition() {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
		// Unlike the setters, this does not check for null layout params, so calling it before the
		// view is in a window throws.
		return new Point(lp.x, lp.y);
	}

	@Override
	public void setWindowManager(WindowManager windowManager) {
		mWindowManager = windowManager;
	}

	@Override
	public void setScreenSize(int screenWidth, int screenHeight) {
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
	}

	@Override
	public void attachToWindow() {
		// Only the flag is recorded here; this method adds nothing to the window manager.
		isAttached = true;
	}

	@Override
	public void detachFromWindow() {
		isAttached = false;
		// Removal happens only when the view has a parent, since WindowManager throws for a view
		// it never added.
		if (mWindowManager != null && getParent() != null) {
			mWindowManager.removeViewImmediate(this);
		}
	}

	protected boolean isAttached;

	protected void processWindowAttach() {
		if (mWindowListener != null) {
			mWindowListener.onAttach(this);
		}
	}

	protected void processWindowDetach() {
		if (mWindowListener != null) {
			mWindowListener.onDetach(this);
		}
	}

	@Override
	public void setWindowListener(WindowListener windowListener) {
		mWindowListener = windowListener;
	}

	@Override
	public void addFunction(String tag, AssistantFunction function) {
		if (tag != null && function != null) {
			if (tag.startsWith("global")) {//add global intercept function
				// A second function under the same tag replaces the first.
				mFunctions.put(tag, function);
			} else {//add common function warp for global statistics
				// The proxy implements only the interfaces the function's own class declares, so
				// the cast works only when that class implements AssistantFunction directly rather
				// than through a superclass.
				AssistantFunction afp = (AssistantFunction) Proxy.newProxyInstance(function.getClass().getClassLoader(), function.getClass().getInterfaces(),
						new FunctionInvoker(function, tag));
				mFunctions.put(tag, afp);
			}
		}
	}

	@Override
	public void removeFunction(String tag) {
		if (tag != null) {
			mFunctions.remove(tag);
		}
	}

	@Override
	public AssistantFunction mapFunction(String tag) {
		return mFunctions.get(tag);
	}

    /**
     * for global trend
     */
	private class FunctionInvoker implements InvocationHandler {

		private AssistantFunction function;
		private String tag;

		public FunctionInvoker(AssistantFunction function, String tag) {
			this.function = function;
			this.tag = tag;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// Globals are gathered anew on each call, so a global function added later also
			// applies to functions wrapped earlier.
			List<AssistantFunction> globals = new ArrayList<>();
			for (String key : mFunctions.keySet()) {
				if (key.startsWith("global")) {
					globals.add(mFunctions.get(key));
				}
			}

			if (!globals.isEmpty()) {
				Bundle data = new Bundle();
				data.putString("tag", tag);
				data.putString("name", function.getClass().getSimpleName());
				data.putString("page", getPageName());
				for (AssistantFunction global : globals) {
					// This runs on every method called through the proxy, including equals,
					// hashCode and toString, and each global gets the same Bundle.
					global.call(getContext(), data);
				}
			}

			// An exception from the real function comes back wrapped in InvocationTargetException,
			// which the proxy raises as UndeclaredThrowableException unless the interface method
			// declares it.
			return method.invoke(function, args);
		}

		private String getPageName() {
			WindowManager wm = (WindowManager) getContext().getApplicationContext().
					getSystemService(Context.WINDOW_SERVICE);
			try {
				// The page name is the simple class name of the Activity whose window view is
				// named "DecorView", such as "MainActivity"; "unknown" is returned when no such
				// view exists, its context is not an Activity, or the lookup throws.
				View mostNearTopView = WindowViewHelper.getWindowViewByClassSimpleName(wm, "DecorView");
				if (mostNearTopView != null) {
					Context context = mostNearTopView.getContext();
					if (context != null && context instanceof Activity) {
						return context.getClass().getSimpleName();
					}
				}
			} catch (Exception e) {
				LogCat.w(getClass().getSimpleName(), e);
			}
			return "unknown";
		}

	}

}
