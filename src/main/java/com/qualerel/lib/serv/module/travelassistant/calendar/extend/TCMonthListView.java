/*
 * Shows a scrolling list of calendar months, with a weekday row and a title above each month and
 * no month footers. The constructor records today as a DayCell and registers three listeners that
 * inflate and bind the weekday, month-header and day-cell views. onMeasure stores the measured
 * width, and each day cell row is given one seventh of it as its height. A day cell is filled only
 * when its day type is 2; TCCalendarUIAdapter then draws its background, date text and flag, and
 * is told whether the cell is today. The listener passed to setTCCalendarListener is handed to
 * TCCalendarUIAdapter with the date text.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.lib.serv.module.travelassistant.calendar.CalendarTool;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.IWeekCell;
import com.qualerel.lib.serv.module.travelassistant.calendar.view.MonthListView;
import com.qualerel.lib.serv.module.travelassistant.calendar.view.WeekDayView;
import com.qualerel.lib.serv.module.travelassistant.calendar.view.WeekView;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.Calendar;

public class TCMonthListView<T extends HolidayCalendarObject> extends MonthListView<T> {
    /**
     * 今天对应的DayCell
     */
    private DayCell<T> mTodayDayCell;
    /**
     * view宽度，用来计算DayCell的宽高等
     */
    private int mWidth;
    /**
     * 点击相应
     */
    private TCCalendarListener<T> mTCCalendarListener;

    public TCMonthListView(Context context) {
        super(context);
        onCreate();
    }

    public TCMonthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate();
    }

    public TCMonthListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreate();
    }

    private void onCreate() {
        Calendar currentCal = DateGetter.getInstance().calendar();
        // Calendar.MONTH counts from zero, so adding 1 stores months as 1-12 (January becomes 1).
        // This cell is the one bindDayCellView compares each day against.
        mTodayDayCell = new DayCell<>(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH) + 1, currentCal.get(Calendar.DAY_OF_MONTH));

        // Field initializers run after super() returns and before this method, so all three
        // listener fields are already assigned when they are passed here.
        setListener(mMonthListListener, mWeekDayListener, mWeekViewListener);
        setShowWeekDay(true);
        setShowMonthHeader(true);
        setShowMonthFooter(false);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mWidth stays 0 until the first measure pass; newDayCellView reads it to size each cell.
        mWidth = getMeasuredWidth();
    }

    /**
     * 监听星期cell
     */
    private WeekDayView.WeekDayListener mWeekDayListener = new WeekDayView.WeekDayListener() {

        @Override
        public View newDayOfWeekCellView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.assistant_item_week_day, null);
        }

        @Override
        public View newDayOfWeekFooterView() {
            return null;
        }

        @Override
        public void bindDayOfWeekCellView(View view, int dayOfWeek) {
            TextView week = (TextView) ViewHolder.get(view, R.id.tv_week_day);
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    week.setText("日");
                    week.setTextColor(getResources().getColor(R.color.main_green));
                    break;
                case Calendar.MONDAY:
                    week.setText("一");
                    week.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                    break;
                case Calendar.TUESDAY:
                    week.setText("二");
                    week.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                    break;
                case Calendar.WEDNESDAY:
                    week.setText("三");
                    week.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                    break;
                case Calendar.THURSDAY:
                    week.setText("四");
                    week.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                    break;
                case Calendar.FRIDAY:
                    week.setText("五");
                    week.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                    break;
                case Calendar.SATURDAY:
                    week.setText("六");
                    week.setTextColor(getResources().getColor(R.color.main_green));
                    break;
            }

        }

        @Override
        public void bindDayOfWeekFooterView(View view) {

        }

        @Override
        public View newDayOfWeekHeaderView() {
            return null;
        }

        @Override
        public void bindDayOfWeekHeaderView(View view) {

        }

    };

    /**
     * 监听月份标题行
     */
    private MonthListView.MonthListListener mMonthListListener = new MonthListView.MonthListListener() {

        @Override
        public View newMonthHeaderView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.assistant_item_month_header, null);
        }

        @Override
        public View newMonthFooterView() {
            return null;
        }

        @Override
        public void bindMonthHeaderView(View view, int year, int month) {
            TextView actionbar = (TextView) ViewHolder.get(view, R.id.tv_title);
            // Joins year and month with the 年 and 月 suffixes, showing the month value exactly as
            // received.
            actionbar.setText(year + "年" + month + "月");
        }

        @Override
        public void bindMonthFooterView(View view, int year, int month) {

        }
    };

    /**
     * 监听DayCellView
     */
    private WeekView.WeekViewListener<T> mWeekViewListener = new WeekView.WeekViewListener<T>() {

        @Override
        public View newDayCellView() {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.assistant_item_calendar_day_cell, null);
            View vRoot = inflate.findViewById(R.id.v_root);
            // Row height is the list width divided by 7 using integer division, so a width of 700
            // px gives 100 px and 703 px also gives 100 px.
            vRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mWidth / 7));
            return inflate;
        }

        @Override
        public View newWeekHeaderView() {
            return null;
        }

        @Override
        public View newWeekFooterView() {
            return null;
        }

        @Override
        public void bindDayCellView(View view, DayCell<T> dayCellData) {
            ImageView ivBg = (ImageView) ViewHolder.get(view, R.id.iv_bg);
            TextView tvData = (TextView) ViewHolder.get(view, R.id.tv_data);
            TextView tvTips = (TextView) ViewHolder.get(view, R.id.tv_tips);
            // All three views are hidden before anything else so that a view bound earlier does
            // not keep old content. A cell that is null, or whose day type is not 2, therefore
            // shows blank.
            ivBg.setVisibility(View.INVISIBLE);
            tvData.setVisibility(View.INVISIBLE);
            tvTips.setVisibility(View.INVISIBLE);
            if (dayCellData != null && dayCellData.getDayType() == 2) {
                TCCalendarUIAdapter.setBgView(ivBg, dayCellData);
                // The today flag compares against the DayCell captured in onCreate.
                // mTCCalendarListener stays null until setTCCalendarListener is called.
                TCCalendarUIAdapter.setDateView(tvData, dayCellData, CalendarTool.isEqual(mTodayDayCell, dayCellData), mTCCalendarListener);
                TCCalendarUIAdapter.setFlagView(tvTips, dayCellData);
            }
        }

        @Override
        public void bindWeekHeaderView(View view, IWeekCell<T> weekCell) {
        }

        @Override
        public void bindWeekFooterView(View view, IWeekCell<T> weekCell) {

        }

    };

    /**
     * The listener is read each time a day cell is bound, so setting it only affects cells bound
     * afterwards.
     */
    public void setTCCalendarListener(TCCalendarListener<T> mTCCalendarListener) {
        this.mTCCalendarListener = mTCCalendarListener;
    }
}
