/*
 * Shows a full-screen window that slides up from the bottom, with a month-paging calendar for
 * choosing a trip's start and end day. The constructor wires the views, the cancel and confirm
 * buttons, the month arrows and a CalendarManager listener. That listener marks days before today
 * as status 1, blocks clicks on them and on fill days from other months, and retitles the window
 * as the range grows. initCalendar builds the months, sets selection mode 3 and calls foreach. On
 * confirm the listener gets the start and end dates.
 */
package com.qualerel.lib.serv.module.travelassistant.addroute;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.lib.serv.module.travelassistant.calendar.CalendarManager;
import com.qualerel.lib.serv.module.travelassistant.calendar.CalendarTool;
import com.qualerel.lib.serv.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.lib.serv.module.travelassistant.calendar.extend.TCMonthListView;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;
import com.qualerel.lib.serv.module.travelassistant.view.HorizontalCalendarPicker;
import com.qualerel.lib.serv.ui.view.FullScreenWindow;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.Calendar;
import java.util.Date;

/**
 * 新建行程的出行日期选择弹窗：横向翻月的日历，连续选择（模式 3）起止日期，今天之前不可选。
 * 只选了起点时按一天的行程处理。
 */
public class CalendarPickerWindow {
    private BaseActionBarActivity mActivity;
    private FullScreenWindow mWindow;
    private ViewPager mPagerView;
    private TextView mTitleView;
    private TextView mCurrentMonthView;
    private ImageView mLastMonthView, mNextMonthView;
    private HorizontalCalendarPicker<HolidayCalendarObject> mHorizontalCalendarPicker;
    private CalendarManager<HolidayCalendarObject> mCalendarManager;
    /**
     * Today as a DayCell with a 1-12 month; iterator compares each cell to it to mark earlier
     * days.
     */
    private DayCell<HolidayCalendarObject> mTodayDayCell;
    private CalendarPickerListener mListener;

    /**
     * onOk receives the days at midnight as built by CalendarTool.getDate; onCancel fires only
     * from the cancel button, not from dismiss().
     */
    public interface CalendarPickerListener {
        void onOk(Date startDate, Date endDate);

        void onCancel();
    }

    /**
     * Builds the whole window once; the unchecked warning comes from casting the found view to the
     * generic HorizontalCalendarPicker type.
     */
    @SuppressWarnings("unchecked")
    public CalendarPickerWindow(BaseActionBarActivity activity) {
        mActivity = activity;
        Calendar today = DateGetter.getInstance().calendar();
        // Adds 1 because Calendar months are 0-based while DayCell months start at 1.
        mTodayDayCell = new DayCell<>(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));

