/*
 * Control panel window that grows out of the hover button's position and shrinks back into it. It
 * has four states. expand acts only when collapsed and collapse only when expanded. The single
 * "position" animator drives setPosition from 0 to 1, which scales, fades and shifts mPanelLayout
 * from the hover centre toward its laid-out place. onAnimationEnd, which is also reached on
 * cancel, completes the state and hides the view after a collapse. Functions added under
 * "panel-01" to "panel-09" are bound to matching item views, and clicking one collapses the panel
 * and then runs that function.
 */
package com.qualerel.android.debug.assistant;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualerel.android.debug.assistant.functions.AssistantFunction;
import com.qualerel.diary.R;
import com.qualerel.lib.core.annotation.NotProguard;

/**
 * 主控制面板相关的主要实现
 */

public class AssistantPanelView extends AssistantBaseView implements View.OnTouchListener, Animator.AnimatorListener {

    public static final int STATUS_COLLAPSE = 0x0;
    public static final int STATUS_EXPAND = 0x1;
    public static final int STATUS_COLLAPSE_ANIMATING = 0x2;
    public static final int STATUS_EXPAND_ANIMATING = 0x3;

    private static final int DURATION_EXPAND_COLLAPSE = 350;

    private int mStatus = STATUS_COLLAPSE;

    private View mPanelLayout;

    /**
     * One animator for both directions: start() expands and reverse() collapses.
     */
    private ObjectAnimator mExpandAndCollapseAnimator;

    // 浮点球的位置和尺寸
    private Point mHoverPosition;
    /**
     * Read on every frame by setPosition; null until setHoverPositionAndSize is called.
     */
    private Size mHoverSize;

    public AssistantPanelView(Context context) {
        super(context);

        setOnTouchListener(this);

        addPanelLayout(context);
    }

