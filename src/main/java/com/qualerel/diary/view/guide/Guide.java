/*
 * Shows a dimming overlay over an activity's content view, with a rounded hole around a target
 * view and component views placed around that hole. GuideBuilder collects the settings, and
 * createGuide passes the builder itself in. show measures the target relative to the content view,
 * builds a MaskView, positions each component with place and attaches the mask. Touches on the
 * mask are consumed, except inside the hole when outside-touchable is set. A release can call
 * dismiss, which detaches the mask, optionally after an exit animation.
 */
package com.qualerel.diary.view.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * 引导层：半透明蒙版盖住整个页面，目标控件处挖出高亮区域，组件按锚点摆在目标旁边，点击后消失
 */
public class Guide {

    /**
     * Kept by reference, so later builder calls still affect this guide.
     */
    private final GuideBuilder mConfig;

    private boolean mShouldCheckLocInWindow = true;

    /**
     * The mask currently shown; dismiss clears it, so a second dismiss returns at once.
     */
    private MaskView mMask;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /** true 时按窗口坐标取目标位置，false 时按屏幕坐标 */
    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;
        int[] target = new int[2];
        int[] parent = new int[2];
        // The target must already be laid out; its size and position are read only here, so the
        // hole does not follow later movement.
        View view = mConfig.targetView;
        if (mShouldCheckLocInWindow) {
            view.getLocationInWindow(target);
            content.getLocationInWindow(parent);
        } else {
            view.getLocationOnScreen(target);
            content.getLocationOnScreen(parent);
        }
        int pad = (int) (mConfig.padding * density);
        // Target bounds relative to the content view, grown by the padding converted from dp.
        // Example: target at window (40,200), content at (0,50), size 100x40, padding 4dp at
        // density 2 gives Rect(32,142,148,198).
        Rect rect = new Rect(target[0] - parent[0] - pad, target[1] - parent[1] - pad,
                target[0] - parent[0] + view.getWidth() + pad, target[1] - parent[1] + view.getHeight() + pad);
        mMask = new MaskView(activity, rect, mConfig.corner * density);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Components are added in list order, so later ones draw above earlier ones.
        for (Component component : mConfig.components) {
            View child = component.getView(inflater);
            mMask.addView(child, place(child, component, rect, density));
        }
        // The mask fills the content view, so its local coordinates match the rect computed above.
        content.addView(mMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mConfig.listener != null) {
            mConfig.listener.onShown();
        }
    }

    public void dismiss() {
        if (mMask == null || mMask.getParent() == null) {
            return;
        }
        final ViewGroup parent = (ViewGroup) mMask.getParent();
        final View mask = mMask;
        // Cleared before removal so that the mask is never detached twice.
        mMask = null;
        // -1 means no exit animation. With an animation, removal waits until it ends, while
        // onDismiss below is called straight away.
        if (mConfig.exitAnimationId != -1) {
            Animation animation = AnimationUtils.loadAnimation(mask.getContext(), mConfig.exitAnimationId);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.removeView(mask);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mask.startAnimation(animation);
        } else {
            parent.removeView(mask);
        }
        if (mConfig.listener != null) {
            mConfig.listener.onDismiss();
        }
    }

    /** 组件的位置：按锚点放在高亮区域的左/上/右/下或其上，再按对齐方式与偏移（dp）调整 */
    private FrameLayout.LayoutParams place(View child, Component component, Rect rect, float density) {
        // Measures the child at its natural size so the margins below can use its width and
        // height.
        child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int anchor = component.getAnchor();
        int fit = component.getFitPosition();
        // Top, bottom and over placements slide along the x axis by the fit setting; left and
        // right placements slide along y.
        boolean horizontal = anchor == Component.ANCHOR_TOP || anchor == Component.ANCHOR_BOTTOM
                || anchor == Component.ANCHOR_OVER;
        // Any anchor other than the four named ones falls to the default branch, which sets both
        // margins to the hole's top-left corner before the fit moves the child along x.
        switch (anchor) {
            case Component.ANCHOR_LEFT:
                lp.leftMargin = rect.left - w;
                break;
            case Component.ANCHOR_TOP:
                lp.topMargin = rect.top - h;
                break;
            case Component.ANCHOR_RIGHT:
                lp.leftMargin = rect.right;
                break;
            case Component.ANCHOR_BOTTOM:
                lp.topMargin = rect.bottom;
                break;
            default:
                lp.leftMargin = rect.left;
                lp.topMargin = rect.top;
                break;
        }
        if (horizontal) {
            // Example: with the hole from x=100 to 300 and a child 80 wide, FIT_END gives 220,
            // FIT_CENTER gives 160 and any other fit gives 100.
            lp.leftMargin = fit == Component.FIT_END ? rect.right - w
                    : fit == Component.FIT_CENTER ? rect.centerX() - w / 2 : rect.left;
        } else {
            lp.topMargin = fit == Component.FIT_END ? rect.bottom - h
                    : fit == Component.FIT_CENTER ? rect.centerY() - h / 2 : rect.top;
        }
        // Offsets are in dp and are added after the fit, so they shift the child from its fitted
        // spot.
        lp.leftMargin += (int) (component.getXOffset() * density);
        lp.topMargin += (int) (component.getYOffset() * density);
        return lp;
    }

    private class MaskView extends FrameLayout {

        private final Rect mTarget;
        private final RectF mTargetF;
        private final float mCorner;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mClear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, Rect target, float corner) {
            super(context);
            mTarget = target;
            mTargetF = new RectF(target);
            mCorner = corner;
            // FrameLayout skips onDraw by default; this turns it on so the dim layer and the hole
            // are painted.
            setWillNotDraw(false);
            // The layer lets the CLEAR paint punch a transparent hole in the mask alone.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // The alpha goes into the top byte with zero RGB, giving black at that opacity; the
            // default 150 yields 0x96000000.
            mPaint.setColor(mConfig.alpha << 24);
            mClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
            if (!mConfig.overlayTarget) {
                canvas.drawRoundRect(mTargetF, mCorner, mCorner, mClear);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inTarget = mTarget.contains((int) event.getX(), (int) event.getY());
            // Returning false inside the hole lets the touch reach the views beneath; every other
            // touch is consumed, so the page below stays blocked.
            if (mConfig.outsideTouchable && inTarget) {
                return false;
            }
            // Dismissal waits for the finger to lift, so a down on the mask alone leaves it shown.
            if (event.getAction() == MotionEvent.ACTION_UP && mConfig.autoDismiss) {
                dismiss();
            }
            return true;
        }
    }
}
