/*
 * Turns a run of months into one flat list of rows and shows them through an adapter: per month a
 * header, a weekday row, whole week rows and a footer. init computes the rows and the list of the
 * months' own days from the start month, the month count and the first day of the week. refresh
 * rebuilds the shown rows, skipping header, weekday and footer rows whose flags are off. Nothing
 * shows until all three listeners from setListener are non-null. Only set rebuilds the rows;
 * setListener and the flag setters just refresh.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualerel.lib.serv.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按月纵向排列的日历列表：每月依次为月份头、星期行、各周行、月份尾（头、星期行、尾可开关），
 * 行视图由 setListener 给出的三个监听创建与绑定。周行两端不属于该月的格子是 dayType 1 的日期，
 * 不进入日期列表（mDayCellList 只含各月自己的日期，按日期升序）。
 */
public class MonthListView<T> extends CalendarListView<T> {

    public interface MonthListListener {
        View newMonthHeaderView();

        View newMonthFooterView();

        /**
         * @param month 1-12
         */
        void bindMonthHeaderView(View view, int year, int month);

        void bindMonthFooterView(View view, int year, int month);
    }

    /**
     * These row types double as the adapter's view types, so they must stay 0 to 3 to match
     * getViewTypeCount.
     */
    private static final int ROW_HEADER = 0;
    private static final int ROW_WEEK_DAY = 1;
    private static final int ROW_WEEK = 2;
    private static final int ROW_FOOTER = 3;

    private MonthListListener mMonthListListener;
    private WeekDayView.WeekDayListener mWeekDayListener;
    private WeekView.WeekViewListener<T> mWeekViewListener;
    private boolean isShowWeekDay;
    private boolean isShowMonthHeader;
    private boolean isShowMonthFooter;
    private int mStartYear;
    private int mStartMonth;
    private int mMonthCount;
    /**
     * Holds every row of every month; the adapter filters a shown subset out of it on each
     * refresh.
     */
    private final List<Row<T>> mRows = new ArrayList<>();
    private final MonthAdapter mAdapter = new MonthAdapter();

    public MonthListView(Context context) {
        super(context);
        setAdapter(mAdapter);
    }

