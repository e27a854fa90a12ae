/*
 * Static helpers that style one calendar day cell from its day status and holiday data. setBgView
 * paints the cell's container, setFlagView shows the rest or work tag, and setDateView writes the
 * date text. setDateView gets its text from getShowTxt, lets an optional TCCalendarListener
 * rewrite it, and then styles it in up to two parts with highlight. isHoliday chooses both the
 * label source in getShowTxt and the first-line font size in setDateView. The class keeps no
 * fields; all its methods are static.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar.extend;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.lib.serv.module.travelassistant.calendar.CalendarTool;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;
import com.qualerel.lib.serv.utils.DateTools;

import java.util.Date;

/**
 * 主要用于日期控件的UI抽象与设置.
 */
public class TCCalendarUIAdapter {

    /**
     * 设置日历控件背景
     *
     * @param bgView   背景的容器
     * @param dayCell  日历的载体
     * @param <T>      日历的具体业务实体
     */
    public static <T extends HolidayCalendarObject> void setBgView(View bgView, DayCell<T> dayCell) {
        // A null view or cell returns at once, so the view's background and visibility are not
        // changed.
        if (bgView == null || dayCell == null) {
            return;
        }

        // Statuses 1, 2, 3 and 7 get no background. Statuses 4, 5 and 6 draw the start edge, the
        // middle and the end edge of a range band, and any other value falls back to white.
        switch (dayCell.getDayStatus()) {
            case 1:
            case 2:
            case 3:
            case 7:
                //  无背景
                bgView.setBackgroundColor(0);
                break;
            case 4:
                //  处于起点边的样式
                bgView.setBackgroundDrawable(bgView.getContext().getResources().getDrawable(R.drawable.bg_calendarleft_elected_calendar));
                break;
            case 5:
                //  丝带中间的样式
                bgView.setBackgroundDrawable(bgView.getContext().getResources().getDrawable(R.drawable.bg_calendar_elected_calendar));
                break;
            case 6:
                //  处于终点边的样式
                bgView.setBackgroundDrawable(bgView.getContext().getResources().getDrawable(R.drawable.bg_calendarright_elected_calendar));
                break;

            default:
                //  未知的用白色背景区分
                bgView.setBackgroundColor(bgView.getContext().getResources().getColor(R.color.main_white));
        }

        // Every status reaches this line, so a view that was hidden earlier is shown again.
        bgView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置日历的标签文本
     *
     * @param txtFlag 显示的文本视图
     * @param dayCell 日历的主体对象
     * @param <T>     泛型
     */
    public static <T extends HolidayCalendarObject> void setFlagView(TextView txtFlag, DayCell<T> dayCell) {
        // Without holiday data there is no tag, and the view's earlier text, color and visibility
        // are left as they were.
        if (txtFlag == null || dayCell == null || dayCell.getData() == null) {
            return;
        }

        String flag = getFlagTxt(dayCell);
        // An empty tag returns before any color or visibility change, so the old text and
        // visibility stay in place.
        if (!TextUtils.isEmpty(flag)) {
            //  有真实的一个标签显示
            txtFlag.setText(flag);
        } else {
            //  没有需要返回空不展示
            return;
        }

        //  按日期状态区分文字颜色
        switch (dayCell.getDayStatus()) {
            case 1:
                //  不可选状态
                txtFlag.setTextColor(txtFlag.getResources().getColor(R.color.travel_calendar_text_inactive));
                break;
            case 2:
                // For status 2, holiday type "2" (tagged 班 by getFlagTxt) uses the primary color;
                // the other tagged types, "0" and "1", use green.
                if ("2".equals(dayCell.getData().holidayType)) {
                    txtFlag.setTextColor(txtFlag.getResources().getColor(R.color.main_primary));
                } else {
                    txtFlag.setTextColor(txtFlag.getResources().getColor(R.color.main_green));
                }

                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                //  选中状态使用白色文字
                txtFlag.setTextColor(txtFlag.getResources().getColor(R.color.main_white));
                break;

            default:
                //  未知状态使用绿色文字
                txtFlag.setTextColor(txtFlag.getResources().getColor(R.color.main_green));
        }

        // This is reached only when the tag is non-empty.
        txtFlag.setVisibility(View.VISIBLE);
    }

    /**
     * 获取日历的标签文本
     *
     * @param dayCell   日历的核心对象
     * @param <T>       日历的具体业务实体
     * @return          显示的文本
     */
    public static <T extends HolidayCalendarObject> String getFlagTxt(DayCell<T> dayCell) {
        //  类型
        if (dayCell == null || dayCell.getData() == null) {
            return "";
        }

        // Type "0" or "1" gives 休 and type "2" gives 班. Type "3", any other value or a null type
        // gives an empty string, so a type-3 holiday shows no tag.
        if ("0".equals(dayCell.getData().holidayType) || "1".equals(dayCell.getData().holidayType)) {
            //  显示休
            return "休";
        } else if ("2".equals(dayCell.getData().holidayType)) {
            return "班";
        }
        return "";
    }

    /**
     * 设置日期内容区(指标区域)自定文本
     *
     * @param txtDate  实际的日期文本展示区域
     * @param dayCell  日历的核心内容
     * @param <T>      日历的具体业务实体
     */
    public static <T extends HolidayCalendarObject> void setDateView(TextView txtDate, DayCell<T> dayCell, boolean isToday, TCCalendarListener<T> mCalendarListener) {
        if (txtDate == null || dayCell == null) {
            return;
        }

        // If a listener is set, its result replaces the text. That result must be non-null,
        // because highlight calls lastIndexOf on it.
        String showTxt = getShowTxt(dayCell);
        if (null != mCalendarListener) {
            showTxt = mCalendarListener.convertShowTxt(showTxt, dayCell);
        }

        SpannableStringBuilder span;
        // Holiday cells use 11 for the first line instead of 15. The second size is 10 in every
        // case.
        boolean isHoliday = isHoliday(dayCell);

        switch (dayCell.getDayStatus()) {
            // The not-selectable status greys both parts of the text and clears any background.
            case 1:
                //  不可选状态
                span = highlight(showTxt, txtDate.getContext().getResources().getColor(R.color.travel_calendar_text_inactive), txtDate.getContext().getResources().getColor(R.color.travel_calendar_text_inactive), (!isHoliday ? 15 : 11), (!isHoliday ? 10 : 10));
                txtDate.setText(span);
                txtDate.setBackgroundColor(0);
                break;
            case 2:
                //  考虑周末是绿色的
                if (dayCell != null && (dayCell.getWeekDay() == 7 || dayCell.getWeekDay() == 1)) {
                    span = highlight(showTxt, txtDate.getContext().getResources().getColor(R.color.main_green), txtDate.getContext().getResources().getColor(R.color.main_green), (!isHoliday ? 15 : 11), (!isHoliday ? 10 : 10));
                } else {
                    span = highlight(showTxt, txtDate.getContext().getResources().getColor(R.color.travel_calendar_text_active), txtDate.getContext().getResources().getColor(R.color.travel_calendar_text_workday), (!isHoliday ? 15 : 11), (!isHoliday ? 10 : 10));
                }
                txtDate.setText(span);

                //  增加今日的背景
                if (isToday) {
                    txtDate.setBackgroundResource(R.drawable.bg_calendar_calendar_off);
                } else {
                    txtDate.setBackgroundColor(0);
                }
                break;
            case 3:
            // Statuses 3 and 7 put the selected drawable behind the text itself. Statuses 4 to 6
            // leave it transparent, because setBgView draws the range band on the container.
            case 7:
                //  选中状态使用选中背景
                span = highlight(showTxt, txtDate.getContext().getResources().getColor(R.color.travel_calendar_text_selected), txtDate.getContext().getResources().getColor(R.color.travel_calendar_text_selected), (!isHoliday ? 15 : 11), (!isHoliday ? 10 : 10));
                txtDate.setText(span);
                txtDate.setBackgroundResource(R.drawable.bg_calendar_calendar_on);
                break;
            case 4:
            case 5:
            case 6:
                //  连续选择时背景由背景容器绘制
                span = highlight(showTxt, txtDate.getContext().getResources().getColor(R.color.travel_calendar_text_selected), txtDate.getContext().getResources().getColor(R.color.travel_calendar_text_selected), (!isHoliday ? 15 : 11), (!isHoliday ? 10 : 10));
                txtDate.setText(span);
                txtDate.setBackgroundColor(0);
                break;
        }
        // A status outside 1 to 7 leaves the text and background unchanged but still makes the
        // view visible.
        txtDate.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty tag from DateTools.getTodayFromDate takes priority. Otherwise a holiday uses its
     * name, and any other day uses its day number; for example, an ordinary 15th returns "15".
     */
    public static <T extends HolidayCalendarObject> String getShowTxt(DayCell<T> item) {
        String todayTag;
        //  显示的文本
        if (null == item) {
            return "";
        }
        Date showDate = CalendarTool.getDate(item);
        todayTag = DateTools.getTodayFromDate(showDate);
        if (TextUtils.isEmpty(todayTag)) {
            if (isHoliday(item)) {
                //  使用节假日信息作为默认显示
                todayTag = item.getData().holidayName;
            } else {
                todayTag = String.valueOf(item.getDay());
            }
        }

        return todayTag;
    }

    /**
     * 检查是否是最近三天
     */
    public static <T extends HolidayCalendarObject> boolean isRecentThreeDay(DayCell<T> item) {
        Date showDate = CalendarTool.getDate(item);
        // Any non-null tag counts here, including an empty one. getShowTxt, by contrast, treats an
        // empty tag as absent.
        String todayTag = DateTools.getTodayFromDate(showDate);
        if (todayTag != null) return true;
        return false;
    }

    /**
     * 是否是节假日
     */
    public static <T extends HolidayCalendarObject> boolean isHoliday(DayCell<T> item) {
        // A holiday needs a non-empty holidayName and a type of "0" or "3". Type "1" is tagged 休
        // by getFlagTxt but is not a holiday here, so its date text stays the day number.
        return item != null && item.getData() != null && !TextUtils.isEmpty(item.getData().holidayName)
                && ("0".equals(item.getData().holidayType) || "3".equals(item.getData().holidayType));
    }


    /**
     * 高亮文本
     */
    public static SpannableStringBuilder highlight(String text, int firstColor, int secondColor, int firstFontSize, int secondFontSize) {
        // AbsoluteSizeSpan is created with dip set to true, so the font sizes are in
        // density-independent pixels. The text must be non-null.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        // Only the last newline splits the text, so earlier lines take the first style. For
        // example, "ab\ncd" has index 2, which styles 0 to 2 with the first color and size and 3
        // to 5 with the second; the newline itself gets no span.
        int index = text.lastIndexOf("\n");
        // With no newline, the whole text takes firstColor and firstFontSize, and secondColor and
        // secondFontSize are ignored.
        if (index == -1) {
            CharacterStyle characterStyle1 = new ForegroundColorSpan(firstColor);
            CharacterStyle characterStyle2 = new AbsoluteSizeSpan(firstFontSize, true);

            ssb.setSpan(characterStyle1, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(characterStyle2, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            CharacterStyle characterStyle1 = new ForegroundColorSpan(firstColor);
            CharacterStyle characterStyle2 = new ForegroundColorSpan(secondColor);
            CharacterStyle characterStyle3 = new AbsoluteSizeSpan(firstFontSize, true);

            ssb.setSpan(characterStyle1, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(characterStyle3, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(characterStyle2, index + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharacterStyle characterStyle4 = new AbsoluteSizeSpan(secondFontSize, true);
            ssb.setSpan(characterStyle4, index + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }
}
