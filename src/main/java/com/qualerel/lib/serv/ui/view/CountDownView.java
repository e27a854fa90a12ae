/*
 * Shows a countdown as day, hour, minute and second fields, where a subclass supplies each number
 * view through buildTimeView and fills it through notifyTimeView. Callers first set the time with
 * setTime or setTimeInMills and optionally adjust unit visibility, text units and colour, then
 * call startTimer. startTimer rebuilds the children from the stored values, sums them into
 * milliseconds and runs a one-second CountDownTimer whose ticks split the remaining time back into
 * units, update only the changed views and notify both listeners. mValues, mTimeViews and
 * mTimeUnitVisibilities are shared by all of these methods and keyed by the four field constants.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

import java.text.DecimalFormat;

/**
 * 倒计时view的抽象,通过指定的视图加入日、时、分、秒的时间信息
 */
public abstract class CountDownView extends LinearLayout {

    /**
     * The four field constants are the keys of every sparse array here and fix the layout order,
     * day first.
     */
    public static final int DAY = 0;
    public static final int HOUR = 1;
    public static final int MINUTE = 2;
    public static final int SECOND = 3;
    /**
     * Returned by checkField for an unknown field, and used as the default of mValues.get to tell
     * a unit that was never set apart from one set to zero.
     */
    public static final int INVALID = -1;

    /**
     * Milliseconds per unit; 24 * 60 * 60 * 1000 = 86,400,000 fits in an int before being widened
     * to long.
     */
    private static final long UNIT_DAY = 24 * 60 * 60 * 1000;
    private static final long UNIT_HOUR = 60 * 60 * 1000;
    private static final long UNIT_MINUTE = 60 * 1000;
    private static final long UNIT_SECOND = 1000;
    /**
     * When true, getFormatNumber pads each value to at least two digits.
     */
    private boolean isFormative = true;// 是否自动格式化内容,例如 08,06
    /**
     * When true, unit labels are the characters 天, 时, 分 and 秒; otherwise a colon follows every
     * unit except seconds.
     */
    private boolean isTextUnit = false;// 是否采用文本表示单位
    private final static long COUNTDOWN_INTERVAL = 1000;
    /**
     * Kept for inflating unit labels and for passing to buildTimeView.
     */
    private Context mContext;

    private SparseIntArray mValues;// 时间
    private SparseArray<View> mTimeViews;// 各个时间视图
    /**
     * An unset entry reads as 0, which equals View.VISIBLE, so labels are visible by default.
     */
    private SparseIntArray mTimeUnitVisibilities;// 单位的可见性控制

    private OnTimeUnitChangeListener mTimeUnitChangeListener;

    private CountDownTimer mTimer;

    /**
     * 0 means no custom colour, so buildDeclareView keeps the layout's own text colour.
     */
    private int unitColor;

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls this so the three arrays exist before any setter runs.
     */
    private void init(Context context) {
        mContext = context;
        mValues = new SparseIntArray();
        mTimeViews = new SparseArray<View>();
        mTimeUnitVisibilities = new SparseIntArray();
    }

    /**
     * 设置具体的时间
     *
     * @param field day,hour,minute,second的标识
     * @param value 值
     */
    public void setTime(int field, int value) {
        // Unknown fields are dropped silently rather than stored.
        if (checkField(field) == INVALID) return;
        mValues.put(field, value);
        // Each field's view is built once and reused by later calls and restarts; it is only added
        // to the layout by resolveTimeView.
        if (mTimeViews.get(field) == null) {
            View view = buildTimeView(mContext, field);
            if (view == null) {
                throw new IllegalArgumentException("the time view must not be null!");
            }
            mTimeViews.put(field, view);
        }

    }

    /**
     * 设置时间，毫秒时间
     *
     * @param time 时间一天不能超过最大int值
     */
    public void setTimeInMills(long time) {
        // Splits the time from the largest unit down, for example 90,061,000 ms gives 1 d, 1 h, 1
        // min and 1 s; any remainder under a second is dropped, and all four fields get a view.
        int day = (int)(time / UNIT_DAY);
        setTime(DAY, day);
        time = time - day * UNIT_DAY;
        int h = (int)(time / UNIT_HOUR);
        setTime(HOUR, h);
        time = time - h * UNIT_HOUR;
        int min = (int)(time / UNIT_MINUTE);
        setTime(MINUTE, min);
        time = time - min * UNIT_MINUTE;
        int second = (int)(time / UNIT_SECOND);
        setTime(SECOND, second);
    }

