/*
 * A ListView with one row per month, from minDate's month through the month that holds maxDate's
 * last millisecond. init builds the whole model up front as MonthDescriptor objects, and each
 * holds a list of seven-day weeks of MonthCellDescriptor cells. The marking setters later walk
 * every cell to attach text, prices or holiday flags and then refresh the adapter, so they only
 * reach months built by the latest init. MonthAdapter turns a month into a title, a weekday header
 * and one row of CalendarCellView per week. A click moves the single selection and reports the
 * date.
 */
package com.qualerel.lib.serv.module.scrollcalendar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.module.scrollcalendar.BaseCalendarActivity;
import com.qualerel.lib.serv.module.scrollcalendar.CalendarCellClickListener;
import com.qualerel.lib.serv.module.scrollcalendar.CalendarCellLookInterface;
import com.qualerel.lib.serv.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.utils.DateTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 纵向滚动的月份日历：每行一个月（标题、星期行、周行），单元格外观由 CalendarCellLookInterface 定制，
 * 点击可选的日期回调 CalendarCellClickListener。
 */
public class CalendarPickerView extends ListView {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Filled entirely by init and read by the adapter; the setters change the cells in place
     * rather than rebuilding this list.
     */
    private final List<MonthDescriptor> mMonths = new ArrayList<>();
    /**
     * One adapter instance serves every init; init sets it again after rebuilding mMonths.
     */
    private final MonthAdapter mAdapter = new MonthAdapter();
    private CalendarCellClickListener mCellClickListener;
    private CalendarCellLookInterface mCellLookListener;
    /**
     * Kept so setFestvalMark can recompute cell content after init has returned.
     */
    private BaseCalendarActivity mCalendarActivity;
    /**
     * The selected cell, or null. The click handler clears it before selecting another, so at most
     * one cell is marked selected.
     */
    private MonthCellDescriptor mSelectedCell;
    private boolean bReuseView;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    public void setCellClickListener(CalendarCellClickListener listener) {
        mCellClickListener = listener;
    }

    public void setCellLookListener(CalendarCellLookInterface listener) {
        mCellLookListener = listener;
    }

    public void setBReuseView(boolean reuseView) {
        bReuseView = reuseView;
    }

