/*
 * Shows a full-screen, animated date picker for choosing the trip start date and reports the
 * choice through AddRouteCalendarWindowListener. The constructor records today and the screen
 * width. init then inflates the layout, wires the buttons and month arrows, takes the ViewPager
 * and CalendarManager from the embedded HorizontalCalendarPicker, and builds MONTH_COUNT monthly
 * pages. While no holiday data is stored, showWindow requests it and opens the window from the
 * callbacks; once data is cached, it opens at once. The manager listener marks out-of-range days,
 * blocks clicks on them, and keeps the title in step with the selection.
 */
package com.qualerel.lib.serv.module.travelassistant.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.FullScreenWindow;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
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
 * 添加行程日历弹窗
 */
public class AddRouteCalendarWindow {
    /**
     * Owning activity; it sends and cancels the holiday request and is the context for inflation,
     * toasts and tracking.
     */
    private BaseActionBarActivity mActivity;
    private FullScreenWindow mWindow;

    private ViewPager mPagerView;
    private TextView mTitleView, mCancelView, mSubmitView;
    private ImageView mLastMonthView, mNextMonthView;
    private TextView mCurrentMonthView;

    /**
     * Hosts the month pages; the ViewPager and the CalendarManager below are both taken from it in
     * init.
     */
    private HorizontalCalendarPicker<HolidayCalendarObject> mHorizontalCalendarPicker;
    private CalendarManager mCalendarManager;
    /**
     * Today as a DayCell with a one-based month; it anchors the first page and the lower bound of
     * selectable days.
     */
    private DayCell<HolidayCalendarObject> mTodayDayCell;

    /**
     * Number of monthly pages from today's month. iterator also uses it, so the selectable range
     * ends MONTH_COUNT - 1 months after today.
     */
    private final int MONTH_COUNT = 6;
    private int mScreenWidth;// 屏幕宽度

    /**
     * Holiday response from a successful request; while it is null, showWindow sends a new request
     * instead of opening directly.
     */
    private GetJourneyHolidayCalendarResBody mResbody;
    /**
     * Key of the latest holiday request, so showWindow can cancel one still pending before
     * requesting again or reopening.
     */
    private String mRequestKey;
    private AddRouteCalendarWindowListener mListener;

