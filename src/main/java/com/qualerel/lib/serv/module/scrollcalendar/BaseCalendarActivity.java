/*
 * Abstract activity that supplies text, colours and view state for scrolling-calendar cells, while
 * subclasses implement calendarRefresh and customizeCellFace. onCreate loads colours, sizes and
 * tip offsets once. getFestval fetches holidays into holidayMap, keyed by DateTools date keys, and
 * then calls calendarRefresh so cells redraw. For each cell, getInitialContent chooses the text
 * and sets the rest/workday type, getCellTextColor picks the colour, and setCellView pushes
 * everything into a CalendarCellView. The "today" marks and the earliest selectable day are
 * computed lazily from getServiceCalendar once and then cached, so they are not recomputed later
 * in the activity's life.
 */
package com.qualerel.lib.serv.module.scrollcalendar;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.entity.EmptyObject;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.lib.serv.module.scrollcalendar.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.lib.serv.module.scrollcalendar.entity.webservice.TravelCalendarParameter;
import com.qualerel.lib.serv.module.scrollcalendar.view.CalendarCellView;
import com.qualerel.lib.serv.module.scrollcalendar.view.MonthCellDescriptor;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.DateTools;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.netframe.IRequestListener;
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

/**
 * 日历方法与监听集合类，子类去实现
 */
