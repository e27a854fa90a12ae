/*
 * Icon edit box that accepts every tap on the icon and does nothing itself, leaving the response
 * to the listener set with setIconClickListener.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用于响应提示事件的编辑框，需要处理相应去除逻辑
 */
public class AutoSimpleEditText extends AutoNotifyEditText {

    public AutoSimpleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoSimpleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSimpleEditText(Context context) {
        super(context);
    }

    @Override
    protected boolean precondition() {
        // No condition, so every down touch is hit-tested.
        return true;
    }

    @Override
    protected void notifyEvent() {
        // only notify
    }
}
