/*
 * Behaves as the library's pinned-section list and adds only a stored status string, whose setter
 * also forces a redraw.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 游记详情的吸顶列表：即 lib 的 PinnedSectionListView，外加跳转状态
 */
public class PinnedSectionListView extends com.qualerel.lib.serv.ui.view.PinnedSectionListView {

    private String mViewStatus;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** "1"：代码刚把列表跳到某一天的行，吸顶的分组按新位置重画 */
    public void setViewStatus(String status) {
        mViewStatus = status;
        invalidate();
    }
}
