/*
 * Date picker opened on behalf of a web page call. The serialized call object carries the title,
 * the selectable range, the preselected date, the price settings, the date marks and a tip text.
 * onCreate runs initView, which reads the call object or finishes the page, and then initCalendar.
 * initCalendar builds the range, starts the picker, loads prices from the given list or from a
 * request, and applies the marks. priceMap, indexMap and monthLowPriceMap use the same date key.
 * initPriceMap fills them, customizeCellFace renders cells from the resulting cell prices, and
 * onCellClick uses indexMap to return the picked date together with its price entry as JSON.
 */
package com.qualerel.lib.serv.module.webapp.activity.scrollcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.scrollcalendar.BaseCalendarActivity;
import com.qualerel.lib.serv.module.scrollcalendar.view.CalendarCellView;
import com.qualerel.lib.serv.module.scrollcalendar.view.CalendarPickerView;
import com.qualerel.lib.serv.module.scrollcalendar.view.MonthCellDescriptor;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.datetime.params.PickCommonCalendarParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.datetime.params.PriceConfObject;
import com.qualerel.lib.serv.module.webapp.utils.GetDataTools;
import com.qualerel.lib.serv.utils.DateTools;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.date.DateTimeUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日历控件
 */
public class WebappCalendarActivity extends BaseCalendarActivity {
    /**
     * Call object read from the launch intent. Every later step reads its param.
     */
    private H5CallTObject<PickCommonCalendarParamsObject> pickCommonCalendar;
    private static final String EXTRA_PICKCOMMONCALENDAR = "pickCommonCalendar";
    /**
     * Result extra that holds the picked day as a Calendar.
     */
    public static final String EXTRA_SELECTED_DATE = "selectedDate";

    private TextView tv_start_date;
    /**
     * Maps a date key to that day's price string. It is rebuilt by each initPriceMap call.
     */
    private HashMap<Integer, String> priceMap = new HashMap<>();
    /**
     * Maps a date key to the entry's position in priceList, so a clicked day can return its
     * original entry.
     */
    private HashMap<Integer, Integer> indexMap = new HashMap<>();
    /**
     * Maps a month key to the lowest positive price string of that month. It is filled only when
     * orangeTip is "true".
     */
    private HashMap<Integer, String> monthLowPriceMap = new HashMap<>();
    /**
     * Maps a date key to the mark text shown under the day.
     */
    private HashMap<Integer, String> markMap = new HashMap<>();
    private CalendarPickerView calendar;
    private Calendar mSelectedCalendar;
    /**
     * The selectable range as given, or the default range. It is later copied into the
     * midnight-aligned bounds below.
     */
    private Calendar mStartSelectableCalendar, mEndSelectableCalendar;
    /**
     * Bounds passed to the picker. The end bound lies one day past the last selectable date.
     */
    private Calendar mStartCalendar, mEndCalendar;
    private Date minDate;

    /**
     * The list that initPriceMap saw last. indexMap positions point into it.
     */
    private ArrayList<Object> priceList;
    private boolean bHasPrice = false;
    /**
     * Stays true unless priceOnly is "1". While true, a cell whose price is "0" cannot be picked.
     */
    private boolean bPriceOnly = true;
    /**
     * Key of the price list in a server response. It is set from match and is needed before a
     * request is sent.
     */
    private String serverPriceListKey;
    /**
     * Default field names inside each price entry. A non-empty match value replaces each one.
     */
    private String dateKey = "date", priceKey = "price";
    private String orangeTip;

    /**
     * Number of days offered when the call gives no complete range, counting today.
     */
    public static int PRE_SALE_PERIOD = 60;

