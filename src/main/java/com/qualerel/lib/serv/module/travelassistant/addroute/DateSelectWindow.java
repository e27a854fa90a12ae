/*
 * Full-screen window that slides up from the bottom and lists the days of a trip as checkable
 * rows. Each setDateSet overload that takes a start date reduces its input to two midnight
 * Calendars and hands them to setDateSet(Calendar, Calendar), which builds one DateItem per day.
 * The list overload sets its own items directly. Selection state lives only in each DateItem's
 * isCheck flag: a row tap flips it, and setCheckedDataList overwrites it from a list of dates. OK
 * passes the checked items to the listener, while Cancel closes the window and then notifies the
 * listener.
 */
package com.qualerel.lib.serv.module.travelassistant.addroute;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.ui.adapter.CommonBaseAdapter;
import com.qualerel.lib.serv.ui.view.FullScreenWindow;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择日期窗口
 */
public class DateSelectWindow implements View.OnClickListener {
    private final String LOG_TAG = this.getClass().getSimpleName();

    private Context mContext;
    private FullScreenWindow mWindow;

    private TextView mTitleView;
    private TextView mCancelView;
    private TextView mOkView;
    private ListView mDateListView;

    private DateAdapter mAdapter;
    private DateSelectListener mListener;

    /**
     * Holds the items built by setDateSet(Calendar, Calendar). It is cleared and refilled on each
     * call, and the adapter is given this same list.
     */
    private List<DateItem> mDateList;

    public DateSelectWindow(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        View windowView = LayoutInflater.from(mContext).inflate(R.layout.assistant_layout_date_select, null);
        mTitleView = (TextView) windowView.findViewById(R.id.tv_title);
        mCancelView = (TextView) windowView.findViewById(R.id.tv_cancel);
        mOkView = (TextView) windowView.findViewById(R.id.tv_ok);
        mDateListView = (ListView) windowView.findViewById(R.id.lv_date);

        // 拦截头部的点击，以防走底部窗口的点击事件
        windowView.findViewById(R.id.layout_header).setOnClickListener(null);

        mCancelView.setOnClickListener(this);
        mOkView.setOnClickListener(this);

        // The adapter starts with no data. Rows appear only after one of the setDateSet methods
        // has been called.
        mAdapter = new DateAdapter(mContext, null);
        mDateListView.setAdapter(mAdapter);

        mWindow = new FullScreenWindow(mContext);
        mWindow.setAnimationable(true);
        mWindow.setContentView(windowView);
        mWindow.setContentInAnimation(R.anim.push_bottom_in);
        mWindow.setContentOutAnimation(R.anim.push_bottom_out);
    }

    public List<DateItem> getSelectedDateList() {
        // Returns a new list that holds the same DateItem objects the adapter shows, so changing
        // one of them changes the row.
        return mAdapter == null ? null : mAdapter.getCheckedDateList();
    }

    /**
     * 日期选择项
     */
    public static class DateItem {
        public Date date;       // 日期
        /**
         * Numbered from 1 by setDateSet(Calendar, Calendar). It stays 0 for items made by
         * setDateSet(List).
         */
        public int dayOfJourney;    // 第几天
        public boolean isCheck;     // 是否选中
    }

    // 标题
    public void setTitle(String title) {
        // A null or empty title leaves whatever title the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    public void setListener(DateSelectListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mWindow != null && mWindow.isShowing();
    }

    public void show() {
        if (mWindow != null) {
            mWindow.showFullScreen();
        }
    }

