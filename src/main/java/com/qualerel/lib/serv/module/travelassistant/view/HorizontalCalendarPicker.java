/*
 * Lays out a horizontally paged month calendar. Each ViewPager page is a TCMonthListView kept in
 * mMonthList, and the same list is handed to a CalendarManager that callers get through
 * getCalendarManager. initCalendar must run before any page exists: it rebuilds the months,
 * installs a fresh adapter and runs the manager's foreach. The week-day, month-header and width
 * setters update existing month views and resize the pager, and each new month takes the current
 * flags and listener when created.
 */
package com.qualerel.lib.serv.module.travelassistant.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.lib.serv.module.travelassistant.calendar.CalendarManager;
import com.qualerel.lib.serv.module.travelassistant.calendar.extend.TCCalendarListener;
import com.qualerel.lib.serv.module.travelassistant.calendar.extend.TCMonthListView;
import com.qualerel.lib.serv.module.travelassistant.calendar.view.MonthListView;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 行事历选取view
 */
public class HorizontalCalendarPicker<T extends HolidayCalendarObject> extends LinearLayout {
    // 控件
    private ViewPager mPagerView;

    /**
     * Month pages in display order, with page index equal to list index; the adapter serves these
     * same view objects rather than creating new ones.
     */
    final private List<TCMonthListView<T>> mMonthList = new ArrayList<>();

    private CalendarPagerAdapter mAdapter;

    /**
     * Raw-typed field holding the CalendarManager<T> created in init.
     */
    private CalendarManager mCalendarManager;
    private TCCalendarListener<T> mTCCalendarListener;

    /**
     * Stays -1 until a positive width arrives; until then the pager wraps its content.
     */
    private int mWidth = -1;
    private boolean isShowWeekDay = false;
    private boolean isShowMonthHeader = false;

    public HorizontalCalendarPicker(Context context) {
        super(context);
        init();
    }

    public HorizontalCalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalCalendarPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 初始化
    private void init() {
        // Attaches the layout to this view, so v_pager can be found right after.
        LayoutInflater.from(getContext()).inflate(R.layout.assistant_layout_horizontal_calendar, this, true);

        mPagerView = (ViewPager) findViewById(R.id.v_pager);
        // Runs before any width is set, so the pager starts at WRAP_CONTENT.
        resetViewPagerHeight();
        mCalendarManager = new CalendarManager<T>();
    }

    public void setShowWeekDay(boolean showWeek) {
        isShowWeekDay = showWeek;
        // 设置已有的月视图
        for (MonthListView<T> monthListView : mMonthList) {
            if (null != monthListView) {
                monthListView.setShowWeekDay(isShowWeekDay);
            }
        }
        resetViewPagerHeight();
    }

    public void setShowMonthHeader(boolean showMonthHeader) {
        isShowMonthHeader = showMonthHeader;
        // 设置已有的月视图
        for (MonthListView<T> monthListView : mMonthList) {
            if (null != monthListView) {
                monthListView.setShowMonthHeader(isShowMonthHeader);
            }
        }
        resetViewPagerHeight();
    }

    public void setViewWidth(int width) {
        // A non-positive width is ignored, but the height is still recomputed from the previous
        // width.
        if (width > 0) {
            mWidth = width;
        }
        resetViewPagerHeight();
    }

    private void resetViewPagerHeight() {
        if (mWidth > 0) {
            // Integer division comes first: a width of 1080 gives 1080 / 7 = 154, times 6 = 924
            // px. Header and week-day heights are then added in dp converted to pixels.
            int height = mWidth / 7 * 6;

            if (isShowMonthHeader) {
                height += DimenUtils.dip2px(getContext(), 38);
            }

            if (isShowWeekDay) {
                height += DimenUtils.dip2px(getContext(), 19);
            }

            mPagerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        } else {
            mPagerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public CalendarManager<T> getCalendarManager() {
        return mCalendarManager;
    }

    public ViewPager getViewPager() {
        return mPagerView;
    }

    public TCMonthListView<T> getTCMonth(int location) {
        // A position out of range yields null rather than an exception.
        if (location >= 0 && location < mMonthList.size()) {
            return mMonthList.get(location);
        }

        return null;
    }

    public void setTCCalendarListener(TCCalendarListener<T> listener) {
        mTCCalendarListener = listener;

        // Months created later take the listener in createMonth.
        if (mMonthList != null && mMonthList.size() > 0) {
            // 设置已有的月视图
            for (TCMonthListView<T> monthListView : mMonthList) {
                if (null != monthListView) {
                    monthListView.setTCCalendarListener(mTCCalendarListener);
                }
            }
        }
    }

    public void initCalendar(int startYear, int startMonth, int monthCount) {
        // Calling again replaces every page and the adapter.
        mMonthList.clear();

        for (int i = 0; i < monthCount; i++) {
            Calendar calendar = DateGetter.getInstance().calendar();
            calendar.clear();
            // The month is one-based. Adding i months rolls the year, so start month 11 with six
            // months gives 11, 12, then 1 to 4 of the next year.
            calendar.set(startYear, startMonth - 1, 1);
            calendar.add(Calendar.MONTH, i);

            mMonthList.add(createMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        }

        // The manager receives the list only after it is filled.
        mCalendarManager.setCalendarViewList(mMonthList);

        mAdapter = new CalendarPagerAdapter();
        mPagerView.setAdapter(mAdapter);
        mPagerView.setCurrentItem(0);
        // foreach runs once the pages and the adapter are in place.
        mCalendarManager.foreach();
    }

    private TCMonthListView<T> createMonth(int year, int month) {
        TCMonthListView<T> monthListView = new TCMonthListView<T>(getContext());
        monthListView.setTCCalendarListener(mTCCalendarListener);
        monthListView.setShowWeekDay(isShowWeekDay);
        monthListView.setShowMonthHeader(isShowMonthHeader);
        // The month footer is always off.
        monthListView.setShowMonthFooter(false);

        monthListView.set(year, month, 1);
        return monthListView;
    }

    public class CalendarPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored month view itself, so paging away and back reuses the same instance.
            MonthListView<T> monthListView = mMonthList.get(position);
            container.addView(monthListView);
            return monthListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mMonthList for reuse.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mMonthList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view as its key.
            return (view == object);
        }
    }
}