    /**
     * 添加自定义 View 的布局
     */
    private void addPanelLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as parent for its layout params but not attached, then added
        // centred at the fixed dimen size.
        mPanelLayout = inflater.inflate(R.layout.debug_assistant_panel_layout, this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.debug_panel_width),
                getResources().getDimensionPixelSize(R.dimen.debug_panel_height),
                Gravity.CENTER);
        addView(mPanelLayout, params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch that reaches this view's own listener and ends collapses the panel; returning
        // false leaves the event unconsumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // 收缩
            collapse();
        }
        return false;
    }

    @Override
    public void attachToWindow() {
        super.attachToWindow();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Without FLAG_NOT_FOCUSABLE the panel window can take key events, which onKeyDown relies
        // on; NOT_TOUCH_MODAL passes outside touches behind it.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // No x or y is set, so the window sits at the top-left origin.
        params.width = mWidth;
        params.height = mHeight;

        // 设置位置
        mWindowManager.addView(this, params);
    }

    @Override
    public void detachFromWindow() {
        if (mExpandAndCollapseAnimator != null) {
            // Cancelling first lets onAnimationCancel settle mStatus before the listeners are
            // removed.
            mExpandAndCollapseAnimator.cancel();
            mExpandAndCollapseAnimator.removeAllListeners();
        }

        super.detachFromWindow();
    }

    /**
     * 设置 HoverView 的位置和尺寸，为动画展开折叠提供动画基础
     */
    public void setHoverPositionAndSize(Point hoverPosition, Size hoverSize) {
        mHoverPosition = hoverPosition;
        mHoverSize = hoverSize;
    }

    /**
     * 展开
     */
    public void expand() {
        // Ignored in every other state, including while either animation is running.
        if (mStatus == STATUS_COLLAPSE) {
            processWindowAttach();
            // Focus lets the back, menu and home keys reach onKeyDown.
            setFocusable(true);
            setFocusableInTouchMode(true);
            initAnimation();
            mStatus = STATUS_EXPAND_ANIMATING;
            mExpandAndCollapseAnimator.start();
            setVisibility(VISIBLE);
        }
    }

    /**
     * 收缩
     */
    public void collapse() {
        if (mStatus == STATUS_EXPAND) {
            processWindowDetach();
            setFocusable(false);
            setFocusableInTouchMode(false);
            initAnimation();
            mStatus = STATUS_COLLAPSE_ANIMATING;
            // Plays position from 1 to 0; the view becomes GONE in onAnimationEnd.
            mExpandAndCollapseAnimator.reverse();
        }
    }

    private void initAnimation() {
        if (mExpandAndCollapseAnimator == null) {
            mExpandAndCollapseAnimator = ObjectAnimator.ofFloat(this, "position", 0, 1);
            mExpandAndCollapseAnimator.setDuration(DURATION_EXPAND_COLLAPSE);
            mExpandAndCollapseAnimator.addListener(this);
        }
        if (mExpandAndCollapseAnimator.isRunning()) {
            mExpandAndCollapseAnimator.cancel();
        }
    }

    // 由属性动画 "position" 通过反射调用
    @NotProguard
    public void setPosition(float position) {
        if (!isAttached) {
            return;
        }

        // Example: hover at (930, 1180), 150x150, on a 1080x1920 screen gives centre (1005, 1255).
        // At position 0 the layout has scale 0 and is shifted (465, 295). At 0.5 the scale is 0.5
        // and the shift is halved to (232.5, 147.5). At 1 it is unshifted.
        float hoverCenterX = mHoverPosition.x + mHoverSize.width / 2;
        float hoverCenterY = mHoverPosition.y + mHoverSize.height / 2;

        mPanelLayout.setScaleX(position);
        mPanelLayout.setScaleY(position);
        mPanelLayout.setTranslationX((hoverCenterX - mScreenWidth / 2) * (1 - position));
        mPanelLayout.setTranslationY((hoverCenterY - mScreenHeight / 2) * (1 - position));
        mPanelLayout.setAlpha(position);
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Checked in sequence; after an expand the status is EXPAND, which the second test does
        // not match.
        if (mStatus == STATUS_EXPAND_ANIMATING) {
            mStatus = STATUS_EXPAND;
        }
        if (mStatus == STATUS_COLLAPSE_ANIMATING) {
            mStatus = STATUS_COLLAPSE;

            setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled run completes the state as if it had ended. The framework also calls
        // onAnimationEnd after a cancel, and that second call finds no animating state.
        onAnimationEnd(animator);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These keys collapse the panel, and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_HOME) {
            collapse();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void addFunction(String key, AssistantFunction function) {
        super.addFunction(key, function);

        // Keys other than panel-01 to panel-09 are registered with the base class but get no item
        // view.
        int layoutId = 0;

        if ("panel-01".equals(key)) {
            layoutId = R.id.debug_panel_item_1;
        } else if ("panel-02".equals(key)) {
            layoutId = R.id.debug_panel_item_2;
        } else if ("panel-03".equals(key)) {
            layoutId = R.id.debug_panel_item_3;
        } else if ("panel-04".equals(key)) {
            layoutId = R.id.debug_panel_item_4;
        } else if ("panel-05".equals(key)) {
            layoutId = R.id.debug_panel_item_5;
        } else if ("panel-06".equals(key)) {
            layoutId = R.id.debug_panel_item_6;
        } else if ("panel-07".equals(key)) {
            layoutId = R.id.debug_panel_item_7;
        } else if ("panel-08".equals(key)) {
            layoutId = R.id.debug_panel_item_8;
        } else if ("panel-09".equals(key)) {
            layoutId = R.id.debug_panel_item_9;
        }

        if (layoutId != 0) {
            bindFunctionToView(layoutId, key);
        }
    }

    private void bindFunctionToView(int layoutId, String key) {
        AssistantFunction function = mapFunction(key);

        // The matching item is made visible with the function's name, plus a top icon unless
        // icon() is 0.
        TextView item = (TextView) mPanelLayout.findViewById(layoutId);
        item.setVisibility(VISIBLE);
        item.setText(function.name());
        if (function.icon() != 0) {
            item.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(function.icon()), null, null);
        }

        PanelItemClickListener listener = new PanelItemClickListener(function);
        item.setOnClickListener(listener);
    }

    private class PanelItemClickListener implements View.OnClickListener {

        private AssistantFunction function;

        public PanelItemClickListener(AssistantFunction function) {
            this.function = function;
        }

        @Override
        public void onClick(View view) {
            // Collapses first, then runs the function.
            collapse();

            if (function != null) {
                function.call(getContext(), null);
            }
        }
    }

}
