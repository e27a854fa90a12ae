/*
 * Extends the icon edit box so the right-hand icon shows only while the field has focus and holds
 * more than mThresholdLength characters. onTextChanged and onFocusChanged both apply that rule,
 * and precondition repeats the length test so that touching the spot where the icon would be does
 * nothing when the text is too short. notifyEvent clears the text, which runs onTextChanged again
 * with length 0 and hides the icon.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * 具备清空文字作用的编辑框，支持自定义清空文字图标
 * <p/>
 * 文字长度超过阈值且获得焦点时显示图标，点击图标清空文字
 */
public class AutoClearEditText extends AutoNotifyEditText {

    /**
     * Defaults to 0, so any non-empty text counts as over the threshold.
     */
    private int mThresholdLength;

    public void setThresholdLength(int thresholdLength) {
        this.mThresholdLength = thresholdLength;
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearEditText(Context context) {
        super(context);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        if (text.length() > mThresholdLength && isFocused()) {
            showIcon();
        } else {
            hideIcon();
        }
    }

    @Override
    protected boolean precondition() {
        return getText().length() > mThresholdLength;
    }

    @Override
    protected void notifyEvent() {
        setText(null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        if (focused && getText().length() > mThresholdLength) {
            showIcon();
        } else {
            hideIcon();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
