/*
 * Lays out one horizontal row of weekday labels: an optional header, seven equal-width cells and
 * an optional footer. The listener creates all of them once, in the constructor. bind asks the
 * listener to fill each cell with a Calendar weekday, rotating so the row starts at
 * firstDayOfWeek. A header or footer the listener returns as null is never added or bound.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 星期行：可选的头、7 个星期单元格（从 firstDayOfWeek 开始）、可选的尾，都由 WeekDayListener 创建和绑定。
 */
public class WeekDayView extends LinearLayout {

    public interface WeekDayListener {
        View newDayOfWeekHeaderView();

        View newDayOfWeekCellView();

        View newDayOfWeekFooterView();

        void bindDayOfWeekHeaderView(View view);

        /**
         * @param dayOfWeek Calendar.SUNDAY ... Calendar.SATURDAY
         */
        void bindDayOfWeekCellView(View view, int dayOfWeek);

        void bindDayOfWeekFooterView(View view);
    }

    private final WeekDayListener mListener;
    private final View mHeaderView;
    private final View mFooterView;
    private final View[] mCellViews = new View[7];

    public WeekDayView(Context context, WeekDayListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        mListener = listener;
        mHeaderView = listener.newDayOfWeekHeaderView();
        if (mHeaderView != null) {
            addView(mHeaderView);
        }
        for (int i = 0; i < 7; i++) {
            mCellViews[i] = listener.newDayOfWeekCellView();
            // Zero width with weight 1 splits the space left by any header and footer equally
            // among the seven cells.
            addView(mCellViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mFooterView = listener.newDayOfWeekFooterView();
        if (mFooterView != null) {
            addView(mFooterView);
        }
    }

    public void bind(int firstDayOfWeek) {
        if (mHeaderView != null) {
            mListener.bindDayOfWeekHeaderView(mHeaderView);
        }
        for (int i = 0; i < 7; i++) {
            // Rotates through 1..7: with firstDayOfWeek MONDAY (2), cell 0 gets (2 - 1 + 0) % 7 +
            // 1 = 2 and cell 6 gets (1 + 6) % 7 + 1 = 1, SUNDAY. The input is expected within
            // SUNDAY..SATURDAY.
            mListener.bindDayOfWeekCellView(mCellViews[i], (firstDayOfWeek - Calendar.SUNDAY + i) % 7 + Calendar.SUNDAY);
        }
        if (mFooterView != null) {
            mListener.bindDayOfWeekFooterView(mFooterView);
        }
    }
}
