package com.qualerel.android.debug.assistant;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 只让TextView的drawableTop显示在TextView的中间。
 * <p/>
 * <h2>使用方式</h2>
 * <pre>
 *  &lt;com.qualerel.android.debug.assistant.TopDrawableCenterTextView android:id="@+id/text"
 *      android:layout_width="wrap_content" android:layout_height="wrap_content"
 *      android:drawableTop="@drawable/icon"/>
 * </pre>
 *
 */
public class TopDrawableCenterTextView extends TextView {

    public TopDrawableCenterTextView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopDrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopDrawableCenterTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 1 is the top drawable; order is left, top, right, bottom.
        if (drawables[1] != null) {
            // Example: height 200, top padding 10, icon 64 gives a shift of (200 - 64) / 2 - 10 = 58,
            // drawing everything 58 px lower. Nothing shifts when text is present.
            if (getText().length() == 0) {
                // 只有Top位置有图片，没有文字
                // 垂直平移画布，调整图片的绘制位置
                canvas.translate(0, (getHeight() - drawables[1].getIntrinsicHeight()) / 2 - getPaddingTop());
            }
        }
        super.onDraw(canvas);
    }

}