    /**
     * 设置时间单位的可见性，此设置需在开启倒计时之前调用才生效。默认均为可见显示
     *
     * @param field      天（day）/时（hour）/分（minute）/秒（second）
     * @param visibility 是否可见，默认可见。参考{@link View#setVisibility(int)}
     */
    public void setTimeUnitVisibility(int field, int visibility) {
        // Only buildDeclareView reads this, so it affects the unit label after the number and only
        // when startTimer rebuilds the layout.
        mTimeUnitVisibilities.put(field, visibility);
    }

    /**
     * 设置所有时间单位的可见性，默认均为可见显示
     *
     * @param visibility 是否可见，默认可见
     */
    public void setTimeUnitVisibility(int visibility) {
        setTimeUnitVisibility(DAY, visibility);
        setTimeUnitVisibility(HOUR, visibility);
        setTimeUnitVisibility(MINUTE, visibility);
        setTimeUnitVisibility(SECOND, visibility);
    }

    /**
     * 移除时间单位<br/>
     * <p>注意：使用此方法时回根据视图移除单位，所以要在{@link #startTimer(OnTimeCountDownListener)}之后调用才会有效
     *
     * @param field day,hour,minute,second的标识
     * @see {@link #setTimeUnitVisibility(int, int)}是一种更好的取代方式
     */
    @Deprecated
    public void removeTimeUnit(int field) {
        // Removes the child that follows the field's time view, which resolveTimeView fills with
        // that field's unit label; if the time view is the last child nothing is removed.
        View timeView = mTimeViews.get(field);
        if (timeView != null) {
            int index = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (timeView == v) {
                    index = i;
                    break;
                }
            }
            if (index != getChildCount() - 1) {
                removeViewAt(index + 1);
            }
        }
    }

    /**
     * 禁止自动格式化时间
     */
    public void disableAutoFormative() {
        isFormative = false;
    }

    /**
     * 采用文字表达时间，例如 <strong>时</strong>、
     * <strong>分</strong>、<strong>秒</strong>
     */
    public void useTextUnit() {
        isTextUnit = true;
    }

    /**
     * 设置时间单位颜色
     *
     * @param color 颜色值
     */
    public void setUnitColor(int color) {
        unitColor = color;
    }

    public void setOnTimeUnitChangeListener(OnTimeUnitChangeListener listener) {
        this.mTimeUnitChangeListener = listener;
    }

    /**
     * Returns the same array the timer writes into, so its contents change while counting.
     */
    public SparseIntArray getTime() {
        return mValues;
    }

    /**
     * 获取当前时间，单位为毫秒
     *
     * @return 毫秒
     */
    public long getTimeInMills() {
        // Built from the stored unit values, so while counting it follows the last tick at
        // one-second precision.
        return calculateTimeSum();
    }

    /**
     * Stops ticking but keeps the values and views, so startTimer can resume from the last shown
     * time.
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 清空时间视图
     */
    public void clear() {
        // Visibility, text-unit, format and colour settings are kept; only the time and its views
        // are dropped.
        cancel();
        mTimeViews.clear();
        mValues.clear();
        removeAllViews();
    }

    /**
     * 开启倒计时
     */
    public void startTimer(final OnTimeCountDownListener listener) {
        // Cancelling and removing children first lets startTimer be called again without duplicate
        // views or two timers.
        cancel();
        removeAllViews();
        resolveTimeView();
        // The duration is read after resolveTimeView, whose filled-in units are all zero and leave
        // the sum unchanged.
        mTimer = new CountDownTimer(calculateTimeSum(), COUNTDOWN_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
                // 开启一个时间已过的延迟刷新
                if (millisUntilFinished < 2000) {
                    postDelayed(mExpiatoryDelayRun, 1000);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    /**
     * 生成时间说明文本
     *
     * @param field 单位标识
     * @param text  说明文本
     * @return 生成的说明文本的视图
     */
    private View buildDeclareView(int field, String text) {
        // Inflated without attaching, since resolveTimeView adds it right after the matching time
        // view.
        TextView declareTxt = (TextView)LayoutInflater.from(mContext).inflate(R.layout.unit_countdown_declare_text, this, false);
        declareTxt.setText(text);
        // The label gets the field's stored visibility, which is visible when none was set.
        declareTxt.setVisibility(mTimeUnitVisibilities.get(field));
        if (unitColor != 0) {
            declareTxt.setTextColor(unitColor);
        }
        return declareTxt;
    }

    /**
     * Called only from updateTime, after the view and stored value already hold the new number.
     */
    private void performUnitChange(int field, int value) {
        if (mTimeUnitChangeListener != null) {
            mTimeUnitChangeListener.onTimeChange(field, value);
        }
    }

    /**
     * 验证时间单位的合法性
     */
    private int checkField(int field) {
        // Returns the field unchanged when it is one of the four constants, otherwise INVALID.
        switch (field) {
            case MINUTE:
            case SECOND:
            case DAY:
            case HOUR:
                break;
            default:
                field = INVALID;
        }
        return field;
    }

    /**
     * 完成相关时间视图的布局和时间文字的设置
     */
    private void resolveTimeView() {
        // With no values set, startTimer leaves the layout empty.
        if (mValues.size() == 0) {
            return;
        }

        // 补齐较大单位之后缺失的较小单位
        if (mValues.get(DAY, INVALID) != INVALID && mValues.get(HOUR, INVALID) == INVALID) {
            mTimeViews.put(HOUR, buildTimeView(mContext, HOUR));
            mValues.put(HOUR, 0);
        }
        if (mValues.get(HOUR, INVALID) != INVALID && mValues.get(MINUTE, INVALID) == INVALID) {
            mTimeViews.put(MINUTE, buildTimeView(mContext, MINUTE));
            mValues.put(MINUTE, 0);
        }
        if (mValues.get(MINUTE, INVALID) != INVALID && mValues.get(SECOND, INVALID) == INVALID) {
            mTimeViews.put(SECOND, buildTimeView(mContext, SECOND));
            mValues.put(SECOND, 0);
        }

        // 添加天
        if (mValues.get(DAY, INVALID) != INVALID) {
            // Each shown unit is followed by its label, giving children in the order number,
            // label, number, label; removeTimeUnit relies on this order.
            addView(mTimeViews.get(DAY));
            addView(buildDeclareView(DAY, isTextUnit ? "天" : ":"));
        }

        // 添加时
        if (mValues.get(HOUR, INVALID) != INVALID) {
            addView(mTimeViews.get(HOUR));
            addView(buildDeclareView(HOUR, isTextUnit ? "时" : ":"));
        }

        // 添加分
        if (mValues.get(MINUTE, INVALID) != INVALID) {
            addView(mTimeViews.get(MINUTE));
            addView(buildDeclareView(MINUTE, isTextUnit ? "分" : ":"));
        }

        // 添加秒
        if (mValues.get(SECOND, INVALID) != INVALID) {
            addView(mTimeViews.get(SECOND));
            // Null text for the seconds label in colon mode leaves nothing after the last number.
            addView(buildDeclareView(SECOND, isTextUnit ? "秒" : null));
        }
        // Pushes the starting values into the views before the first tick arrives.
        notifyAllTime();

    }

    /**
     * 完成时间视图显示内容的全局更新
     */
    private void notifyAllTime() {
        // A view without a stored value reads 0 from mValues and is shown as zero.
        if (mTimeViews.get(DAY) != null) {
            notifyTimeView(mTimeViews.get(DAY), DAY, getFormatNumber(mValues.get(DAY)));
        }
        if (mTimeViews.get(HOUR) != null) {
            notifyTimeView(mTimeViews.get(HOUR), HOUR, getFormatNumber(mValues.get(HOUR)));
        }
        if (mTimeViews.get(MINUTE) != null) {
            notifyTimeView(mTimeViews.get(MINUTE), MINUTE, getFormatNumber(mValues.get(MINUTE)));
        }
        if (mTimeViews.get(SECOND) != null) {
            notifyTimeView(mTimeViews.get(SECOND), SECOND, getFormatNumber(mValues.get(SECOND)));
        }
    }

    /**
     * 计算时间之和
     */
    private long calculateTimeSum() {
        // Unset fields count as 0, and each int is multiplied by a long unit, so the products are
        // computed in long; 1 d 2 h 3 min 4 s gives 93,784,000.
        return mValues.get(DAY) * UNIT_DAY + mValues.get(HOUR) * UNIT_HOUR +
                mValues.get(MINUTE) * UNIT_MINUTE + mValues.get(SECOND) * UNIT_SECOND;
    }

    /**
     * 生成格式化后的效果
     */
    private String getFormatNumber(int num) {
        String formatNum = String.valueOf(num);
        if (!isFormative) {
            return formatNum;
        }
        // The pattern holds one zero per digit with a minimum of two, so 7 becomes "07" and 123
        // stays "123".
        String pattern = "00";
        if (formatNum.length() > 2) {
            for (int i = 2; i < formatNum.length(); i++) {
                pattern = pattern + "0";
            }
        }
        DecimalFormat format = new DecimalFormat();
        format.applyPattern(pattern);
        return format.format(num);
    }

    /**
     * 更新时间
     *
     * @param millisUntilFinished 剩余的毫秒数
     */
    private void updateTime(long millisUntilFinished) {
        // Each unit is recomputed from the remaining time. A view, its stored value and the
        // listener change only when that unit differs, so most ticks touch only seconds. A unit
        // with no view is skipped and its share is left to the next smaller unit, so hours may
        // exceed 23 when there is no day view. For example, 3725000 ms gives 0 d, 1 h, 2 min, 5 s.
        View v = mTimeViews.get(DAY);
        int temp = v != null ? (int)(millisUntilFinished / UNIT_DAY) : 0;
        if (v != null && mValues.get(DAY) != temp) {
            notifyTimeView(v, DAY, getFormatNumber(temp));
            mValues.put(DAY, temp);
            // The listener fires after the stored value changes, so getTime inside the callback
            // already shows the new unit.
            performUnitChange(DAY, temp);
        }
        long left = millisUntilFinished - temp * UNIT_DAY;
        v = mTimeViews.get(HOUR);
        temp = v != null ? (int)(left / UNIT_HOUR) : 0;
        if (v != null && mValues.get(HOUR) != temp) {
            notifyTimeView(v, HOUR, getFormatNumber(temp));
            mValues.put(HOUR, temp);
            performUnitChange(HOUR, temp);
        }
        left = left - temp * UNIT_HOUR;
        v = mTimeViews.get(MINUTE);
        temp = v != null ? (int)(left / UNIT_MINUTE) : 0;
        if (v != null && mValues.get(MINUTE) != temp) {
            notifyTimeView(v, MINUTE, getFormatNumber(temp));
            mValues.put(MINUTE, temp);
            performUnitChange(MINUTE, temp);
        }
        left = left - temp * UNIT_MINUTE;
        v = mTimeViews.get(SECOND);
        // Seconds are computed even without a seconds view, but nothing is stored or reported
        // unless that view exists.
        temp = (int)(left / UNIT_SECOND);
        if (v != null && mValues.get(SECOND) != temp) {
            notifyTimeView(v, SECOND, getFormatNumber(temp));
            mValues.put(SECOND, temp);
            performUnitChange(SECOND, temp);
        }
    }

    /**
     * 接收视图分离事件,用以停止倒计时
     */
    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops ticks from updating a view that is no longer shown.
        cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Posted from onTick near the end; updateTime(0) sets every shown unit to zero and reports
     * each one that changed.
     */
    private Runnable mExpiatoryDelayRun = new Runnable() {
        @Override
        public void run() {
            updateTime(0);
        }
    };

    /**
     * Must not return null; setTime throws if it does. It is called once per field, from setTime
     * or when resolveTimeView fills a missing unit.
     */
    protected abstract View buildTimeView(Context context, int field);

    /**
     * Receives the view built for the field and text that getFormatNumber has already formatted.
     */
    protected abstract void notifyTimeView(View timeView, int field, String text);

    /**
     * 计时回调
     */
    public interface OnTimeCountDownListener {

        /**
         * Called with the remaining milliseconds after the views for that tick are updated.
         */
        public void onTick(long millisUntilFinished);

        public void onFinish();

    }

    /**
     * 单位时间改变监听器
     */
    public static interface OnTimeUnitChangeListener {
        /**
         * 单位时间被改变
         */
        public void onTimeChange(int field, int value);
    }

}
