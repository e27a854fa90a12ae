/*
 * Shows a full-screen, single-select calendar that pages horizontally month by month, starting at
 * the current month, and marks holiday dates fetched from a web service. The constructor builds
 * the views, wires the arrow buttons and page listener to the picker's ViewPager, and attaches
 * mCalendarManagerListener, which disables days outside the window and blocks repeat or disabled
 * clicks. showWindow either reuses the cached response in mResbody or sends a request, and the
 * window is shown from the request callbacks. Accepted day clicks are forwarded to the
 * CalendarWindowListener set by the caller.
 */
package com.qualerel.lib.serv.module.travelassistant.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.entity.EmptyObject;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.lib.serv.module.scrollcalendar.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.lib.serv.module.scrollcalendar.entity.webservice.TravelCalendarParameter;
import com.qualerel.lib.serv.module.travelassistant.calendar.CalendarManager;
import com.qualerel.lib.serv.module.travelassistant.calendar.CalendarTool;
import com.qualerel.lib.serv.module.travelassistant.calendar.extend.TCMonthListView;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.FullScreenWindow;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 水平滑动的日历Window
 *
 *  特点
 *   Window样式，支持外部添加Header
 *   管理的日历数据可自定
 *   可设置显示月份个数和日期点击的Listener
 */
public class HorizontalCalendarWindow {
    protected ViewPager mPagerView;
    protected ImageView mLastMonthView;
    protected ImageView mNextMonthView;
    protected TextView mCurrentMonthView;
    protected HorizontalCalendarPicker<HolidayCalendarObject> mHorizontalCalendarPicker;
    protected LinearLayout mHeaderLayout;
    /**
     * Taken from the picker in init; its listener (mCalendarManagerListener) decides which clicks
     * are blocked and which days are disabled.
     */
    private CalendarManager mCalendarManager;

    protected BaseActionBarActivity mActivity;
    protected FullScreenWindow mWindow;
    /**
     * Today with a 1-based month, used as the first displayed month and as the lower bound for
     * selectable days.
     */
    protected DayCell<HolidayCalendarObject> mTodayDayCell;
    protected int mScreenWidth;
    /**
     * Cached holiday response; while non-null, showWindow shows the window without another
     * request.
     */
    protected GetJourneyHolidayCalendarResBody mResbody;
    /**
     * Key of the in-flight holiday request; every callback except an empty successful response
     * resets it to "", so an empty value means nothing is pending.
     */
    protected String mRequestKey;
    private CalendarWindowListener mListener;
    /**
     * Number of months paged; also read by the iterator to compute the last selectable day.
     */
    private int mMonthCount=6;

    public HorizontalCalendarWindow(BaseActionBarActivity activity) {
        this.mActivity = activity;
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        Calendar today = DateGetter.getInstance().calendar();
        // Calendar.MONTH is zero-based, so one is added; the iterator subtracts it again when
        // rebuilding a Calendar.
        mTodayDayCell = new DayCell<>(today.get(Calendar.YEAR),today.get(Calendar.MONTH)+1,today.get(Calendar.DAY_OF_MONTH));
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.assistant_layout_horizontal_calendar_window,null);
        mHeaderLayout= (LinearLayout) contentView.findViewById(R.id.layout_header);
        mLastMonthView = (ImageView) contentView.findViewById(R.id.iv_left_arrow);
        mCurrentMonthView = (TextView) contentView.findViewById(R.id.tv_current_month);
        mNextMonthView = (ImageView) contentView.findViewById(R.id.iv_right_arrow);
        mHorizontalCalendarPicker = (HorizontalCalendarPicker<HolidayCalendarObject>) contentView.findViewById(R.id.v_horizontal_calendar);
        mHorizontalCalendarPicker.setViewWidth(mScreenWidth);

        // Registering a click listener, even null, makes the content view clickable, so taps on
        // the calendar area are consumed instead of reaching the window behind it.
        contentView.findViewById(R.id.layout_content).setOnClickListener(null);

