/*
 * A TextView used as one day cell. It centres its text and uses the cell background drawable, and
 * after the normal text drawing it paints the tip string at (xOffset, yOffset) with its own small
 * paint. The selectable, current-month and today flags are only stored here for callers to read;
 * nothing in this class draws differently because of them.
 */
package com.qualerel.lib.serv.module.scrollcalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 日历单元格：日期文本，左上角画 休/班 角标（tip）
 */
public class CalendarCellView extends TextView {
    /**
     * 角标文字与左边、顶部基线的距离(px)
     */
    public int xOffset;
    /**
     * drawText treats y as the baseline, so a yOffset near 0 puts the tip text mostly above the
     * view's top edge.
     */
    public int yOffset;
    /**
     * 角标文字，空不画
     */
    public String tip = "";

    private boolean isSelectable;
    private boolean isCurrentMonth;
    private boolean isToday;
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.calendar_cell_bg);
        // 9sp is converted to pixels, so the tip follows the user's font scale.
        mTipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                getResources().getDisplayMetrics()));
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setCurrentMonth(boolean currentMonth) {
        isCurrentMonth = currentMonth;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setPaintColor(int color) {
        // Redraws so a new tip colour shows at once; until this is called, the paint uses Paint's
        // default colour, black.
        mTipPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tip is drawn after super, so it sits on top of the date text and background.
        if (!TextUtils.isEmpty(tip)) {
            canvas.drawText(tip, xOffset, yOffset, mTipPaint);
        }
    }
}