    /**
     * @param selectedDate 选中日期
     * @param minDate      第一个可选日期（含）
     * @param maxDate      可选范围的结束（不含）
     * @param flag         callers pass 0; not read
     * @param activity     日历页面，给出单元格的初始文本（今天/明天/后天、节日名）和休班角标
     */
    public void init(Date selectedDate, Date minDate, Date maxDate, int flag, BaseCalendarActivity activity) {
        mCalendarActivity = activity;
        // Clears earlier months and the selection so that init can be called again on the same
        // view.
        mMonths.clear();
        mSelectedCell = null;
        int todayKey = DateTools.getDateKeyFromDate(DateGetter.getInstance().get());
        // A null selectedDate gives -1 as the key, which each cell's key is compared against.
        int selectedKey = selectedDate == null ? -1 : DateTools.getDateKeyFromDate(selectedDate);

        Calendar month = DateGetter.getInstance().calendar();
        // Starts at midnight on the first of minDate's month, so the first row shows the whole
        // month even though its earlier days are not selectable.
        month.setTime(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        setMidnight(month);
        Calendar last = DateGetter.getInstance().calendar();
        // maxDate is exclusive, so the last month is the one that holds the millisecond before it:
        // a maxDate of 1 March 00:00 ends the list with February. Both bounds must be non-null.
        last.setTime(new Date(maxDate.getTime() - 1));
        int lastMonthKey = DateTools.getMonthKeyFromDate(last.getTime());

        while (DateTools.getMonthKeyFromDate(month.getTime()) <= lastMonthKey) {
            // Calendar months are zero-based, so adding 1 gives 1 to 12.
            MonthDescriptor md = new MonthDescriptor(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
            Calendar cal = (Calendar) month.clone();
            // Steps back to the Sunday on or before the 1st: if the 1st is a Wednesday
            // (DAY_OF_WEEK 4), it moves by 1 - 4 = -3 days.
            cal.add(Calendar.DATE, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
            // Adds weeks while a week's Sunday is still in this month; the isEmpty test forces the
            // first week, whose Sunday usually falls in the previous month. A 30-day month that
            // starts on a Saturday gives six weeks, and a 28-day February that starts on a Sunday
            // gives four.
            while (cal.get(Calendar.MONTH) + 1 == md.month && cal.get(Calendar.YEAR) == md.year
                    || md.weeks.isEmpty()) {
                List<MonthCellDescriptor> week = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    Date date = cal.getTime();
                    // Days from neighbouring months fill out the grid and are never selectable or
                    // selected, but isToday does not depend on the month.
                    boolean current = cal.get(Calendar.MONTH) + 1 == md.month;
                    // Each cell's date is midnight, so minDate counts inclusively and maxDate
                    // exclusively; a minDate of 10:00 on the 5th leaves the 5th unselectable.
                    boolean selectable = current && !date.before(minDate) && date.before(maxDate);
                    int key = DateTools.getDateKeyFromDate(date);
                    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                    MonthCellDescriptor cell = new MonthCellDescriptor(date, current, selectable,
                            current && key == selectedKey, key == todayKey, cal.get(Calendar.DAY_OF_MONTH),
                            dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY);
                    // Remembers the pre-selected cell so the list can scroll to its month
                    // afterwards.
                    if (cell.isSelected()) {
                        mSelectedCell = cell;
                    }
                    if (activity != null) {
                        // Non-empty content replaces the day number in the default binding;
                        // without an activity, content stays null and the number is shown.
                        cell.content = activity.getInitialContent(cell);
                    }
                    week.add(cell);
                    cal.add(Calendar.DATE, 1);
                }
                md.weeks.add(week);
            }
            mMonths.add(md);
            month.add(Calendar.MONTH, 1);
        }
        // The adapter is set only after the model is complete, so the first layout sees every
        // month.
        setAdapter(mAdapter);
        if (mSelectedCell != null) {
            for (int i = 0; i < mMonths.size(); i++) {
                if (mMonths.get(i).contains(mSelectedCell)) {
                    // Scrolls so that the selected date's month is the first visible row.
                    setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * 标记文字，key 为 DateTools.getDateKeyFromDate
     */
    public void setMarkDate(HashMap<Integer, String> markMap) {
        // Cells without an entry get null, so each call also clears marks left by earlier calls;
        // markMap must be non-null.
        for (MonthCellDescriptor cell : allCells()) {
            cell.markStr = markMap.get(DateTools.getDateKeyFromDate(cell.getDate()));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 价格（无价格的日期为 "0"）及每月最低价（key 为 DateTools.getMonthKeyFromDate）
     */
    public void setPriceMark(HashMap<Integer, String> priceMap, HashMap<Integer, String> monthLowPriceMap) {
        for (MonthCellDescriptor cell : allCells()) {
            String price = priceMap.get(DateTools.getDateKeyFromDate(cell.getDate()));
            cell.price = price == null ? "0" : price;
            // A day is the month's lowest only when its price string equals that month's entry
            // exactly, so "99" and "99.0" do not match. A null monthLowPriceMap turns every flag
            // off.
            cell.isMonthLowest = price != null && monthLowPriceMap != null
                    && price.equals(monthLowPriceMap.get(DateTools.getMonthKeyFromDate(cell.getDate())));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 节假日（key 为 DateTools.getDateKeyFromDate）
     */
    public void setFestvalMark(SparseArray<HolidayCalendarObject> holidayMap) {
        for (MonthCellDescriptor cell : allCells()) {
            // Only whether an entry exists is kept; the holiday's name and type are not copied
            // onto the cell here.
            cell.bHoliday = holidayMap.get(DateTools.getDateKeyFromDate(cell.getDate())) != null;
            if (mCalendarActivity != null) {
                // Content is recomputed after bHoliday is set, so getInitialContent sees the new
                // value.
                cell.content = mCalendarActivity.getInitialContent(cell);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh list on each call, holding every cell in display order, neighbouring-month
     * days included.
     */
    private List<MonthCellDescriptor> allCells() {
        List<MonthCellDescriptor> cells = new ArrayList<>();
        for (MonthDescriptor md : mMonths) {
            for (List<MonthCellDescriptor> week : md.weeks) {
                cells.addAll(week);
            }
        }
        return cells;
    }

    private static void setMidnight(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private final OnClickListener mCellClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Skips views without a cell tag and disabled ones. When a look listener is set, the
            // tag and enabled state are whatever customizeCellFace gave them.
            if (!(tag instanceof MonthCellDescriptor) || !v.isEnabled() || !v.isClickable()) {
                return;
            }
            MonthCellDescriptor cell = (MonthCellDescriptor) tag;
            // The previous selection is cleared first so only one cell stays selected;
            // notifyDataSetChanged then rebinds the rows with the new state.
            if (mSelectedCell != null) {
                mSelectedCell.setSelected(false);
            }
            cell.setSelected(true);
            mSelectedCell = cell;
            mAdapter.notifyDataSetChanged();
            if (mCellClickListener != null) {
                // A new Calendar for each click, so the listener can keep or change it.
                Calendar calendar = DateGetter.getInstance().calendar();
                calendar.setTime(cell.getDate());
                mCellClickListener.onCellClick(calendar);
            }
        }
    };

    private static class MonthDescriptor {
        final int year;
        /**
         * One-based month, 1 to 12, compared with Calendar.MONTH + 1 in init.
         */
        final int month;
        final List<List<MonthCellDescriptor>> weeks = new ArrayList<>();

        MonthDescriptor(int year, int month) {
            this.year = year;
            this.month = month;
        }

        boolean contains(MonthCellDescriptor cell) {
            for (List<MonthCellDescriptor> week : weeks) {
                // Matches by identity, since MonthCellDescriptor does not override equals.
                if (week.contains(cell)) {
                    return true;
                }
            }
            return false;
        }
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMonths.size();
        }

        @Override
        public Object getItem(int position) {
            return mMonths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthDescriptor md = mMonths.get(position);
            LinearLayout monthView;
            // 月视图的行数不同（4-6 周）时重建
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == md.weeks.size() + 2) {
                // Reuse is safe only when the child count matches, because binding indexes the
                // week rows directly.
                monthView = (LinearLayout) convertView;
            } else {
                monthView = newMonthView(md.weeks.size());
            }
            ((TextView) monthView.getChildAt(0)).setText(md.year + "年" + md.month + "月");
            for (int w = 0; w < md.weeks.size(); w++) {
                // Children 0 and 1 are the title and the weekday header, so week w is child w + 2.
                LinearLayout weekView = (LinearLayout) monthView.getChildAt(w + 2);
                List<MonthCellDescriptor> week = md.weeks.get(w);
                for (int d = 0; d < 7; d++) {
                    // Every week built by init holds exactly seven cells, matching the seven views
                    // in each row.
                    bindCell((CalendarCellView) weekView.getChildAt(d), week.get(d));
                }
            }
            return monthView;
        }

        private void bindCell(CalendarCellView cellView, MonthCellDescriptor cell) {
            // The click listener is attached on every bind, whichever branch styles the cell.
            cellView.setOnClickListener(mCellClick);
            if (mCellLookListener != null) {
                // A look listener takes over the whole face and state: visibility, text, enabled,
                // selected, and the tag that mCellClick needs.
                mCellLookListener.customizeCellFace(cellView, cell);
            } else {
                // Neighbouring-month days are INVISIBLE, not GONE, so they keep their grid slot.
                cellView.setVisibility(cell.isCurrentMonth() ? View.VISIBLE : View.INVISIBLE);
                cellView.setText(TextUtils.isEmpty(cell.content) ? Integer.toString(cell.getValue()) : cell.content);
                // mCellClick ignores disabled views, so only selectable days respond to clicks.
                cellView.setEnabled(cell.isSelectable());
                cellView.setSelected(cell.isSelected());
                cellView.setTag(cell);
            }
        }

        private LinearLayout newMonthView(int weekCount) {
            Context context = getContext();
            // Cells are 60dp tall when cellRectange() returns true and 50dp otherwise, converted
            // to pixels.
            int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    mCellLookListener != null && mCellLookListener.cellRectange() ? 60 : 50,
                    getResources().getDisplayMetrics());
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Title padding is a fifth of the cell height in pixels: 10dp above and below for 50dp
            // cells.
            title.setPadding(0, cellHeight / 5, 0, cellHeight / 5);
            monthView.addView(title);
            LinearLayout weekDays = newRow(context);
            for (String day : WEEK_DAYS) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setText(day);
                weekDays.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            monthView.addView(weekDays);
            for (int w = 0; w < weekCount; w++) {
                LinearLayout weekView = newRow(context);
                for (int d = 0; d < 7; d++) {
                    // Zero width with weight 1 divides the row into seven equal columns.
                    weekView.addView(new CalendarCellView(context), new LinearLayout.LayoutParams(0, cellHeight, 1));
                }
                monthView.addView(weekView);
            }
            return monthView;
        }

        private LinearLayout newRow(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            return row;
        }
    }

}
