/*
 * Lays out one week row: an optional header, seven equal-width day cells and an optional footer.
 * The listener creates all of them once and they are then reused. bind swaps in the week's DayCell
 * list and the calendar manager, then rebinds every view. A cell click forwards the DayCell at
 * that cell's index to the manager. The click handler reads the list and manager held at click
 * time, so a recycled row forwards clicks for its latest dates.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.IWeekCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 一周的日期行：可选的头、7 个日期单元格、可选的尾，由 WeekViewListener 创建和绑定；
 * 点击日期交给日历管理器。
 */
public class WeekView<T> extends LinearLayout implements IWeekCell<T> {

    public interface WeekViewListener<T> {
        View newWeekHeaderView();

        View newDayCellView();

        View newWeekFooterView();

        void bindWeekHeaderView(View view, IWeekCell<T> weekCell);

        /**
         * @param dayCellData 该格的日期，空格为 null
         */
        void bindDayCellView(View view, DayCell<T> dayCellData);

        void bindWeekFooterView(View view, IWeekCell<T> weekCell);
    }

    private final WeekViewListener<T> mListener;
    private final View mHeaderView;
    private final View mFooterView;
    private final View[] mCellViews = new View[7];
    private List<DayCell<T>> mDayCellList = new ArrayList<>();
    private ICalendarManager<T> mCalendarManager;

    public WeekView(Context context, WeekViewListener<T> listener) {
        super(context);
        setOrientation(HORIZONTAL);
        mListener = listener;
        mHeaderView = listener.newWeekHeaderView();
        if (mHeaderView != null) {
            addView(mHeaderView);
        }
        for (int i = 0; i < 7; i++) {
            // Each cell's listener captures its own column index, 0 to 6.
            final int index = i;
            mCellViews[i] = listener.newDayCellView();
            mCellViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored before the first bind, while the manager is null, and for
                    // columns past the end of a shorter list.
                    if (mCalendarManager != null && index < mDayCellList.size()) {
                        mCalendarManager.onDayCellClick(mDayCellList.get(index));
                    }
                }
            });
            addView(mCellViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mFooterView = listener.newWeekFooterView();
        if (mFooterView != null) {
            addView(mFooterView);
        }
    }

    public void bind(List<DayCell<T>> dayCellList, ICalendarManager<T> calendarManager) {
        // Keeps the caller's list itself, so later changes to that list show in clicks and
        // getDayCellList.
        mDayCellList = dayCellList;
        mCalendarManager = calendarManager;
        if (mHeaderView != null) {
            // Passes this view so the header can read the week's cells through getDayCellList.
            mListener.bindWeekHeaderView(mHeaderView, this);
        }
        for (int i = 0; i < 7; i++) {
            // Columns past the list's end are bound with null: a list of 5 cells gives null for
            // columns 5 and 6.
            mListener.bindDayCellView(mCellViews[i], i < dayCellList.size() ? dayCellList.get(i) : null);
        }
        if (mFooterView != null) {
            mListener.bindWeekFooterView(mFooterView, this);
        }
    }

    @Override
    public List<DayCell<T>> getDayCellList() {
        return mDayCellList;
    }
}