    public MonthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
    }

    public MonthListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAdapter(mAdapter);
    }

    public void setListener(MonthListListener monthListListener, WeekDayView.WeekDayListener weekDayListener,
                            WeekView.WeekViewListener<T> weekViewListener) {
        mMonthListListener = monthListListener;
        mWeekDayListener = weekDayListener;
        mWeekViewListener = weekViewListener;
        // Changing listeners only re-filters the existing rows, so it can come before or after
        // set.
        refresh();
    }

    public void setShowWeekDay(boolean showWeekDay) {
        isShowWeekDay = showWeekDay;
        refresh();
    }

    public void setShowMonthHeader(boolean showMonthHeader) {
        isShowMonthHeader = showMonthHeader;
        refresh();
    }

    public void setShowMonthFooter(boolean showMonthFooter) {
        isShowMonthFooter = showMonthFooter;
        refresh();
    }

    /**
     * 显示从 startYear 年 startMonth 月（1-12）起的 monthCount 个月
     */
    public void set(int startYear, int startMonth, int monthCount) {
        mStartYear = startYear;
        mStartMonth = startMonth;
        mMonthCount = monthCount;
        // init runs before refresh so the adapter filters the new rows, not the old ones.
        init();
        refresh();
    }

    public int getStartYear() {
        return mStartYear;
    }

    public int getStartMonth() {
        return mStartMonth;
    }

    @Override
    protected void init() {
        // All derived state is reset, so with monthCount 0 the start and end cells stay null.
        mRows.clear();
        mDayCellList.clear();
        mStartDayCell = null;
        mEndDayCell = null;
        for (int m = 0; m < mMonthCount; m++) {
            // Each month comes from a fresh cleared Calendar plus m months, so start month 12 with
            // m = 1 gives month 1 of the next year.
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(mStartYear, mStartMonth - 1, 1);
            month.add(Calendar.MONTH, m);
            int year = month.get(Calendar.YEAR);
            int monthOfYear = month.get(Calendar.MONTH) + 1;
            mRows.add(new Row<T>(ROW_HEADER, year, monthOfYear));
            mRows.add(new Row<T>(ROW_WEEK_DAY, year, monthOfYear));

            Calendar day = (Calendar) month.clone();
            // Steps back to the first day of the week: if the 1st is a Wednesday (4) and weeks
            // start on Sunday (1), offset = (4 - 1 + 7) % 7 = 3; with Monday (2) as first day and
            // a Sunday 1st, offset = 6.
            int offset = (day.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek + 7) % 7;
            day.add(Calendar.DATE, -offset);
            // Adds whole weeks while the day after the last cell is still in this month, so a
            // month gets 4 to 6 rows and ends on a full week without an empty trailing row.
            do {
                Row<T> week = new Row<T>(ROW_WEEK, year, monthOfYear);
                for (int i = 0; i < 7; i++) {
                    DayCell<T> dayCell = new DayCell<T>(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                            day.get(Calendar.DAY_OF_MONTH));
                    // Only the month number is compared; fill cells from the neighbouring months
                    // differ in it, so they get type 1 and stay out of mDayCellList.
                    if (dayCell.getMonth() == monthOfYear) {
                        mDayCellList.add(dayCell);
                    } else {
                        dayCell.setDayType(1);
                    }
                    week.cells.add(dayCell);
                    day.add(Calendar.DATE, 1);
                }
                mRows.add(week);
            } while (day.get(Calendar.MONTH) + 1 == monthOfYear);
            mRows.add(new Row<T>(ROW_FOOTER, year, monthOfYear));
        }
        // The range runs from day 1 of the first month to the last day of the last month.
        if (!mDayCellList.isEmpty()) {
            mStartDayCell = mDayCellList.get(0);
            mEndDayCell = mDayCellList.get(mDayCellList.size() - 1);
        }
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCalendarManager(ICalendarManager<T> calendarManager) {
        // Only stores the manager; week rows pick it up the next time getView binds them.
        mCalendarManager = calendarManager;
    }

    private static class Row<T> {
        final int type;
        final int year;
        final int month;
        final List<DayCell<T>> cells = new ArrayList<>();

        Row(int type, int year, int month) {
            this.type = type;
            this.year = year;
            this.month = month;
        }
    }

    private class MonthAdapter extends BaseAdapter {
        private final List<Row<T>> mShownRows = new ArrayList<>();

        @Override
        public void notifyDataSetChanged() {
            mShownRows.clear();
            // With any listener missing the shown list stays empty, so the count is 0 and getView
            // never reaches a null listener.
            if (mMonthListListener != null && mWeekDayListener != null && mWeekViewListener != null) {
                for (Row<T> row : mRows) {
                    if ((row.type == ROW_HEADER && !isShowMonthHeader)
                            || (row.type == ROW_WEEK_DAY && !isShowWeekDay)
                            || (row.type == ROW_FOOTER && !isShowMonthFooter)) {
                        continue;
                    }
                    mShownRows.add(row);
                }
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mShownRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mShownRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            return mShownRows.get(position).type;
        }

        @Override
        public boolean isEnabled(int position) {
            // No row is enabled, so the list fires no item clicks; day clicks come from the cell
            // views in WeekView.
            return false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Row<T> row = mShownRows.get(position);
            switch (row.type) {
                // ListView hands back only views of the same view type, so each reused convertView
                // matches its case and the casts below hold.
                case ROW_HEADER:
                    if (convertView == null) {
                        convertView = mMonthListListener.newMonthHeaderView();
                    }
                    mMonthListListener.bindMonthHeaderView(convertView, row.year, row.month);
                    return convertView;
                case ROW_FOOTER:
                    if (convertView == null) {
                        convertView = mMonthListListener.newMonthFooterView();
                    }
                    // When the listener supplies no footer, a blank View is returned without
                    // binding.
                    if (convertView == null) {
                        convertView = new View(getContext());
                    } else {
                        mMonthListListener.bindMonthFooterView(convertView, row.year, row.month);
                    }
                    return convertView;
                case ROW_WEEK_DAY:
                    if (convertView == null) {
                        convertView = new WeekDayView(getContext(), mWeekDayListener);
                    }
                    ((WeekDayView) convertView).bind(mFirstDayOfWeek);
                    return convertView;
                default:
                    if (convertView == null) {
                        convertView = new WeekView<T>(getContext(), mWeekViewListener);
                    }
                    ((WeekView<T>) convertView).bind(row.cells, mCalendarManager);
                    return convertView;
            }
        }
    }
}
