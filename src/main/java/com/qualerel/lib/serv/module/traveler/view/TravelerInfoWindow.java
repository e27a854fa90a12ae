/*
 * Shows a title and body text inflated from a layout. setWindowView only overwrites fields that
 * get non-empty text.
 */
package com.qualerel.lib.serv.module.traveler.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class TravelerInfoWindow extends LinearLayout {

    private ScrollView mScrollView;
    private TextView mTvTitle;
    private TextView mTvContent;

    public TravelerInfoWindow(Context context) {
        super(context);
        // Must run before initView, because the views it looks up come from this layout.
        inflate(getContext(), R.layout.traveler_info_window, this);
        initView();
    }

    /**
     * 初始化视图。
     */
    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.sv_traveler_window);
        mTvTitle = (TextView) findViewById(R.id.tv_traveler_window_title);
        mTvContent = (TextView) findViewById(R.id.tv_traveler_window_content);
    }

    /**
     * 设置窗体内的标题和内容。如果相应内容为空，则保持不变。
     *
     * @param title   标题。
     * @param content 内容。
     */
    public void setWindowView(String title, String content) {

        // Null or empty text leaves the earlier title in place. Passing "" cannot clear a field.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }
}
