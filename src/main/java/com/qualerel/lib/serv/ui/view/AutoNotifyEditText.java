/*
 * Base edit box that treats a right-side compound drawable as a tappable icon. onTouchEvent
 * records the selection. On ACTION_DOWN it checks the subclass's precondition and tests the touch
 * against a rectangle rebuilt by updateRect. performClick later reads that flag to call the
 * optional listener and then the subclass's notifyEvent. setIcon must run before showIcon, because
 * showIcon places mIconDrawable in the right compound slot. Debug mode logs each hit test and
 * draws the hit rectangle and the last touch point.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qualerel.lib.core.utils.LogCat;

/**
 * 具备点击图标，并通知控件事件的编辑框，支持自定义图标
 * <p/>
 * 1.图标需要自己设置
 * 2.通过background设置背景
 */
public abstract class AutoNotifyEditText extends EditText {
    /**
     * Default margin in pixels, added on every side of the icon's drawn box so that touches
     * slightly outside it still count.
     */
    private static final int CLICK_PADDING = 20;

    private int mExpandAreaPadding = CLICK_PADDING;

    private Rect mIconRect;
    private Drawable mIconDrawable;           // 图标
    private boolean isClickInIcon;          // 点击是否在图标范围内
    private Paint mDebugPaint;              // 用于调试
    private Point mClickPoint;              // 点击位置
    private boolean openDebugMode;          // 是否开启调试模式

    private View.OnClickListener mIconClickListener;

    // 触摸时记录的选区位置
    private int mPreSelectionEnd;
    private int mPreSelectionStart;

    public AutoNotifyEditText(Context context) {
        super(context);
    }

