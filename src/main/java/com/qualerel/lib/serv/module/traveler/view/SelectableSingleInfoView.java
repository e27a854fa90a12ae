/*
 * Provides one row with a check box, a label on the left and a value on the right. Tapping
 * anywhere on the row flips the check box and reports the new state to an OnCheckedChangeListener.
 * Outside click listeners cannot replace that toggle, and setClickable(false) removes it.
 * setChecked only sets the box and does not notify the listener.
 */
package com.qualerel.lib.serv.module.traveler.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class SelectableSingleInfoView extends LinearLayout {

    /**
     * 监听选中状态改变的监听器。
     */
    public interface OnCheckedChangeListener {

        /**
         * 当自身的选中状态改变时，回调本方法。
         *
         * @param view    自身。
         * @param checked 是否被选中。
         */
        void onCheckedChanged(SelectableSingleInfoView view, boolean checked);
    }

    private TextView mTvLeftText;
    private TextView mTvRightText;
    private CheckBox mCheckBox;
    /**
     * Called only from the inner click listener, never from setChecked.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SelectableSingleInfoView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.traveler_selectable_single_info, this);
        mCheckBox = (CheckBox) findViewById(R.id.cb_single_info);
        mTvLeftText = (TextView) findViewById(R.id.tv_single_info_type);
        mTvRightText = (TextView) findViewById(R.id.tv_single_info_desc);

        // Calls super directly, because the overridden setOnClickListener below drops every
        // listener.
        super.setOnClickListener(createInnerOnClickListener());
    }

    /**
     * 设置复选框的可见性
     */
    public void setCheckBoxVisibility(int visibility) {
        mCheckBox.setVisibility(visibility);
    }

    /**
     * Set the left text
     */
    public void setLeftText(String leftText) {
        mTvLeftText.setText(leftText);
    }

    /**
     * Set the right text
     */
    public void setRightText(String rightText) {
        mTvRightText.setText(rightText);
    }

    /**
     * 设置是否选中。
     */
    public void setChecked(boolean checked) {
        // Does not call mOnCheckedChangeListener. Callers that change the state in code must keep
        // their own selection state in step.
        mCheckBox.setChecked(checked);
    }

    // External click listeners are ignored; clicks toggle the check box instead.
    @Override
    public void setOnClickListener(OnClickListener l) {
    }

    @Override
    public void setClickable(boolean clickable) {
        // false detaches the inner toggle listener, and later passing true does not attach it
        // again.
        if (!clickable) {
            super.setOnClickListener(null);
        }
        super.setClickable(clickable);
    }

    /**
     * 设置选中状态改变监听器。
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        mOnCheckedChangeListener = l;
    }

    /**
     * 创建内部点击事件监听器。
     */
    private OnClickListener createInnerOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips first, then reports the new state. A checked box gives checked=false to
                // the listener.
                mCheckBox.setChecked(!mCheckBox.isChecked());
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(SelectableSingleInfoView.this, mCheckBox.isChecked());
                }
            }
        };
    }
}