    public static void startActivityForResult(Activity fromActivity, H5CallTObject<PickCommonCalendarParamsObject> pickCommonCalendar, int requestCode) {
        Intent intent = new Intent(fromActivity, WebappCalendarActivity.class);
        intent.putExtra(EXTRA_PICKCOMMONCALENDAR, pickCommonCalendar);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webapp_activity_calendar_picker);
        initView();
        // initView 已在参数缺失时结束页面
        if (pickCommonCalendar == null || pickCommonCalendar.param == null) {
            return;
        }
        initCalendar();
    }

    private void initView() {
        // The unchecked cast needs the extra to be a serialized H5CallTObject holding the calendar
        // params.
        pickCommonCalendar = (H5CallTObject<PickCommonCalendarParamsObject>) getIntent().getSerializableExtra(EXTRA_PICKCOMMONCALENDAR);
        if (pickCommonCalendar != null && pickCommonCalendar.param != null) {
            String title = pickCommonCalendar.param.title;
            if (TextUtils.isEmpty(title)) {
                title = "日期选择";
            }
            setActionBarTitle(title);
            calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
            calendar.setCellClickListener(this);
            calendar.setCellLookListener(this);
            tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        } else {
            finish();
        }
    }

    private void initCalendar() {
        PriceConfObject priceConfObject = pickCommonCalendar.param.priceConf;
        String startDateStr = pickCommonCalendar.param.startDate;
        String endDateStr = pickCommonCalendar.param.endDate;

        Date currentDate = DateGetter.getInstance().get();
        Date maxDate = DateGetter.getInstance().get();
        // A custom range is used only when both start and end are non-empty. Their time of day is
        // cleared.
        if (!TextUtils.isEmpty(startDateStr) && !TextUtils.isEmpty(endDateStr)) {
            Date date1 = DateTimeUtils.parseFromDateOnly(startDateStr);
            Date startDate = DateTimeUtils.clearTime(date1);
            Date endDate = DateTimeUtils.clearTime(DateTimeUtils.parseFromDateOnly(endDateStr));
            mStartSelectableCalendar = DateGetter.getInstance().calendar();
            mStartSelectableCalendar.setTime(startDate);
            mEndSelectableCalendar = DateGetter.getInstance().calendar();
            mEndSelectableCalendar.setTime(endDate);
        } else {
            mStartSelectableCalendar = DateGetter.getInstance().calendar();
            mEndSelectableCalendar = DateGetter.getInstance().calendar();
            // Default range, for example: starting today and adding 60 - 1 = 59 days gives 60
            // selectable days, counting today.
            mEndSelectableCalendar.add(Calendar.DAY_OF_YEAR, PRE_SALE_PERIOD - 1);
        }
        String selectedDateStr = pickCommonCalendar.param.selectedDate;
        Date selectedDate;
        currentDate = DateGetter.getInstance().get();
        try {
            // If parsing the preselected date throws, selection falls back to the start of the
            // selectable range.
            selectedDate = DateTimeUtils.parseFromDateOnly(selectedDateStr);
        } catch (Exception e) {
            selectedDate = mStartSelectableCalendar.getTime();
        }
        mSelectedCalendar = DateGetter.getInstance().calendar();
        mSelectedCalendar.setTime(selectedDate);
        mStartCalendar = DateGetter.getInstance().calendar();
        mStartCalendar.setTime(mStartSelectableCalendar.getTime());
        setMidnight(mStartCalendar);

        mEndCalendar = DateGetter.getInstance().calendar();
        mEndCalendar.setTime(mEndSelectableCalendar.getTime());
        // Example: a last selectable day of the 10th gives an end bound of the 11th at midnight.
        mEndCalendar.add(Calendar.DATE, 1);
        setMidnight(mEndCalendar);

        // Must be set on the picker before init runs.
        bReuseView = true;
        calendar.setBReuseView(bReuseView);
        calendar.init(mSelectedCalendar.getTime(), mStartCalendar.getTime(), mEndCalendar.getTime(), 0, this);

        if (priceConfObject != null) {
            bHasPrice = true;
            HashMap<String, String> match = priceConfObject.match;
            if (match != null) {
                String tmpD = match.get("date");
                if (!TextUtils.isEmpty(tmpD)) {
                    dateKey = tmpD;
                }
                String tmpP = match.get("price");
                if (!TextUtils.isEmpty(tmpP)) {
                    priceKey = tmpP;
                }
                // Read before setPriceList below, because getPriceListFromServer checks this key.
                serverPriceListKey = match.get("list");
            }
            // priceOnly "1" keeps cells priced "0" selectable.
            if ("1".equals(priceConfObject.priceOnly)) {
                bPriceOnly = false;
            }
            orangeTip = priceConfObject.orangeTip;

            setPriceList(priceConfObject.priceList);
        }
        if (pickCommonCalendar.param.markDate != null && pickCommonCalendar.param.markDate.size() > 0) {
            for (Object markObj : pickCommonCalendar.param.markDate) {
                // Each mark entry must be a map with "date" and "text" strings. A later entry for
                // the same day replaces an earlier one.
                Map<String, Object> map = (Map<String, Object>) markObj;
                String sDate = (String) map.get("date");
                String text = (String) map.get("text");
                Date dt = DateTimeUtils.parseFromDateOnly(sDate);
                int mapKey = DateTools.getDateKeyFromDate(dt);
                markMap.put(mapKey, text);
            }
        }
        if (!TextUtils.isEmpty(pickCommonCalendar.param.tips)) {
            tv_start_date.setText(pickCommonCalendar.param.tips);
            tv_start_date.setVisibility(View.VISIBLE);
        }

        boolean bMark = markMap != null;
        // Marks are pushed to the picker only when at least one was collected.
        bMark &= markMap.size() > 0;
        if (bMark) {
            calendar.setMarkDate(markMap);
        }

        getFestval();// 获取节假日
    }


    /**
     * 设置价格 PriceList和价格Map
     *
     * @param priceList
     */
    private void initPriceMap(ArrayList<Object> priceList) {
        this.priceList = priceList;
        // Clearing first means a server response replaces the prices instead of merging with the
        // static ones.
        priceMap.clear();
        indexMap.clear();
        monthLowPriceMap.clear();
        for (int i = 0; i < priceList.size(); i++) {
            Object priceInfo = priceList.get(i);
            Map<String, Object> map = (Map<String, Object>) priceInfo;
            // Entries are read through dateKey and priceKey. A later entry for the same day
            // overwrites both its price and its index.
            String sDate = (String) map.get(dateKey);
            String sPrice = (String) map.get(priceKey);
            Date dt = DateTimeUtils.parseFromDateOnly(sDate);
            int mapKey = DateTools.getDateKeyFromDate(dt);
            priceMap.put(mapKey, sPrice);
            indexMap.put(mapKey, i);
            boolean isOrange = "true".equals(orangeTip);
            if (isOrange) {
                if (!isBeforeMinDay(dt)) {// 记录每月最低价
                    int monthKey = DateTools.getMonthKeyFromDate(dt);
                    float fPrice = StringConversionUtil.parseFloat(sPrice, 0.0f);
                    float tempLowPrice = StringConversionUtil.parseFloat(monthLowPriceMap.get(monthKey), 0.0f);
                    // Example in one month: "120" is stored while the stored price is 0, then "95"
                    // replaces it since 95 < 120. "0" is never stored because it is not positive.
                    if (fPrice > 0 && (fPrice < tempLowPrice || tempLowPrice == 0)) {
                        monthLowPriceMap.put(monthKey, sPrice);
                    }
                }
            }

        }
        if (!priceMap.isEmpty()) {
            // 渲染价格
            calendar.setPriceMark(priceMap, monthLowPriceMap);
        }
    }

    /**
     * 设置priceList内容，并清空旧价格栏
     *
     * @param priceList
     */
    private void setPriceList(ArrayList<Object> priceList) {
        // When a request is sent, the static list is ignored and the response fills the maps
        // later. Otherwise a non-null static list is used right away.
        boolean bFromServer = getPriceListFromServer();

        if (!bFromServer) {
            if (priceList != null) {
                initPriceMap(priceList);
            }
        }
    }

    /**
     * 通过请求去后台取priceList
     * 如果日历中有需要拉取serverPriceList的参数，则使用请求，否则返回false直接使用静态priceList
     * 返回的body中以serverPriceListKey为键取ArrayList<Object>，包含日期、价格
     */
    private boolean getPriceListFromServer() {
        boolean bFromServer = false;
        if (pickCommonCalendar != null && pickCommonCalendar.param != null) {
            // A request needs getDataParams and a non-empty serverPriceListKey. Without them the
            // static list applies.
            if (pickCommonCalendar.param.priceConf != null && pickCommonCalendar.param.priceConf.getDataParams != null) {
                if (!TextUtils.isEmpty(serverPriceListKey)) {
                    // 使用getData请求
                    sendRequestWithNoDialog(GetDataTools.buildGetDataRequester(pickCommonCalendar.param.priceConf.getDataParams, this), new IRequestCallback() {
                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            if (jsonResponse == null) {
                                return;
                            }
                            try {
                                ResponseContent<Object> de = jsonResponse.getResponseContent(Object.class);
                                if (de == null) {
                                    return;
                                }
                                Object resBody = de.getBody();
                                if (resBody == null) {
                                    return;
                                }

                                // The body must be a map. A value that is not an ArrayList is
                                // ignored, and any exception is only logged.
                                Object lowestPriceList = ((Map<String, Object>) resBody).get(serverPriceListKey);
                                if (lowestPriceList != null && lowestPriceList instanceof ArrayList) {
                                    initPriceMap((ArrayList<Object>) lowestPriceList);
                                }
                            } catch (Exception e) {
                                LogCat.e("wrn calender", "e=" + e);
                            }
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                            // Errors are shown only when loadingType is "1". Otherwise the
                            // calendar keeps whatever prices it has.
                            if ("1".equals(pickCommonCalendar.param.priceConf.loadingType)) {
                                UiKit.showToast(errorInfo.getDesc(), mActivity);
                            }
                        }

                        @Override
                        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            if ("1".equals(pickCommonCalendar.param.priceConf.loadingType)) {
                                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
                            }
                        }
                    });
                    // Set as soon as the request is sent, whatever the response turns out to be.
                    bFromServer = true;
                }
            }
        }
        return bFromServer;
    }

    @Override
    public void onCellClick(Calendar calendar) {
        // The launch intent is reused as the result, so it still carries the original call extra.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_SELECTED_DATE, calendar);

        // Only days that had a price entry add "priceInfo", which is that entry serialized to
        // JSON.
        Integer index = indexMap.get(DateTools.getDateKeyFromDate(calendar.getTime()));
        if (index != null) {
            Object priceInfo = priceList.get(index);
            intent.putExtra("priceInfo", JsonHelper.getInstance().toJson(priceInfo));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean isBeforeMinDay(Date date) {
        if (minDate == null) {
            Calendar calendar = DateGetter.getInstance().calendar();
            setMidnight(calendar);
            // Computed once and cached. It is the later of today at midnight and the start bound;
            // for example, today the 3rd with start the 5th gives the 5th.
            minDate = calendar.getTime().before(mStartCalendar.getTime()) ? mStartCalendar.getTime() : calendar.getTime();
        }
        return date.before(minDate);
    }


    @Override
    public void customizeCellFace(CalendarCellView convertView, MonthCellDescriptor cell) {
        int priceTempTextColor = getCellPriceTextColor(cell);

        float textSize;
        if (cell.bHoliday) {
            textSize = festivalTextsize;
        } else {
            textSize = dayTextsize;
        }
        String content;
        if (TextUtils.isEmpty(cell.content)) {
            // The day number is shown when the cell has no content text.
            content = Integer.toString(cell.getValue());
        } else {
            content = cell.content;
        }
        convertView.setTextSize(textSize);

        boolean isCanUse = cell.isSelectable();
        boolean isSetPrice = false;
        if (bHasPrice) {
            // A price other than "0" on a day not before minDate is appended, and it makes the
            // cell pickable even outside the selectable range. The month's lowest price gets its
            // own color.
            if (!"0".equals(cell.price)) {
                if (!isBeforeMinDay(cell.getDate())) {
                    if (cell.isMonthLowest) {
                        priceTempTextColor = lowestPriceTextColor;
                    }
                    isSetPrice = true;
                    content = addContentPrice(content, cell.price);
                    isCanUse = true;
                }
            } else if (bPriceOnly) {
                isCanUse = false;
            }
        }
        String markStr = cell.markStr;
        // A mark is appended in orange only when no price was appended to the cell.
        if (!TextUtils.isEmpty(markStr) && !isSetPrice) {
            priceTempTextColor = getResources().getColor(R.color.main_orange);
            content = content + "\n" + cell.markStr;
        }

        int textColor = getCellTextColor(cell, isCanUse, convertView);
        convertView.setTextColor(textColor);
        SpannableStringBuilder spannableStringBuilder = highlight(content, textColor, priceTempTextColor, (int) priceTextsize);

        setCellView(spannableStringBuilder, cell, isCanUse, convertView);

    }

    @Override
    public void calendarRefresh() {
        // Passes the holiday map from the base class to the picker so festival days get their
        // marks.
        calendar.setFestvalMark(holidayMap);
    }
}