    public AutoNotifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNotifyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs once the framework recognises a click. The flag from the last ACTION_DOWN decides
     * whether the listener and notifyEvent run, and the normal click handling runs afterwards in
     * either case.
     */
    @Override
    public boolean performClick() {
        // 如果点击在图标上，那么直接回调
        if (isClickInIcon) {
            if (mIconClickListener != null) {
                mIconClickListener.onClick(this);
            }
            notifyEvent();
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Captured before super.onTouchEvent can move the cursor, so subclasses can restore the
        // earlier position through getPreSelectionStart/End. This runs for every touch action.
        mPreSelectionEnd = getSelectionEnd();
        mPreSelectionStart = getSelectionStart();

        switch (event.getAction()) {
            // Touch coordinates are relative to the view, so the scroll offsets are added to match
            // the scrolled coordinates updateRect builds. The && skips the hit test when
            // precondition() is false. Other actions leave the flag from the last down touch
            // unchanged.
            case MotionEvent.ACTION_DOWN:
                // 有前置条件限制
                isClickInIcon = precondition() &&
                        clickInIcon((int) event.getX() + getScrollX(),
                                (int) event.getY() + getScrollY());
                // 保存点击点
                if (isClickInIcon) {
                    // Kept only for the debug dot in onDraw, which clears it after drawing once.
                    mClickPoint = new Point();
                    mClickPoint.x = (int) event.getX();
                    mClickPoint.y = (int) event.getY() + getScrollY();
                }
                break;
            default:
        }
        return super.onTouchEvent(event);
    }

    /**
     * @return 点击是否在图标中
     */
    private boolean clickInIcon(int x, int y) {
        // 如果没有设置图片则不进行处理
        if (mIconDrawable == null) {
            // With no drawable there is no box to test, and updateRect would need one.
            return false;
        }

        // Rebuilt on every test so it follows the current size, padding and scroll position.
        updateRect();

        if (openDebugMode) {
            // 开启调试模式后将打印点击坐标
            LogCat.e("test", "click in (" + x + "," + y + "), rect is ["
                    + mIconRect.left + "," + mIconRect.right + "] & ["
                    + mIconRect.top + "," + mIconRect.bottom + "]");
        }

        return mIconRect.contains(x, y);
    }

    /**
     * 更新图标范围
     */
    private void updateRect() {
        if (mIconRect == null) {
            mIconRect = new Rect();
        }
        // Height of the content area between the compound paddings, used to centre the icon
        // vertically.
        int height = getBottom() - getTop() - getCompoundPaddingBottom()
                - getCompoundPaddingTop();
        Rect localRect = new Rect();
        mIconDrawable.copyBounds(localRect);
        int w = localRect.width();
        // Left edge of the icon is the view width plus horizontal scroll, minus right padding and
        // the icon's bounds width. For example, width 600, scroll 0, right padding 16 and icon
        // width 48 give x = 536.
        int x = getRight() + getScrollX() - getLeft() - getPaddingRight() - w;
        // Centres the icon in the content height. For example, top compound padding 10, content
        // height 80 and icon height 40 give y = 10 + 20 = 30, plus the vertical scroll.
        int y = getCompoundPaddingTop() + (height - localRect.height()) / 2 + getScrollY();
        // The hit box grows by mExpandAreaPadding on all four sides. With the numbers above and
        // the default of 20, it spans 516..604 horizontally and 10..90 vertically.
        mIconRect.left = x - mExpandAreaPadding;
        mIconRect.right = x + mIconDrawable.getIntrinsicWidth() + mExpandAreaPadding;
        mIconRect.top = y - mExpandAreaPadding;
        mIconRect.bottom = y + mIconDrawable.getIntrinsicHeight() + mExpandAreaPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Debug drawing happens before super.onDraw, so text and drawables are painted over the
        // outline.
        if (openDebugMode) {
            if (mDebugPaint == null) {
                mDebugPaint = new Paint();
                mDebugPaint.setColor(0xFF00FF00);
                mDebugPaint.setStrokeWidth(1f);
                mDebugPaint.setStyle(Paint.Style.STROKE);
            }
            if (mClickPoint != null) {
                canvas.drawPoint(mClickPoint.x, mClickPoint.y, mDebugPaint);
                // The touch point is drawn once and then dropped, so it is gone on the next
                // redraw.
                mClickPoint = null;
            }

            updateRect();
            canvas.drawRect(mIconRect, mDebugPaint);
        }
        super.onDraw(canvas);
    }

    // 设置图标
    public void setIcon(int resDrawable) {
        setIcon(getResources().getDrawable(resDrawable));
    }

    public void setIcon(Drawable mDrawable) {
        this.mIconDrawable = mDrawable;
        // Must be non-null because its bounds are set right away. updateRect later reads these
        // intrinsic-size bounds through copyBounds.
        this.mIconDrawable.setBounds(0, 0, mIconDrawable.getIntrinsicWidth(), mIconDrawable.getIntrinsicHeight());
    }

    /**
     * 显示图标
     */
    public void showIcon() {
        // Index 2 is the right slot. The other three are passed back so existing left, top and
        // bottom drawables are kept.
        Drawable[] drawables = getCompoundDrawables();
        drawables[2] = mIconDrawable;
        setCompoundDrawablesWithIntrinsicBounds(
                drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 隐藏图标
     */
    public void hideIcon() {
        // Clears only the right slot. mIconDrawable is kept, so hit tests still run and each
        // subclass's precondition decides whether a touch counts.
        Drawable[] drawables = getCompoundDrawables();
        drawables[2] = null;
        setCompoundDrawablesWithIntrinsicBounds(
                drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 设置图标点击事件
     */
    public void setIconClickListener(OnClickListener onIconClickListener) {
        this.mIconClickListener = onIconClickListener;
    }

    /////////////////////////////// abstract /////////////////////////////////////

    /**
     * 图标事件触发前的条件检查
     */
    protected abstract boolean precondition();

    /**
     * 通知子类图标事件被触发
     */
    protected abstract void notifyEvent();

    /////////////////////////////// get /////////////////////////////////////

    /**
     * @return 点击是否在图标中
     */
    protected boolean clickInIcon() {
        // Result of the hit test on the most recent ACTION_DOWN.
        return isClickInIcon;
    }

    /**
     * Selection end as it was when the latest touch event began.
     */
    protected int getPreSelectionEnd() {
        return mPreSelectionEnd;
    }

    protected int getPreSelectionStart() {
        return mPreSelectionStart;
    }

    /////////////////////////////// setting /////////////////////////////////////

    /**
     * 设置可响应区域的扩大量
     */
    public void setExpandAreaPadding(int padding) {
        // Takes effect on the next updateRect, which runs on the next touch or debug draw.
        this.mExpandAreaPadding = padding;
    }

    /**
     * There is no way to turn this off again. Once it is on, every hit test is logged and every
     * draw outlines the hit box.
     */
    public void openDebugMode() {
        openDebugMode = true;
    }
}
