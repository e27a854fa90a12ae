/*
 * Draws a vertical strip of letters spread evenly over the view's height and maps touches back to
 * a letter. setLetters replaces the list and redraws, and onTouchEvent turns the touch's y
 * position into a slot index and reports that slot's letter to the listener. mChoose makes a drag
 * report only when it enters a new slot. Lifting or cancelling the touch resets mChoose, so
 * touching the same letter again reports it again.
 */
package com.qualerel.lib.serv.module.payment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside a grouped list: touching a letter reports it.
 */
public class BladeView extends View {

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    private String[] mLetters = new String[0];
    private OnItemClickListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the slot last reported during the current gesture, or -1 when none; it stops repeat
     * callbacks while the finger stays inside one slot.
     */
    private int mChoose = -1;

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        // A null array becomes empty, so onDraw and onTouchEvent can read length without a null
        // check.
        mLetters = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        // Each letter gets an equal band: a 260px-tall view with 26 letters gives 10px bands.
        float itemHeight = (float) getHeight() / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            // The baseline is the band centre plus a third of the text size, which lowers the
            // glyph so it looks centred; with 10px bands and 12px text, letter 2 sits at 25 + 4 =
            // 29.
            canvas.drawText(mLetters[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters there is nothing to map to, and a zero height would divide by zero in
        // the index calculation.
        if (mLetters.length == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // Truncating the height fraction gives the slot: y = 95 on a 260px view with 26 letters
        // gives 9. Drags far enough outside the view give an index outside 0..length-1, and the
        // range check drops it.
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mChoose && index >= 0 && index < mLetters.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onItemClick(mLetters[index]);
                    }
                }
                // Returning true on DOWN keeps the later MOVE events coming to this view.
                return true;
            default:
                // UP, CANCEL and every other action end the gesture and clear the last choice.
                mChoose = -1;
                return true;
        }
    }
}
