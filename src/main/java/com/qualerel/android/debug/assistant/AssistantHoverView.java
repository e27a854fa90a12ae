/*
 * Floating button in its own overlay window that the user can drag, that snaps to a screen edge on
 * release, and that dims to half opacity after a pause. onTouch moves a touch through three
 * states: quiet, moving once travel passes the touch slop, and animating while the edge-snap
 * animators run. checkStatus returns the view to quiet when both snap animators have stopped.
 * Position and opacity both live in the window's WindowManager.LayoutParams, so updatePosition and
 * the overridden setAlpha write there and call updateViewLayout, and the "alpha" property
 * animators go through that path. Taps, double taps and long presses reach a GestureDetector,
 * which runs the functions registered under "press", "doubleTap" and "longPress".
 */
package com.qualerel.android.debug.assistant;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.qualerel.android.debug.assistant.functions.AssistantFunction;
import com.qualerel.diary.R;

/**
 * 移动 View
 */

public class AssistantHoverView extends AssistantBaseView implements View.OnTouchListener,
        ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    // 移动状态
    public static final int STATUS_QUIET = 0x0;
    /**
     * Set when a drag ends and the snap animators start; onTouch drops touches while checkStatus
     * still reports it.
     */
    public static final int STATUS_ANIMATING = 0x1;
    public static final int STATUS_MOVING = 0x2;

    /**
     * Delay in ms before mFadeOutRunnable dims the button to half opacity.
     */
    private static final int DURATION_FADE_OUT = 5000;

    /**
     * Duration of each of the two snap animators.
     */
    private static final int DURATION_MAGNETIC = 300;

    /**
     * Shared by the hide/show animator and the dimming animator.
     */
    private static final int DURATION_ALPHA = 600;

    /**
     * Negative, so the window may sit up to 50 px past any edge; updatePosition clamps each axis
     * to [-50, screen size - window size + 50].
     */
    private static final int EDGE_MARGIN = -50; // 允许超出屏幕边缘的距离

    private int mStatus = STATUS_QUIET;

    /**
     * Raw screen coordinates of the last handled touch, so each MOVE applies only the change since
     * the previous one.
     */
    private Point mLastTouchPoint;
    /**
     * Last value reported by the X snap animator; the animator runs from 0 to the full offset and
     * only the step since this value is applied, so it returns to 0 when a run ends.
     */
    private int mLastXAnimateValue;
    private int mLastYAnimateValue;

    private ValueAnimator mMagneticXAnimator;
    private ValueAnimator mMagneticYAnimator;
    private ObjectAnimator mAlphaAnimator;
    private ObjectAnimator mFadeOutAnimator;

    private GestureDetector mGestureDetector;

    private ViewConfiguration mConfiguration;

    public AssistantHoverView(Context context) {
        super(context);

        // 初始化
        mConfiguration = ViewConfiguration.get(context.getApplicationContext());
        // Gets every event from onTouch, drags included, so gestures are detected alongside
        // dragging.
        mGestureDetector = new GestureDetector(context, new OnGestureListener());
        setOnTouchListener(this);

        // 初始化样式
        setBackgroundResource(R.drawable.debug_btn_assistivetouch);
    }

    @Override
    public void attachToWindow() {
        super.attachToWindow();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Overlay window type chosen by API level.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // NOT_FOCUSABLE leaves key input with the window below, and NOT_TOUCH_MODAL passes touches
        // outside the button to windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = mWidth;
        params.height = mHeight;
        // Starts flush with the right edge, two thirds down: on a 1080x1920 screen with a 150x150
        // button, x = 930 and y = 1770 * 2 / 3 = 1180.
        params.x = mScreenWidth - params.width;
        params.y = (mScreenHeight - params.height) * 2 / 3;

        // 设置位置
        mWindowManager.addView(this, params);

        // The first dimming is scheduled as soon as the button appears.
        startFadeOut();
    }

    public void updatePosition(int deltaX, int deltaY) {
        // Zero deltas skip the window update.
        if (!isAttached || (deltaX == 0 && deltaY == 0)) {
            return;
        }

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        if (params != null) {
            params.x = params.x + deltaX;
            params.y = params.y + deltaY;

            // 防止坐标越出边界
            params.x = Math.max(EDGE_MARGIN, Math.min(mScreenWidth - params.width + Math.abs(EDGE_MARGIN), params.x));
            params.y = Math.max(EDGE_MARGIN, Math.min(mScreenHeight - params.height + Math.abs(EDGE_MARGIN), params.y));

            // 设置位置
            mWindowManager.updateViewLayout(this, params);
        }
    }

    /**
     * 修改透明度
     */
    @Override
    public void setAlpha(float alpha) {
        if (!isAttached) {
            return;
        }

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        if (params != null) {
            // Sets whole-window opacity instead of the View's own alpha; the "alpha"
            // ObjectAnimators reach the window through this method.
            params.alpha = alpha;

            // 更新透明度
            mWindowManager.updateViewLayout(this, params);
        }
    }

    @Override
    public float getAlpha() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();

        // Reports 0 while the view has no layout params.
        return params != null ? params.alpha : 0;
    }

    @Override
    public void detachFromWindow() {
        // 停止渐变消失动画
        cancelFadeOut();

        // 停止透明度动画
        if (mAlphaAnimator != null) {
            mAlphaAnimator.cancel();
        }

        // 停止渐变消失动画
        if (mFadeOutAnimator != null) {
            mFadeOutAnimator.cancel();
        }

        // 停止磁贴吸边动画
        if (mMagneticXAnimator != null) {
            // Listeners are dropped before cancel, so cancelling does not run onAnimationEnd. The
            // fields are then nulled, so the next drag builds new animators.
            mMagneticXAnimator.removeAllListeners();
            mMagneticXAnimator.removeAllUpdateListeners();
            mMagneticXAnimator.cancel();
        }
        if (mMagneticYAnimator != null) {
            mMagneticYAnimator.removeAllListeners();
            mMagneticYAnimator.removeAllUpdateListeners();
            mMagneticYAnimator.cancel();
        }
        mMagneticXAnimator = null;
        mMagneticYAnimator = null;
        // Reset so that a later attach starts quiet with zero last values.
        mStatus = STATUS_QUIET;
        mLastXAnimateValue = 0;
        mLastYAnimateValue = 0;

        super.detachFromWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 在动画中，不处理
        if (checkStatus() == STATUS_ANIMATING) {
            return false;
        }

        // 动画结束，开始执行
        if (mLastTouchPoint == null) {
            mLastTouchPoint = new Point();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchPoint.x = (int) event.getRawX();
                mLastTouchPoint.y = (int) event.getRawY();

                // 设置不透明
                setAlpha(1);

                // 潜在的拖动事件，将渐变消失取消
                cancelFadeOut();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release that never became a drag changes no state here; the event still
                // reaches the gesture detector below.
                if (mStatus == STATUS_MOVING) {
                    // 停止拖动
                    mStatus = STATUS_ANIMATING;
                    // 开始磁贴自吸边动画
                    startMagneticAnimator();

                    // 延时后逐渐隐藏按钮
                    startFadeOut();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int curX = (int) event.getRawX();
                int curY = (int) event.getRawY();
                if (mStatus == STATUS_MOVING) {
                    // 正在拖动
                    updatePosition(curX - mLastTouchPoint.x, curY - mLastTouchPoint.y);
                    mLastTouchPoint.x = curX;
                    mLastTouchPoint.y = curY;
                } else if (mStatus == STATUS_QUIET) {
                    // 静止
                    int distance = (int) Math.sqrt(
                            (curX - mLastTouchPoint.x) * (curX - mLastTouchPoint.x) +
                                    (curY - mLastTouchPoint.y) * (curY - mLastTouchPoint.y));
                    if (distance > mConfiguration.getScaledTouchSlop()) {
                        // 拖动位移超过距离
                        mStatus = STATUS_MOVING;
                        mLastTouchPoint.x = curX;
                        mLastTouchPoint.y = curY;
                    }
                }
                break;
        }

        // The detector's result becomes onTouch's return value for every event that is not dropped
        // above.
        return mGestureDetector.onTouchEvent(event);
    }

    public int checkStatus() {
        // Returns to quiet only when both snap animators exist and neither is running; with either
        // one null, the animating state is kept.
        if (mStatus == STATUS_ANIMATING && (mMagneticXAnimator != null && !mMagneticXAnimator.isRunning())
                && (mMagneticYAnimator != null && !mMagneticYAnimator.isRunning())) {
            mStatus = STATUS_QUIET;
        }

        return mStatus;
    }

    /**
     * 开始磁贴自吸附动画
     */
    private void startMagneticAnimator() {
        if (mMagneticXAnimator == null) {
            mMagneticXAnimator = new ValueAnimator();
            mMagneticXAnimator.addUpdateListener(this);
            mMagneticXAnimator.addListener(this);
            mMagneticXAnimator.setDuration(DURATION_MAGNETIC);
        }
        if (mMagneticXAnimator.isRunning()) {
            mMagneticXAnimator.cancel();
        }

        if (mMagneticYAnimator == null) {
            mMagneticYAnimator = new ValueAnimator();
            mMagneticYAnimator.addUpdateListener(this);
            mMagneticYAnimator.addListener(this);
            mMagneticYAnimator.setDuration(DURATION_MAGNETIC);
        }
        if (mMagneticYAnimator.isRunning()) {
            mMagneticYAnimator.cancel();
        }

        // Gaps from the window's top-left to each screen edge; a gap is negative when the window
        // lies past that edge.
        Point location = getPosition();
        int leftDis = location.x;
        int rightDis = mScreenWidth - mWidth - location.x;
        int topDis = location.y;
        int bottomDis = mScreenHeight - mHeight - location.y;

        boolean startAnimtor = false;

        // An axis snaps only to an edge whose gap is negative or strictly smaller than the other
        // three. Example: 1080x1920 screen, 150x150 button at (100, 800) gives left 100, right
        // 830, top 800, bottom 970, so only X animates, from 0 to -100.
        if (leftDis < 0 || (leftDis < rightDis && leftDis < topDis && leftDis < bottomDis)) {
            // 与左边的距离满足自吸附
            mMagneticXAnimator.setIntValues(0, -location.x);
            startAnimtor = true;
        }
        // Tested after the left edge, so when both tests pass, this target replaces the left one.
        if (rightDis < 0 || (rightDis < leftDis && rightDis < topDis && rightDis < bottomDis)) {
            // 与右边的距离满足自吸附
            mMagneticXAnimator.setIntValues(0, mScreenWidth - mWidth - location.x);
            startAnimtor = true;
        }

        boolean startYAnimator = false;

        if (topDis < 0 || (topDis < leftDis && topDis < rightDis && topDis < bottomDis)) {
            // 与上边的距离满足自吸附
            mMagneticYAnimator.setIntValues(0, -location.y);
            startYAnimator = true;
        }
        if (bottomDis < 0 || (bottomDis < leftDis && bottomDis < topDis && bottomDis < rightDis)) {
            // 与底部的距离满足自吸附
            mMagneticYAnimator.setIntValues(0, mScreenHeight - mHeight - location.y);
            startYAnimator = true;
        }

        if (startAnimtor) {
            mMagneticXAnimator.start();
        }
        if (startYAnimator) {
            mMagneticYAnimator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is the total offset so far and only the change since the last frame is
        // applied: frames 0, -40, -100 move the window by -40, then -60.
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (valueAnimator == mMagneticXAnimator) {
            // 更新 X 坐标
            updatePosition(value - mLastXAnimateValue, 0);
            mLastXAnimateValue = value;
        }

        if (valueAnimator == mMagneticYAnimator) {
            // 更新 Y 坐标
            updatePosition(0, value - mLastYAnimateValue);
            mLastYAnimateValue = value;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Serves both snap animators; mStatus goes quiet when either one ends.
        if (animator == mMagneticXAnimator) {
            // 重置 X 动画值
            mLastXAnimateValue = 0;
        }
        if (animator == mMagneticYAnimator) {
            // 重置 Y 动画值
            mLastYAnimateValue = 0;
        }

        mStatus = STATUS_QUIET;
    }

    /**
     * reverse() on the 1-to-0 animator plays from 0 back to 1, fading the window in, and then the
     * dimming is scheduled again.
     */
    public void alphaIn() {
        initAlphaAnimator();
        if (mFadeOutAnimator != null && mFadeOutAnimator.isRunning()) {
            mFadeOutAnimator.cancel();
        }
        mAlphaAnimator.reverse();

        // 开始计时，过一段时间隐藏
        startFadeOut();
    }

    /**
     * Plays 1 to 0. The scheduled dimming is cancelled so it cannot bring the hidden button back
     * to 0.5.
     */
    public void alphaOut() {
        initAlphaAnimator();
        if (mFadeOutAnimator != null && mFadeOutAnimator.isRunning()) {
            mFadeOutAnimator.cancel();
        }
        mAlphaAnimator.start();

        cancelFadeOut();
    }

    /**
     * Built once and reused; a running pass is cancelled before the caller starts or reverses it.
     */
    private void initAlphaAnimator() {
        if (mAlphaAnimator == null) {
            mAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            mAlphaAnimator.setDuration(DURATION_ALPHA);
        }
        if (mAlphaAnimator.isRunning()) {
            mAlphaAnimator.cancel();
        }
    }

    private void initFadeOutAnimator() {
        if (mFadeOutAnimator == null) {
            // Dims from 1 to 0.5, leaving the button half visible.
            mFadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
            mFadeOutAnimator.setDuration(DURATION_ALPHA);
        }
        if (mFadeOutAnimator.isRunning()) {
            mFadeOutAnimator.cancel();
        }
    }

    /**
     * A single instance, so removeCallbacks in cancelFadeOut can find every pending post of it.
     */
    private Runnable mFadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            initFadeOutAnimator();
            mFadeOutAnimator.start();
        }
    };

    /**
     * 将浮标逐渐隐藏
     */
    private void startFadeOut() {
        // Each call adds another post; cancelFadeOut removes them all.
        postDelayed(mFadeOutRunnable, DURATION_FADE_OUT);
    }

    /**
     * 取消透明度渐变
     */
    private void cancelFadeOut() {
        removeCallbacks(mFadeOutRunnable);
    }

    /**
     * 手势识别
     */
    private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the detector keeps receiving its later events.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once no second tap follows, so a double tap does not also run "press".
            AssistantFunction singleTap = mapFunction("press");
            if (singleTap != null) {
                singleTap.call(getContext(), null);
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            AssistantFunction doubleTap = mapFunction("doubleTap");
            if (doubleTap != null) {
                doubleTap.call(getContext(), null);
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            AssistantFunction longPress = mapFunction("longPress");
            if (longPress != null) {
                longPress.call(getContext(), null);
            }

            super.onLongPress(e);
        }
    }
}
