/*
 * Shows a read-only row with a label on the left and a value on the right, inflated from a layout
 * into this horizontal LinearLayout. The label width can be set so several rows line up.
 */
package com.qualerel.lib.serv.module.traveler.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class SingleInfoView extends LinearLayout {

    private TextView mTvLeftText;
    private TextView mTvRightText;

    public SingleInfoView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflates with this view as parent, so the layout's children become children of this
        // view.
        inflate(getContext(), R.layout.traveler_single_info, this);
        mTvLeftText = (TextView) findViewById(R.id.tv_single_info_type);
        mTvRightText = (TextView) findViewById(R.id.tv_single_info_desc);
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
     * 设置左侧文字的宽度。
     */
    public void setLeftTextWidth(int width) {
        // The cast works only if the label's parent in the layout is a LinearLayout. The width is
        // in pixels, as callers pass values from getDimensionPixelSize.
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mTvLeftText.getLayoutParams();
        params.width = width;
        mTvLeftText.setLayoutParams(params);
    }
}