        mHeaderLayout.setVisibility(View.GONE);
        mLastMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrow handlers read mPagerView at click time; it is assigned further down
                // in this method, before any click can happen.
                int position = mPagerView.getCurrentItem() - 1;

                // On the first page the target stays 0, so the pager does not move.
                mPagerView.setCurrentItem(position >= 0 ? mPagerView.getCurrentItem() - 1 : 0);
            }
        });

        mNextMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mPagerView.getCurrentItem() + 1;

                // Past the last page the target becomes getCount(); the pager is left to clamp
                // that index itself.
                mPagerView.setCurrentItem(position < mPagerView.getAdapter().getCount() ? mPagerView.getCurrentItem() + 1 : mPagerView.getAdapter().getCount());
            }
        });
        mPagerView = mHorizontalCalendarPicker.getViewPager();
        mPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title and the arrows in step with the page; e.g. with six months, page
                // 0 greys the left arrow and page 5 greys the right one.
                TCMonthListView tcMonthListView = mHorizontalCalendarPicker.getTCMonth(position);
                if (tcMonthListView != null) {
                    mCurrentMonthView.setText(tcMonthListView.getStartYear() + "年" + tcMonthListView.getStartMonth() + "月");

                    mLastMonthView.setImageResource(position == 0 ? R.drawable.arrow_calendar_left_assistant_disbale : R.drawable.arrow_calendar_left_assistant);

                    mNextMonthView.setImageResource(position == (mPagerView.getAdapter().getCount() - 1) ? R.drawable.arrow_calendar_right_assistant_disbale : R.drawable.arrow_calendar_right_assistant);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mCalendarManager = mHorizontalCalendarPicker.getCalendarManager();
        mCalendarManager.setCalendarManagerListener(mCalendarManagerListener);
        mWindow = new FullScreenWindow(mActivity);
        mWindow.setBackgroundRes(R.drawable.bg_box_picture_bg);
        mWindow.setContentView(contentView);
        mWindow.setAnimationable(true);
        mWindow.setContentInAnimation(R.anim.assistant_bottom_in);
        mWindow.setContentOutAnimation(R.anim.assistant_bottom_out);
        mWindow.setOutsideTouchDismiss(false);

        initCalendar();
    }

    private void initCalendar() {
        // Builds mMonthCount pages starting at today's month, so page 0 is always the current
        // month.
        mHorizontalCalendarPicker.initCalendar(mTodayDayCell.getYear(), mTodayDayCell.getMonth(), mMonthCount);

        //设置单选模式
        mCalendarManager.setSelectMode(1);

        // Run after the pages are rebuilt, as in setMonthCount, so the freshly created cells are
        // walked with the current mMonthCount.
        mCalendarManager.foreach();

        mPagerView.setCurrentItem(0);
        mCurrentMonthView.setText(mTodayDayCell.getYear() + "年" + mTodayDayCell.getMonth() + "月");
        // Page 0 is selected directly here, so the title and left-arrow state are set by hand to
        // match what onPageSelected would show.
        mLastMonthView.setImageResource(R.drawable.arrow_calendar_left_assistant_disbale);
    }

    /**
     * 设置日历显示月份个数 大于0生效
     * @param monthCount
     */
    public void setMonthCount(int monthCount){
        // Zero or negative counts are ignored and the previous layout is kept.
        if (monthCount > 0) {
            // Assigned before rebuilding because the iterator reads mMonthCount to place the end
            // date.
            this.mMonthCount = monthCount;
            mHorizontalCalendarPicker.initCalendar(mTodayDayCell.getYear(), mTodayDayCell.getMonth(), mMonthCount);
            mCalendarManager.foreach();
        }
    }

    /**
     * 设置日历监听事件
     * @param listener
     */
    public void setCalendarWindowListener(CalendarWindowListener listener){
        this.mListener = listener;
    }

    /**
     * 添加 header布局
     * @param contentView
     */
    public void addHeaderVew(View contentView){
        // A null view just hides the header area; any previously added header view stays inside
        // it.
        if (contentView == null){
            mHeaderLayout.setVisibility(View.GONE);
        }else{
            // Keeps at most one header view by clearing the old one first.
            mHeaderLayout.removeAllViews();
            mHeaderLayout.addView(contentView);
            mHeaderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取CalendarManager
     */
    public CalendarManager<HolidayCalendarObject> getCalendarManager() {
        return mCalendarManager;
    }

    /**
     * 获取ViewPager
     */
    public ViewPager getViewPager(){
        return mPagerView;
    }

    /**
     * 显示window
     */
    public void showWindow(){
        // Cancels a pending holiday request so that two responses cannot both open the window.
        if (!TextUtils.isEmpty(mRequestKey))
            mActivity.cancelRequest(mRequestKey);
        if (mResbody != null){
            mPagerView.setCurrentItem(0);
            // Clears the single selection so each opening starts with no day chosen.
            mCalendarManager.setDefaultForSingle(null);
            mWindow.showFullScreen();
        }else {
            // With no cached data the window is shown from the request callbacks instead of here.
            requestHolidayData();
        }
    }

    /**
     * window显示状态
     */
    public boolean isShowing(){
        return mWindow != null && mWindow.isShowing();
    }

    /**
     * dismiss window
     */
    public void dismiss(){
        if (mWindow != null)
            mWindow.dismiss();
    }

    /**
     * 重置view pager
     */
    public void reset(){
        if (mPagerView != null)
            mPagerView.setCurrentItem(0);
    }

    public void show(){
        if (mWindow!=null){
            mWindow.showFullScreen();
        }
    }

    private void requestHolidayData(){
        WebService webService = new WebService(TravelCalendarParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA);
        // The request carries an EmptyObject as its body.
        Requester mGetJourneyHolidayCalendarRequester = RequesterFactory.create(mActivity, webService, new EmptyObject());
        // 获取数据并刷新
        mRequestKey = mActivity.sendRequestWithNoDialog(mGetJourneyHolidayCalendarRequester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // An empty response returns early: the window is not shown, mResbody stays null
                // and mRequestKey keeps its value.
                if (response == null || response.getResponseBody(GetJourneyHolidayCalendarResBody.class) == null )
                    return;
                mResbody = response.getResponseBody(GetJourneyHolidayCalendarResBody.class);
                // Holiday data is pushed into the manager before the window is shown, so the first
                // display already includes it.
                setHolidayData();
                if (mWindow != null){
                    mPagerView.setCurrentItem(0);
                    mCalendarManager.setDefaultForSingle(null);
                    mWindow.showFullScreen();
                }

                mRequestKey = "";
            }

            @Override
            public void onBizError(JsonResponse errorInfo, RequestInfo requestInfo) {
                // On a business error the window still opens, without holiday marks; mResbody
                // stays null, so the next showWindow requests again.
                super.onBizError(errorInfo, requestInfo);
                if (mWindow != null){
                    mPagerView.setCurrentItem(0);
                    mCalendarManager.setDefaultForSingle(null);
                    mWindow.showFullScreen();
                }
                mRequestKey = "";
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                // Network errors behave like business errors: the plain calendar is shown and
                // nothing is cached.
                super.onError(errorInfo, requestInfo);
                if (mWindow != null){
                    mPagerView.setCurrentItem(0);
                    mCalendarManager.setDefaultForSingle(null);
                    mWindow.showFullScreen();
                }
                mRequestKey = "";
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                // A cancelled request only clears the key; the window is not opened.
                super.onCanceled(cancelInfo);
                mRequestKey = "";
            }
        });
    }

    private void setHolidayData(){
        // A missing or empty list returns before setData, leaving whatever data the manager
        // already holds.
        if(mResbody == null || mResbody.calendarHolidayBJList== null || mResbody.calendarHolidayBJList.size() == 0)
            return;
        List<DayCell<HolidayCalendarObject>> dayCells = new ArrayList<>();
        DayCell<HolidayCalendarObject> temp;
        for (HolidayCalendarObject buJiaDate : mResbody.calendarHolidayBJList){
            // Null entries and blank dates are skipped instead of aborting the whole list.
            if (buJiaDate == null || TextUtils.isEmpty(buJiaDate.holidayDate))
                continue;
            // Dates must be in yyyy-MM-dd form; an entry that does not parse is logged and
            // skipped, and the rest are still added.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date;
            try {
                date = sdf.parse(buJiaDate.holidayDate);
                Calendar calendar = DateGetter.getInstance().calendar();
                calendar.clear();
                calendar.setTime(date);
                // Converts the zero-based Calendar month to the 1-based month DayCell uses, as for
                // mTodayDayCell.
                temp = new DayCell<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                temp.setData(buJiaDate);
                dayCells.add(temp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mCalendarManager.setData(dayCells);
    }

    protected CalendarManager.CalendarManagerListener<HolidayCalendarObject> mCalendarManagerListener = new CalendarManager.CalendarManagerListener<HolidayCalendarObject>() {
        @Override
        public boolean blockDayCellClick(DayCell<HolidayCalendarObject> dayCell) {
            // Blocks cells disabled by the iterator (status 1) and cells whose day type is
            // anything but 2.
            if ((dayCell != null && dayCell.getDayStatus() == 1)
                    || (dayCell != null && dayCell.getDayType() != 2)) {
                return true;
            }

            DayCell<HolidayCalendarObject> singleSelectedCell = mCalendarManager.getSelectedDayCell();
            // Clicking the day that is already selected is blocked, so a click never re-selects
            // the same cell.
            if (singleSelectedCell != null && CalendarTool.isEqual(singleSelectedCell, dayCell)) {
                return true;
            }
            return false;
        }

        @Override
        public void onPostDayCellClick(DayCell<HolidayCalendarObject> dayCell) {
            // Only clicks that passed blockDayCellClick are expected here; without a listener they
            // are dropped.
            if (mListener != null)
                mListener.onPostDayCellClick(dayCell);
        }

        @Override
        public void onBindData(DayCell<HolidayCalendarObject> dayCell) {
            // do nothing
        }

        @Override
        public void iterator(DayCell<HolidayCalendarObject> dayCell) {
            if (dayCell != null){
                // The end bound is rebuilt for each cell from today plus mMonthCount - 1 months,
                // keeping today's day of month.
                Calendar endCalendar = DateGetter.getInstance().calendar();
                endCalendar.clear();
                endCalendar.set(Calendar.YEAR,mTodayDayCell.getYear());
                endCalendar.set(Calendar.MONTH,mTodayDayCell.getMonth()-1);
                endCalendar.set(Calendar.DAY_OF_MONTH,mTodayDayCell.getDay());
                // Example: today is day 15 of month 3 and mMonthCount is 6, so the end is day 15
                // of month 8; Calendar.add clamps the day when the target month is shorter.
                endCalendar.add(Calendar.MONTH, mMonthCount-1);

                // Days before today get status 1, which blockDayCellClick treats as not clickable.
                if (CalendarTool.isBefore(dayCell,mTodayDayCell)) //早于当前日期
                    dayCell.setDayStatus(1);
                else {
                    Calendar calendar = CalendarTool.getCalendar(dayCell);
                    // Days on or after the end bound are disabled too, so in the example day 15 of
                    // month 8 and later cannot be picked.
                    if (!calendar.before(endCalendar)) //晚于日历显示的结束日期，大于填充的日历数
                        dayCell.setDayStatus(1);
                }

            }
        }
    };

    /**
     * Callbacks for users of this window; in this class only onPostDayCellClick is called, from
     * the manager listener after a click is accepted.
     */
    public interface CalendarWindowListener{
        /**
         * 滑动状态变化事件
         */
        void onPageScrollStateChanged(int arg0);

        /**
         * 滑动时的事件
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * 页面选中的事件
         */
        void onPageSelected(int position);

        /**
         * 点击月份表格后的回调
         */
        void onPostDayCellClick(DayCell<HolidayCalendarObject> dayCell);
    }
}