    public void dismiss() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }

    /**
     * 设置行程
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    public void setDateSet(Calendar start, Calendar end) {
        if (start == null || end == null) {
            LogCat.e(LOG_TAG, "setDataSet(Calendar):start = " + start + ",end = " + end);
            return;
        }

        // This check compares the full times before they are cleared, so an end earlier on the
        // same day as start is rejected.
        if (end.before(start)) {
            LogCat.e(LOG_TAG, "invalid calendar,end befor start");
            return;
        }

        // start and end belong to the caller and are changed in place here, set to midnight.
        clearTime(start);
        clearTime(end);

        // A separate Calendar walks forward one day at a time, so the start value passed in is not
        // advanced by the loop.
        Calendar curCalendar = DateGetter.getInstance().calendar();
        curCalendar.setTime(start.getTime());
        clearTime(curCalendar);

        if (mDateList == null) {
            mDateList = new ArrayList<>();
        }

        mDateList.clear();
        int i = 0;
        // Builds one item per day from start through end, both included. For example, Jan 30 to
        // Feb 1 gives three items numbered 1, 2 and 3. If start equals end, there is one item.
        while (!curCalendar.before(start)
                && !curCalendar.after(end)) {
            DateItem item = new DateItem();
            item.isCheck = false;
            item.date = new Date(curCalendar.getTimeInMillis());
            item.dayOfJourney = ++i;

            mDateList.add(item);
            curCalendar.add(Calendar.DATE, 1);
        }
        mAdapter.setData(mDateList);

        // With more than 6 rows the list is held at 295dp and scrolls. Otherwise it wraps its
        // content.
        if (mAdapter.getCount() > 6) {
            mDateListView.getLayoutParams().height = DimenUtils.dip2px(mContext, 295.0f);

        } else {
            mDateListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 设置行程
     *
     * @param start 开始时间
     * @param days  行程天数
     */
    public void setDateSet(Calendar start, int days) {
        // A days value of 0 or below is rejected, because at least one day is needed.
        if (start == null || days <= 0) {
            LogCat.e(LOG_TAG, "setDateSet(Calendar):start = " + start + ", days = " + days);
            return;
        }

        // Only the year, month and day are copied from start. setDateSet(Calendar, Calendar) later
        // clears the time fields of this Calendar. For example, a start of Mar 30 with days = 3
        // adds 2 and ends on Apr 1.
        Calendar end = DateGetter.getInstance().calendar();
        end.set(Calendar.YEAR, start.get(Calendar.YEAR));
        end.set(Calendar.MONTH, start.get(Calendar.MONTH));
        end.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH));

        end.add(Calendar.DAY_OF_MONTH, days - 1);
        setDateSet(start, end);
    }

    /**
     * 设置行程
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    public void setDateSet(Date start, Date end) {
        if (start == null || end == null) {
            LogCat.e(LOG_TAG, "setDateSet(Date):start = " + start + ",end = " + end);
            return;
        }

        if (end.before(start)) {
            LogCat.e(LOG_TAG, "invalid date, end before start");
            return;
        }

        // Copies are made and cleared so the caller's Date objects are not changed.
        Calendar startCalendar = DateGetter.getInstance().calendar();
        startCalendar.setTime(start);
        clearTime(startCalendar);

        Calendar endCalendar = DateGetter.getInstance().calendar();
        endCalendar.setTime(end);
        clearTime(endCalendar);

        setDateSet(startCalendar, endCalendar);
    }

    /**
     * 设置行程
     *
     * @param start 开始时间
     * @param days  行程天数
     */
    public void setDateSet(Date start, int days) {
        if (start == null || days <= 0) {
            LogCat.e(LOG_TAG, "setDateSet(Date):start = " + start + ",days = " + days);
            return;
        }

        Calendar startCalendar = DateGetter.getInstance().calendar();
        startCalendar.setTime(start);
        clearTime(startCalendar);

        Calendar endCalendar = DateGetter.getInstance().calendar();
        endCalendar.setTime(start);
        clearTime(endCalendar);
        // days - 1 because the start day counts as the first day. For example, days = 1 gives
        // start == end and a single row.
        endCalendar.add(Calendar.DAY_OF_MONTH, days - 1);

        setDateSet(startCalendar, endCalendar);
    }

    /**
     * 设置数据
     *
     * @param date
     */
    public void setCheckedDataList(List<Date> date) {
        if (mAdapter != null) {
            mAdapter.setCheckedDataList(date);
        }
    }

    /**
     * 设置数据
     *
     * @param dates
     */
    public void setDateSet(List<Date> dates) {
        // A null or empty list returns early, so the rows shown before stay in place.
        if (dates == null || dates.size() == 0) {
            return;
        }

        List<DateItem> itemList = new ArrayList<>();
        // Null dates are skipped. The items keep each Date as given, with its time of day, and
        // dayOfJourney is left at 0.
        for (Date date : dates) {
            DateItem item = new DateItem();
            if (date == null) {
                continue;
            }
            item.date = date;
            item.isCheck = false;
            itemList.add(item);
        }

        mAdapter.setData(itemList);
        if (mAdapter.getCount() > 6) {
            mDateListView.getLayoutParams().height = DimenUtils.dip2px(mContext, 295.0f);

        } else {
            mDateListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * Sets the time to 00:00:00.000 so that day-by-day comparisons and the Date.equals matching in
     * setCheckedDataList do not depend on the time of day.
     */
    private void clearTime(Calendar calendar) {
        if (calendar == null) {
            return;
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            // 取消
            mWindow.dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }

        } else if (view.getId() == R.id.tv_ok) {
            // 确定
            if (mListener != null) {
                // OK does not close the window, so closing it is left to the listener.
                mListener.onOK(mAdapter.getCheckedDateList());
            }
        }
    }

    public interface DateSelectListener {
        public void onOK(List<DateItem> selectedList);

        public void onCancel();
    }


    private static class DateAdapter extends CommonBaseAdapter<DateItem> {

        /**
         * Used to format each row's date after the "第N天" prefix.
         */
        private SimpleDateFormat mSimpleDateformat = new SimpleDateFormat("MM月dd天 EE", Locale.CHINA);

        public DateAdapter(Context context, List<DateItem> list) {
            super(context, list);
        }

        /**
         * Clears every check first, then checks each item whose Date equals one of the given
         * dates. Date.equals needs the exact same millisecond, so given dates should be at
         * midnight to match items built from Calendars. A null or empty list leaves every item
         * unchecked.
         */
        public void setCheckedDataList(List<Date> date) {
            for (DateItem item : mData) {
                if (item != null) {
                    item.isCheck = false;
                }
            }
            if (date != null && date.size() > 0) {
                for (DateItem item : mData) {
                    for (Date date1 : date) {
                        if (item.date.equals(date1)) {
                            item.isCheck = true;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        public List<DateItem> getCheckedDateList() {
            List<DateItem> checkList = new ArrayList<DateItem>();
            for (DateItem item : mData) {
                if (item != null && item.date != null
                        && item.isCheck) {
                    checkList.add(item);
                }
            }
            return checkList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemLayout = convertView;
            if (itemLayout == null) {
                itemLayout = LayoutInflater.from(mContext).inflate(R.layout.assistant_item_date_select, null);
            }

            // 获取对象
            final DateItem item = getItem(position);

            if (item != null && item.date != null) {
                TextView dateView = ViewHolder.get(itemLayout, R.id.tv_date);
                CheckBox checkView = ViewHolder.get(itemLayout, R.id.cb_check);
                // The CheckBox is not clickable, so a tap on it goes to the row and its state
                // changes only through item.isCheck.
                checkView.setClickable(false);

                StringBuffer dateBuffer = new StringBuffer();
                // The day number comes from the row position, not from dayOfJourney, so rows set
                // by setDateSet(List) are still numbered.
                dateBuffer.append("第").append(position + 1).append("天 ");
                dateBuffer.append(mSimpleDateformat.format(item.date));

                dateView.setText(dateBuffer.toString());
                checkView.setChecked(item.isCheck);


                // A new listener is set on each bind, so a recycled row toggles the item it is
                // showing now. notifyDataSetChanged redraws the CheckBox from the new isCheck.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.isCheck = !item.isCheck;
                        notifyDataSetChanged();
                    }
                });
            }

            return itemLayout;
        }
    }
}
