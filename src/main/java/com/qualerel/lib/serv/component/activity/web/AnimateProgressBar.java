/*
 * Draws a thin horizontal bar whose width is the load progress as a share of the view width,
 * filled with a left-to-right green gradient. One ValueAnimator drives all motion: startAnimating
 * creeps slowly toward 99, setProgress jumps forward over 300 ms, and each animation frame writes
 * mProgress and redraws. When an animation ends on its own, onAnimationEnd restarts the creep from
 * where it stopped, unless stopAnimation raised mStopFlag or progress sits at 0 or 100.
 */
package com.qualerel.lib.serv.component.activity.web;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.qualerel.lib.serv.R;

public class AnimateProgressBar extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    private static final int MAX_PROGRESS = 100;
    /**
     * Default bar thickness in pixels; onMeasure forces the view to exactly mHeight, so a new
     * value shows on the next measure.
     */
    private static final int HEIGHT = 5;
    private Drawable mColorDrawable;
    private float mProgress;
    private int mHeight = HEIGHT;
    /**
     * Set only while stopAnimation cancels, so the end callback fired by cancel does not restart
     * the creep.
     */
    private boolean mStopFlag;
    private ValueAnimator mValueAnimator;

    public AnimateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AnimateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateProgressBar(Context context) {
        this(context, null);
    }

    private void init() {
        mColorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getResources().getColor(R.color.main_green_40),
                        getResources().getColor(R.color.main_green)});

        mValueAnimator = new ValueAnimator();
        // Gives the animator a float range from the start, matching the (Float) casts used on its
        // animated value.
        mValueAnimator.setFloatValues(0f, 0f);
        mValueAnimator.addUpdateListener(this);
        mValueAnimator.addListener(this);
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * @param progress progress [0, 100]
     */
    public void setProgress(int progress, boolean isAnimate) {
        if (progress < 0 || progress > MAX_PROGRESS) {
            return;
        }

        if (isAnimate) {
            // Animated moves only go forward: with the animator at 40, a call with 30 is ignored
            // while 70 animates from 40 to 70 in 300 ms.
            float progressed = (Float) mValueAnimator.getAnimatedValue();
            if (progress > progressed) {
                stopAnimation();
                mValueAnimator.setFloatValues(progressed, progress);
                mValueAnimator.setDuration(300);
                mValueAnimator.start();
            }
        } else {
            stopAnimation();
            mProgress = progress;
            invalidate();
        }
    }

    public void startAnimating(float startValue) {
        // The creep targets 99 and lasts 200 ms per remaining unit, so a start of 10 runs 89 × 200
        // = 17800 ms; starting at 99 or above does nothing.
        if (startValue >= MAX_PROGRESS - 1) {
            return;
        }

        mValueAnimator.setFloatValues(startValue, MAX_PROGRESS - 1);
        mValueAnimator.setDuration(((MAX_PROGRESS - 1) - (int) startValue) * 200);
        mValueAnimator.start();
    }

    private void stopAnimation() {
        mStopFlag = true;
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mStopFlag = false;
    }

    public void reset() {
        setProgress(0, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width scales with progress: a 1080 px wide view at progress 40 draws 432 px.
        mColorDrawable.setBounds(0, 0, (int) (getMeasuredWidth() * mProgress / 100), mHeight);
        mColorDrawable.draw(canvas);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        if (progress != mProgress) {
            // Reaching 100 clears the bar to 0, which also keeps onAnimationEnd from restarting
            // the creep.
            if (progress == MAX_PROGRESS) {
                progress = 0;
            }
            mProgress = progress;

            invalidate();
        }
    }

    public float getProgess() {
        return mProgress;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!mStopFlag && mProgress != MAX_PROGRESS && mProgress != 0) {
            startAnimating((Float) mValueAnimator.getAnimatedValue());
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before the cancel so its end callback cannot restart the animation
        // on a detached view.
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.removeAllListeners();
        mValueAnimator.cancel();
    }
}