        View contentView = LayoutInflater.from(activity).inflate(R.layout.assistant_layout_add_route, null);
        mTitleView = (TextView) contentView.findViewById(R.id.tv_title);
        mLastMonthView = (ImageView) contentView.findViewById(R.id.iv_left_arrow);
        mCurrentMonthView = (TextView) contentView.findViewById(R.id.tv_current_month);
        mNextMonthView = (ImageView) contentView.findViewById(R.id.iv_right_arrow);
        mHorizontalCalendarPicker = (HorizontalCalendarPicker<HolidayCalendarObject>) contentView.findViewById(R.id.v_horizontal_calendar);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The picker is told the full width of the default display, not the width of its parent.
        mHorizontalCalendarPicker.setViewWidth(wm.getDefaultDisplay().getWidth());
        // Setting even a null listener makes the view clickable, so taps on the content area are
        // consumed there.
        contentView.findViewById(R.id.layout_content).setOnClickListener(null);
        mTitleView.setText("请选择出行日期");

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                mWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no start day picked the user gets a toast and the window stays open.
                ContinuousSelectItem<HolidayCalendarObject> item = mCalendarManager.getSelectedContinuousItem();
                if (item == null || item.mStartDayCell == null) {
                    UiKit.showToast("请选择出行日期", mActivity);
                    return;
                }
                // A start with no end counts as a one-day trip: picking only the 3rd of month 5
                // gives onOk with that day as both start and end.
                DayCell<HolidayCalendarObject> end = item.mEndDayCell != null ? item.mEndDayCell : item.mStartDayCell;
                if (mListener != null) {
                    mListener.onOk(CalendarTool.getDate(item.mStartDayCell), CalendarTool.getDate(end));
                }
                // The window closes after the listener runs, so the listener sees it still
                // showing.
                mWindow.dismiss();
            }
        });
        mLastMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at 0; for the next arrow ViewPager itself keeps the index within its
                // pages.
                mPagerView.setCurrentItem(Math.max(mPagerView.getCurrentItem() - 1, 0));
            }
        });
        mNextMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPagerView.setCurrentItem(mPagerView.getCurrentItem() + 1);
            }
        });
        // The arrow listeners read mPagerView only when clicked, so assigning it after them works.
        mPagerView = mHorizontalCalendarPicker.getViewPager();
        mPagerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth(position);
            }
        });
        mCalendarManager = mHorizontalCalendarPicker.getCalendarManager();
        mCalendarManager.setCalendarManagerListener(new CalendarManager.CalendarManagerListener<HolidayCalendarObject>() {
            @Override
            public boolean blockDayCellClick(DayCell<HolidayCalendarObject> dayCell) {
                // Status 1 is the not-selectable state set for past days, and a type other than 2
                // is a fill day from a neighbouring month; either one blocks the click.
                return dayCell.getDayStatus() == 1 || dayCell.getDayType() != 2;
            }

            @Override
            public void onPostDayCellClick(DayCell<HolidayCalendarObject> dayCell) {
                ContinuousSelectItem<HolidayCalendarObject> item = mCalendarManager.getSelectedContinuousItem();
                if (item == null || item.mStartDayCell == null) {
                    mTitleView.setText("请选择出行日期");
                } else if (item.mEndDayCell == null) {
                    // With only a start, the title reads e.g. 5月3日出发 for month 5, day 3.
                    mTitleView.setText(item.mStartDayCell.getMonth() + "月" + item.mStartDayCell.getDay() + "日出发");
                } else {
                    // With both ends, the title reads e.g. 5月3日 - 5月6日.
                    mTitleView.setText(item.mStartDayCell.getMonth() + "月" + item.mStartDayCell.getDay() + "日 - "
                            + item.mEndDayCell.getMonth() + "月" + item.mEndDayCell.getDay() + "日");
                }
            }

            @Override
            public void iterator(DayCell<HolidayCalendarObject> dayCell) {
                // isBefore compares year, month and day only, so today itself stays selectable.
                if (CalendarTool.isBefore(dayCell, mTodayDayCell)) {
                    dayCell.setDayStatus(1);
                }
            }

            @Override
            public void onBindData(DayCell<HolidayCalendarObject> dayCell) {
            }
        });

        mWindow = new FullScreenWindow(activity);
        mWindow.setBackgroundRes(R.drawable.bg_box_picture_bg);
        mWindow.setContentView(contentView);
        mWindow.setAnimationable(true);
        mWindow.setContentInAnimation(R.anim.assistant_bottom_in);
        mWindow.setContentOutAnimation(R.anim.assistant_bottom_out);
        // Taps outside the content do not close the window; only cancel, confirm or dismiss() do.
        mWindow.setOutsideTouchDismiss(false);
    }

    /**
     * 显示从 year 年 month 月（1-12）起的 monthCount 个月
     */
    public void initCalendar(int year, int month, int monthCount) {
        mHorizontalCalendarPicker.initCalendar(year, month, monthCount);
        // Mode 3 is the continuous start-to-end selection described in the class comment.
        mCalendarManager.setSelectMode(3);
        mCalendarManager.foreach();
        // Labels the first month and shows the disabled left arrow, since no page change event
        // fires for the initial page.
        showMonth(0);
    }

    public void setCalendarPickerListener(CalendarPickerListener listener) {
        mListener = listener;
    }

    public void showWindow() {
        // Each time it opens, the window starts again at the first month.
        mPagerView.setCurrentItem(0);
        mWindow.showFullScreen();
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    private void showMonth(int position) {
        TCMonthListView<HolidayCalendarObject> monthListView = mHorizontalCalendarPicker.getTCMonth(position);
        // If the picker has no month view for this position, the label and arrows keep their
        // previous state.
        if (monthListView != null) {
            mCurrentMonthView.setText(monthListView.getStartYear() + "年" + monthListView.getStartMonth() + "月");
            mLastMonthView.setImageResource(position == 0 ? R.drawable.arrow_calendar_left_assistant_disbale : R.drawable.arrow_calendar_left_assistant);
            // The right arrow turns disabled on the last page; with 12 months that is position 11.
            mNextMonthView.setImageResource(position == mPagerView.getAdapter().getCount() - 1
                    ? R.drawable.arrow_calendar_right_assistant_disbale : R.drawable.arrow_calendar_right_assistant);
        }
    }
}
