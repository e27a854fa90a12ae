/*
 * Image view living in its own window that drags that window with the finger and treats a touch
 * that never passed the touch slop as a click. The caller must add the view to windowManager with
 * windowManagerParams, because each drag step writes new x and y into those params and passes them
 * to updateViewLayout.
 */
package com.qualerel.android.debug.webapp;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 悬浮按钮：可拖动，轻点时交给点击监听（打开H5日志列表）
 */
public class FloatView extends ImageView {

    public WindowManager windowManager;
    public WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();

    /**
     * Finger position in screen coordinates and window position, both taken at ACTION_DOWN; each
     * drag step is an absolute offset from these rather than from the previous move.
     */
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    /**
     * Becomes true once a drag starts and stays true until the next ACTION_DOWN, which suppresses
     * the click on release.
     */
    private boolean mMoved;

    public FloatView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during a drag, so
                // view-relative coordinates would shift under the finger.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = windowManagerParams.x;
                mDownY = windowManagerParams.y;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Example with a slop of 8 px: a 5 px move leaves the window in place, a 12 px
                // move starts the drag and puts the window at its down position plus 12, and later
                // moves follow the finger even below the slop.
                if (mMoved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    mMoved = true;
                    windowManagerParams.x = mDownX + (int) dx;
                    windowManagerParams.y = mDownY + (int) dy;
                    windowManager.updateViewLayout(this, windowManagerParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performClick();
                }
                break;
        }
        // Consumes every event, including ACTION_DOWN, so this view keeps receiving the MOVE and
        // UP events of the gesture.
        return true;
    }
}