public abstract class BaseCalendarActivity extends BaseActionBarActivity implements CalendarCellLookInterface,
        CalendarCellClickListener {
    public SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled only by getFestval; read by getInitialTextSize and getInitialContent, which fall back
     * to plain day text for dates not present here.
     */
    protected SparseArray<HolidayCalendarObject> holidayMap = new SparseArray<HolidayCalendarObject>();
    // 标志日期（例如 今天，明天，后天）
    private SparseArray<String> markMap;
    public int weekdayTextColor;
    public int calendar_cell_novalidate;
    private int currentDateKey;// 今
    private int tomorrowDateKey;// 明

    public int calendar_text_selected;
    public int calendar_text_today;
    public int calendar_text_active;
    private int houtianDatekey;// 后
    public int priceTextColor;
    public int priceTextColorNotWeekend;
    public int lowestPriceTextColor;

    public int calendar_text_inactive;
    public float dayTextsize;// 日期字体的大小
    public float priceTextsize;// 价格字体的大小
    public float festivalTextsize;// 节日字体的大小

    /**
     * When true, setCellView only hides cells from other months and skips filling their text and
     * state.
     */
    protected boolean bReuseView = false;
    // 是否 矩形显示
    public boolean mCellRectange;

    private int mTipSize; // 标记的字体大小

    /**
     * Pixel offsets, computed in onCreate, that are copied to every cell view as xOffset and
     * yOffset.
     */
    private int x;// 文字与左边距离

    private int y;// 文字与底部距离

    /**
     * Paint colours for the rest and workday tips; colorSelected replaces either one on a selected
     * cell.
     */
    private int colorXiu;

    private int colorBan;

    private int colorSelected;

    //最小的时间
    private Date mFlagDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null); // 有效抑制过度绘制
        initTextColor();
        // Converted from dip once here, so cells do not recompute the offsets on every bind.
        x = DimenUtils.dip2px(mActivity, 6);
        y = DimenUtils.dip2px(mActivity, 13);
        colorXiu = getResources().getColor(R.color.main_green);
        colorBan = getResources().getColor(R.color.main_hint);
        colorSelected = getResources().getColor(R.color.main_white);
        mTipSize = DimenUtils.sp2px(this, 9);

    }

    private void initTextColor() {
        weekdayTextColor = getResources().getColor(R.color.main_green);
        calendar_cell_novalidate = getResources().getColor(R.color.calendar_cell_novalidate);
        calendar_text_selected = getResources().getColor(R.color.white);
        calendar_text_today = getResources().getColor(R.color.main_primary);
        calendar_text_active = getResources().getColor(R.color.main_primary);
        priceTextColor = getResources().getColor(R.color.main_green);
        priceTextColorNotWeekend = getResources().getColor(R.color.main_hint);
        lowestPriceTextColor = getResources().getColor(R.color.main_orange);
        calendar_text_inactive = getResources().getColor(R.color.calendar_text_inactive);
        dayTextsize = getResources().getDimension(R.dimen.calendar_text_normal);// 日期字体的大小
        priceTextsize = getResources().getDimension(R.dimen.priceTextsize);// 价格字体的大小
        festivalTextsize = getResources().getDimension(R.dimen.calendar_festival_textsize);// 节日字体的大小
    }

    /**
     * 刷新日历
     */
    abstract public void calendarRefresh();

    /**
     * 用于获取节日
     */
    public void getFestval() {
        WebService service = new WebService(TravelCalendarParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA);
        Requester request = RequesterFactory.create(this, service, new EmptyObject());
        // All three failure callbacks are empty, so on failure holidayMap stays as it was and the
        // calendar shows no holiday text.
        sendRequestWithNoDialog(request, new IRequestListener() {
            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetJourneyHolidayCalendarResBody resBody = jsonResponse
                        .getResponseContent(GetJourneyHolidayCalendarResBody.class).getBody();
                // A null list skips both the parsing and the refresh.
                ArrayList<HolidayCalendarObject> holidayObjectList = resBody.calendarHolidayBJList;
                if (holidayObjectList != null) {
                    try {
                        for (int i = 0; i < holidayObjectList.size(); i++) {
                            HolidayCalendarObject holidayObject = holidayObjectList.get(i);
                            if (holidayObject != null && holidayObject.holidayDate != null) {
                                Date perDate = sdfDateFormat.parse(holidayObject.holidayDate);
                                if (perDate != null) {
                                    // Entries are keyed by day, so a later entry for the same date
                                    // replaces an earlier one.
                                    int mapKey = DateTools.getDateKeyFromDate(perDate);
                                    holidayMap.put(mapKey, holidayObject);
                                }
                            }
                        }
                        // Refresh runs once after all entries are stored. A ParseException on any
                        // entry aborts the loop and skips the refresh, but entries already added
                        // stay in the map.
                        calendarRefresh();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }


            }
        });
    }

    protected boolean isBeforeMinDay(Date cellDate) {
        if (mFlagDate == null) {
            flagDateInit();
        }
        // mFlagDate is the service time minus one day. For example, with service time 10:00 today,
        // a midnight cell for yesterday is before it and is disabled, while today's midnight cell
        // is not.
        return cellDate.before(mFlagDate);
    }

    private void flagDateInit() {
        // 比当前时间早一天，即可以选择当天
        Calendar calSelected = (Calendar) getServiceCalendar().clone();
        calSelected.add(Calendar.DATE, -1);
        mFlagDate = calSelected.getTime();
    }

    /**
     * 创建高亮
     */
    public SpannableStringBuilder highlight(String text, int foreColor1, int foreColor2, int textSize) {
        // Colours the first line with foreColor1, and the text after the first newline with
        // foreColor2 at textSize dip. For example, "12\n¥300" has its newline at index 2, so 0–2
        // gets the first colour and 3–7 gets the second colour and size.
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        int index = text.indexOf("\n");
        if (index == -1) {
            CharacterStyle cs = new ForegroundColorSpan(foreColor1);
            span.setSpan(cs, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            CharacterStyle cs = new ForegroundColorSpan(foreColor1);
            CharacterStyle ToDaycs = new ForegroundColorSpan(foreColor2);
            // 选中时第二行与第一行同色
            if (foreColor1 == calendar_text_selected) {
                ToDaycs = new ForegroundColorSpan(foreColor1);
            }
            span.setSpan(cs, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(ToDaycs, index + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharacterStyle cs1 = new AbsoluteSizeSpan(textSize, true);
            span.setSpan(cs1, index + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 价格显示，非数字价格原样追加
     */
    protected String addContentPrice(String temp, String price) {
        // A price that parses to zero ("0" or "0.00") adds nothing. A numeric price adds "\n¥"
        // plus the original text, so "15" with "299" gives "15\n¥299". Non-numeric text such as
        // "sold out" is appended on a new line without ¥.
        try {
            Double mprice = Double.parseDouble(price);
            if (mprice != 0) {
                temp += "\n\u00a5" + price;
            }
        } catch (NumberFormatException e) {
            temp += "\n" + price;
        }

        return temp;
    }

    /**
     * 底价显示
     */
    public String addContentPrice(String temp, int price) {
        // Integer variant: 0 adds nothing; otherwise "\n¥" and the number are appended.
        if (price != 0) {
            temp += "\n\u00a5" + price;
        }
        return temp;
    }

    /**
     * 设置日期到零点，去掉时分秒
     */
    public void setMidnight(Calendar cal) {
        // Mutates the given Calendar in place; date fields are untouched.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Holiday dates use the festival size, and all other cells use the normal day size.
     */
    public float getInitialTextSize(MonthCellDescriptor cell) {
        float textSize = dayTextsize;
        if (holidayMap != null) {
            int celldateKey = DateTools.getDateKeyFromDate(cell
                    .getDate());
            HolidayCalendarObject holidayCalendarObject = holidayMap.get(celldateKey);
            if (holidayCalendarObject != null) {
                textSize = festivalTextsize;
            }
        }
        return textSize;
    }

    /**
     * 日期转换 名
     *
     * @param perDate
     * @return
     */
    public String getTodayFromDate(Date perDate) {
        if (markMap == null) {
            markInit();
        }
        int perDateKey = DateTools.getDateKeyFromDate(perDate);
        // Returns "今天", "明天" or "后天" for the three cached keys, and null for any other date.
        return markMap.get(perDateKey);
    }

    private void markInit() {
        // 中文标记 日和 今天、明天、后天无缝转换
        currentDateKey = DateTools.getDateKeyFromDate(getServiceCalendar().getTime());
        // Each offset uses its own clone so the shared calendar and the other offsets stay
        // untouched.
        Calendar calCurrent = (Calendar) getServiceCalendar().clone();
        calCurrent.add(Calendar.DATE, 1);
        Date tomorrowDate = calCurrent.getTime();

        Calendar calcurrent = (Calendar) getServiceCalendar().clone();
        calcurrent.add(Calendar.DATE, 2);
        Date hotTianDate = calcurrent.getTime();

        tomorrowDateKey = DateTools.getDateKeyFromDate(tomorrowDate);
        houtianDatekey = DateTools.getDateKeyFromDate(hotTianDate);
        markMap = new SparseArray<String>();
        markMap.put(currentDateKey, "今天");
        markMap.put(tomorrowDateKey, "明天");
        markMap.put(houtianDatekey, "后天");
    }

    public String getInitialContent(MonthCellDescriptor cell) {
        // Text precedence: the day number, then a today/tomorrow/day-after mark, then the holiday
        // name for types "0" or "3", so a holiday name replaces a mark on the same day.
        String content = Integer.toString(cell.getValue());
        String tempContent = getTodayFromDate(cell.getDate());
        if (!TextUtils.isEmpty(tempContent)) {
            content = tempContent;
        }

        int celldateKey = DateTools.getDateKeyFromDate(cell.getDate());
        HolidayCalendarObject holidayCalendarObject = holidayMap.get(celldateKey);
        if (holidayCalendarObject != null) {
            String holidayName = holidayCalendarObject.holidayName;
            if (!TextUtils.isEmpty(holidayName)) {
                if ("0".equals(holidayCalendarObject.holidayType) || "3".equals(holidayCalendarObject.holidayType))
                    content = holidayName;
            }

            // Maps the holiday type to a cell type that setCellView turns into a tip: "0" and "1"
            // become 1, "2" becomes 2, and anything else becomes 0.
            String type = holidayCalendarObject.holidayType;
            if ("0".equals(type) || "1".equals(type)) {//1-休 2-班 日历角标使用
                cell.setType(1);
            } else if ("2".equals(type)) {
                cell.setType(2);
            } else {
                cell.setType(0);
            }

        }
        return content;
    }

    public int getCellPriceTextColor(MonthCellDescriptor cell) {
        // Weekend cells get priceTextColor, and all other cells get priceTextColorNotWeekend.
        return cell.isWeekend ? priceTextColor : priceTextColorNotWeekend;
    }

    public int getCellTextColor(MonthCellDescriptor cell, boolean isCanUse, CalendarCellView cellView) {
        // Later checks override earlier ones in the order weekend, today, unusable, selected,
        // before-minimum, so a selected cell before the minimum day still shows the inactive
        // colour.
        int textColor = calendar_text_active;
        if (cell.isWeekend) {
            textColor = weekdayTextColor;
        }
        if (cell.isToday()) {
            textColor = calendar_text_today;
        }
        if (!isCanUse) {
            textColor = calendar_text_inactive;
        }

        if (cell.isSelected()) {
            textColor = calendar_text_selected;
        }
        if (isBeforeMinDay(cell.getDate())) {
            textColor = calendar_text_inactive;
        }
        return textColor;
    }

    public void setCellView(final CharSequence text, final MonthCellDescriptor cell, final boolean isCanUse,
                            final CalendarCellView cellView) {
        // In this branch the cell is always outside the current month, so it is only set INVISIBLE
        // and none of its text or state is bound.
        if (bReuseView && !cell.isCurrentMonth()) {
            int visibility = cell.isCurrentMonth() ? View.VISIBLE : View.INVISIBLE;
            cellView.setVisibility(visibility);
        } else {
            // Off-month cells are still fully bound here when bReuseView is false; they are just
            // invisible.
            int visibility = cell.isCurrentMonth() ? View.VISIBLE : View.INVISIBLE;
            cellView.setVisibility(visibility);
            // Days before mFlagDate stay visible but cannot be clicked.
            if (isBeforeMinDay(cell.getDate())) {
                cellView.setClickable(false);
            } else {
                cellView.setClickable(true);
            }
            cellView.setText(text);
            cellView.setEnabled(isCanUse);

            cellView.setSelectable(cell.isSelectable());
            cellView.setSelected(cell.isSelected());
            cellView.setCurrentMonth(isCanUse);
            cellView.setToday(cell.isToday());
            cellView.xOffset = x;
            cellView.yOffset = y;


            // Type 1 shows 休 in green and type 2 shows 班 in the hint colour; other types clear the
            // tip so a reused view does not keep an old one.
            int type = cell.getType();
            if (1 == type) {
                cellView.setPaintColor(colorXiu);
                cellView.tip = "休";
            } else if (2 == type) {
                cellView.setPaintColor(colorBan);
                cellView.tip = "班";
            } else {
                cellView.tip = "";
            }
            // Checked after setSelected, so a selected cell's tip is painted in colorSelected,
            // whatever its type.
            if (cellView.isSelected()) {
                cellView.setPaintColor(colorSelected);
            }
            // Stores the descriptor on the view so a click handler can read the cell back from the
            // view.
            cellView.setTag(cell);
        }
    }

    @Override
    public boolean cellRectange() {
        return mCellRectange;
    }

    /**
     * Every "today" calculation in this class starts here; callers clone the result before
     * shifting days.
     */
    public Calendar getServiceCalendar() {
        return DateGetter.getInstance().calendar();
    }
}