    public AddRouteCalendarWindow(BaseActionBarActivity activity) {
        this.mActivity = activity;

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Passed to the picker in init so the pager height can be derived from seven columns of
        // this width.
        mScreenWidth = wm.getDefaultDisplay().getWidth();

        Calendar calendar = DateGetter.getInstance().calendar();
        // Calendar.MONTH is zero-based, so one is added; every DayCell in this file uses one-based
        // months.
        mTodayDayCell = new DayCell<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));

        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.assistant_layout_add_route, null);
        mCancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        mTitleView = (TextView)contentView.findViewById(R.id.tv_title);
        mSubmitView = (TextView) contentView.findViewById(R.id.tv_submit);
        mLastMonthView = (ImageView)contentView.findViewById(R.id.iv_left_arrow);
        mCurrentMonthView = (TextView)contentView.findViewById(R.id.tv_current_month);
        mNextMonthView = (ImageView) contentView.findViewById(R.id.iv_right_arrow);
        mHorizontalCalendarPicker = (HorizontalCalendarPicker) contentView.findViewById(R.id.v_horizontal_calendar);
        mHorizontalCalendarPicker.setViewWidth(mScreenWidth);

        // 空处理避免弹窗后面的控件也能点击
        contentView.findViewById(R.id.layout_content).setOnClickListener(null);

        mTitleView.setText("请选择出游日期");
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1537", "quxiao");

                if (mListener != null)
                    mListener.onCancel();

                if (mWindow != null)
                    mWindow.dismiss();
            }
        });
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCalendarManager is assigned later in init, but clicks only arrive after the
                // window is shown, so it is set by then.
                DayCell<HolidayCalendarObject> dayCell = mCalendarManager.getSelectedDayCell();
                if (dayCell == null) {
                    UiKit.showToast("请选择出游日期", mActivity);
                } else if (mListener != null) {
                    // The yyyyMMdd string only builds the tracking label; when getDate gives null,
                    // the label ends with an empty date.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date date = CalendarTool.getDate(dayCell);
                    String dateStr = "";
                    if (null != date) {
                        dateStr = simpleDateFormat.format(date);
                    }
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1537", "queding_" + dateStr);

                    // The listener receives the Date itself, not the formatted string.
                    mListener.onSubmit(CalendarTool.getDate(dayCell));

                    if (mWindow != null)
                        mWindow.dismiss();
                }
            }
        });
        mLastMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page, never below page 0.
                mPagerView.setCurrentItem((mPagerView.getCurrentItem() - 1) >= 0 ? mPagerView.getCurrentItem() - 1 : 0);
            }
        });
        mNextMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last page the requested index equals getCount(), which ViewPager clamps
                // to the last page.
                mPagerView.setCurrentItem((mPagerView.getCurrentItem() + 1) < mPagerView
                        .getAdapter().getCount() ? mPagerView.getCurrentItem() + 1 : mPagerView.getAdapter().getCount());
            }
        });
        // Assigned after the arrow listeners are created; they only read it when clicked, and
        // initCalendar below needs it set.
        mPagerView = mHorizontalCalendarPicker.getViewPager();
        mPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getTCMonth gives null for a position outside the month list; the header is then
                // left unchanged.
                TCMonthListView monthListView = mHorizontalCalendarPicker.getTCMonth(position);
                if (monthListView != null) {
                    mCurrentMonthView.setText(monthListView.getStartYear() + "年" + monthListView.getStartMonth() + "月");

                    // The arrows switch to their disabled images on the first and last page.
                    mLastMonthView.setImageResource(position == 0 ? R.drawable.arrow_calendar_left_assistant_disbale : R.drawable.arrow_calendar_left_assistant);
                    mNextMonthView.setImageResource(position == mPagerView.getAdapter().getCount() - 1 ? R.drawable.arrow_calendar_right_assistant_disbale : R.drawable.arrow_calendar_right_assistant);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is registered before initCalendar, which runs the manager's foreach.
        mCalendarManager = mHorizontalCalendarPicker.getCalendarManager();
        mCalendarManager.setCalendarManagerListener(mCalendarManagerListener);

        mWindow = new FullScreenWindow(mActivity);
        mWindow.setBackgroundRes(R.drawable.bg_box_picture_bg);
        mWindow.setContentView(contentView);
        mWindow.setAnimationable(true);
        mWindow.setContentInAnimation(R.anim.assistant_bottom_in);
        mWindow.setContentOutAnimation(R.anim.assistant_bottom_out);
        // Outside touches do not close the window; cancel and submit dismiss it explicitly.
        mWindow.setOutsideTouchDismiss(false);

        initCalendar();
    }

    private void initCalendar() {
        // Builds MONTH_COUNT pages starting at today's year and one-based month.
        mHorizontalCalendarPicker.initCalendar(mTodayDayCell.getYear(), mTodayDayCell.getMonth(), MONTH_COUNT);
        // 单选模式
        mCalendarManager.setSelectMode(1);
        mCalendarManager.foreach();
        mPagerView.setCurrentItem(0);
        // Page 0 is today's month, so the label and the disabled left arrow are set here directly;
        // onPageSelected keeps them in step after that.
        mCurrentMonthView.setText(mTodayDayCell.getYear() + "年" + mTodayDayCell.getMonth() + "月");
        mLastMonthView.setImageResource(R.drawable.arrow_calendar_left_assistant_disbale);
    }

    public void setListener(AddRouteCalendarWindowListener listener) {
        mListener = listener;
    }

    public CalendarManager<HolidayCalendarObject> getCalendarManager() {
        return mCalendarManager;
    }

    public void showWindow() {
        if (null != mCalendarManager) {
            // Each show first resets the continuous-mode default to null and reruns foreach.
            mCalendarManager.setDefaultForContinuous(null);
            mCalendarManager.foreach();
        }

        // A holiday request still running from an earlier show is cancelled, so at most one is
        // pending.
        if (!TextUtils.isEmpty(mRequestKey)) {
            mActivity.cancelRequest(mRequestKey);
        }

        // With cached data the window opens straight away on the first page with the single-select
        // default cleared, as the request callbacks also do.
        if (mResbody != null) {
            mPagerView.setCurrentItem(0);
            mCalendarManager.setDefaultForSingle(null);
            mWindow.showFullScreen();
        } else {
            // No data yet: the window opens from the request callbacks instead of here.
            requestHolidayData();
        }
    }

    public boolean isShowing() {
        return null != mWindow && mWindow.isShowing();
    }

    public void dismiss() {
        if (mWindow != null) mWindow.dismiss();
    }

    /**
     * 查询节假日的接口
     */
    private void requestHolidayData() {
        WebService webService = new WebService(TravelCalendarParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA);
        Requester reqBody = RequesterFactory.create(mActivity, webService, new EmptyObject());
        mRequestKey = mActivity.sendRequestWithNoDialog(reqBody, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonObject, RequestInfo requestInfo) {
                // A success with no response or body leaves mResbody null and does not open the
                // window; the next showWindow requests again.
                if (jsonObject != null && jsonObject.getResponseBody(GetJourneyHolidayCalendarResBody.class) != null) {
                    mResbody = jsonObject.getResponseBody(GetJourneyHolidayCalendarResBody.class);
                    // Holiday cells reach the manager before the window is shown.
                    setHolidayData();
                    if (null != mWindow) {
                        mPagerView.setCurrentItem(0);
                        mCalendarManager.setDefaultForSingle(null);
                        mWindow.showFullScreen();
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonObject, RequestInfo requestInfo) {
                // On a business error the window still opens, without holiday data, and mResbody
                // stays null, so the next showWindow retries; onError below does the same.
                super.onBizError(jsonObject, requestInfo);
                if (null != mWindow) {
                    mPagerView.setCurrentItem(0);
                    mCalendarManager.setDefaultForSingle(null);
                    mWindow.showFullScreen();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                if (null != mWindow) {
                    mPagerView.setCurrentItem(0);
                    mCalendarManager.setDefaultForSingle(null);
                    mWindow.showFullScreen();
                }
            }
        });
    }

    /**
     * 将查询的接口返回的集合保存到日历集合当中，待用户查询
     */
    private void setHolidayData() {
        // Without a holiday list, setData is not called at all.
        if (mResbody == null ||
                mResbody.calendarHolidayBJList == null ||
                mResbody.calendarHolidayBJList.size() == 0) {
            return;
        }

        List<DayCell<HolidayCalendarObject>> holidayDatas = new ArrayList<>();

        for (HolidayCalendarObject orders : mResbody.calendarHolidayBJList) {
            // Entries that are null or have no date are skipped.
            if (null == orders || TextUtils.isEmpty(orders.holidayDate)) {
                continue;
            }

            // Dates are parsed as yyyy-MM-dd; an entry that fails to parse is logged and skipped,
            // and the rest still load.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date date = format.parse(orders.holidayDate);

                Calendar calendar = DateGetter.getInstance().calendar();
                calendar.clear();
                calendar.setTime(date);

                // Stored with a one-based month to match mTodayDayCell, carrying the holiday
                // object as its data.
                DayCell<HolidayCalendarObject> dayCell = new DayCell<>(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                dayCell.setData(orders);

                holidayDatas.add(dayCell);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mCalendarManager.setData(holidayDatas);//缓存所有节假日数据
    }

    /**
     * 出行日期选择弹窗接口类
     */
    public interface AddRouteCalendarWindowListener {
        /**
         * Called from the cancel button before the window is dismissed.
         */
        void onCancel();

        /**
         * Receives CalendarTool.getDate for the selected cell, a value the submit handler itself
         * treats as possibly null.
         */
        void onSubmit(Date date);
    }

    /**
     * As a field initializer, this listener already exists when the constructor's call to init
     * registers it.
     */
    private CalendarManager.CalendarManagerListener<HolidayCalendarObject> mCalendarManagerListener = new CalendarManager.CalendarManagerListener<HolidayCalendarObject>() {
        @Override
        public boolean blockDayCellClick(DayCell<HolidayCalendarObject> dayCell) {
            DayCell<HolidayCalendarObject> selectDayCell;
            // 不可选的日期、非类型2的日期以及已选中的日期不响应点击
            if ((dayCell != null && dayCell.getDayStatus() == 1) || (dayCell != null && dayCell.getDayType() != 2)) {
                return true;
            } else if ((selectDayCell = mCalendarManager.getSelectedDayCell()) != null && CalendarTool.isEqual(selectDayCell, dayCell)) {
                return true;
            }

            return false;
        }

        @Override
        public void onPostDayCellClick(DayCell<HolidayCalendarObject> dayCell) {
            // The title is rebuilt from the manager's selection after a handled click; month 3,
            // day 15 reads 3月15日出游.
            DayCell<HolidayCalendarObject> selectDayCell = mCalendarManager.getSelectedDayCell();
            if (selectDayCell == null) {
                mTitleView.setText("请选择出游日期");
            } else {
                mTitleView.setText(selectDayCell.getMonth() + "月" + selectDayCell.getDay() + "日出游");
            }
        }

        @Override
        public void onBindData(DayCell<HolidayCalendarObject> dayCell) {
        }

        /**
         * 设置不可选时间，今天之前以及今天起 MONTH_COUNT - 1 个月及之后的日期不可选
         * @param dayCell
         */
        @Override
        public void iterator(DayCell<HolidayCalendarObject> dayCell) {
            if (dayCell != null) {
                // The limit is rebuilt for each cell as today plus MONTH_COUNT - 1 months. From
                // day 15 of month 3 it is day 15 of month 8; from day 31 of month 5, Calendar
                // clamps it to day 30 of month 10.
                Calendar calendar = DateGetter.getInstance().calendar();
                calendar.clear();
                calendar.set(Calendar.YEAR, mTodayDayCell.getYear());
                calendar.set(Calendar.MONTH, mTodayDayCell.getMonth() - 1);
                calendar.set(Calendar.DAY_OF_MONTH, mTodayDayCell.getDay());

                calendar.add(Calendar.MONTH, MONTH_COUNT - 1);

                if (CalendarTool.isBefore(dayCell, mTodayDayCell)) {
                    dayCell.setDayStatus(1);
                } else if (!CalendarTool.getCalendar(dayCell).before(calendar)) {
                    dayCell.setDayStatus(1);
                }
            }
        }
    };
}
