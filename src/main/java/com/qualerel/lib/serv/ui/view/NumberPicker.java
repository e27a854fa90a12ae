/*
 * A stepper widget in which an EditText sits between a minus button and a plus button, holding an
 * integer mCurrent inside [mMin, mMax] that changes by mUnitCount per click. Every kind of change
 * ends in update(), which rewrites the text, marks each button "dark" when one more step would
 * leave the range, and notifies the listener. These changes come from setters, button clicks,
 * typed text and the press-and-hold animator. The child views are looked up in onFinishInflate, so
 * the layout must contain the three ids, and the view fields stay null until inflation finishes.
 * Setting a non-zero minimum turns typing off, and a step above 1 turns off both typing and the
 * hold animation.
 */
package com.qualerel.lib.serv.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * @Description: 数字选择框，支持动态改变增减值，加减效果等功能<br/>
 */
@Deprecated
public class NumberPicker extends LinearLayout implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Range installed by onFinishInflate (0 to 9) until one of the setters replaces it.
     */
    private static final int MAX = 9;
    private static final int MIN = 0;
    /**
     * Start delay of the hold animation in milliseconds, so a short tap is released before any
     * animated change begins and only the click step applies.
     */
    private static final int LONG_CLICK_DELAY = 750;

    private EditText mNumberInputText;
    private TextView mBtnMinus;
    private TextView mBtnPlus;

    private int mMax;
    private int mMin;
    private int mCurrent;
    /**
     * Step used by increase, decrease and the dark checks; setChangeUnitCount keeps it at 1 or
     * more.
     */
    private int mUnitCount = 1;

    private ChooseNumberListener mListener;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before update(), because update() writes into the text field.
        initView();
        mMin = MIN;
        mCurrent = MIN;
        mMax = MAX;
        update();
    }

    private void initView() {
        mNumberInputText = (EditText) findViewById(R.id.et_package_number);
        mBtnMinus = (TextView) findViewById(R.id.ib_packages_minus);
        mBtnPlus = (TextView) findViewById(R.id.ib_packages_plus);

        mBtnMinus.setOnClickListener(this);
        mBtnPlus.setOnClickListener(this);
        mNumberInputText.addTextChangedListener(mTextWatcherAsChecker);
    }

    public void setChooseNumberListener(ChooseNumberListener listener) {
        mListener = listener;
    }

    /**
     * 设置最大值
     *
     * @param max 最大值，不能小于minValue
     */
    public void setMax(int max) {
        // Throws when the new max is below the current min; reset() then moves the value to the
        // minimum even if the old value still fits.
        if (max < mMin) {
            throw new IllegalArgumentException("The max can not be the smaller than the min!");
        }

        mMax = max;
        reset();
    }

    public void setMaxNoReset(int max) {
        if (max < mMin) {
            throw new IllegalArgumentException("The max can not be the smaller than the min!");
        }
        mMax = max;

        // Keeps the value and only clamps it down, e.g. current 7 with a new max of 5 becomes 5.
        if (mCurrent > mMax) {
            mCurrent = mMax;
        }

        update();
    }

    /**
     * 设置最小值
     *
     * @param min 最小值，不能大于maxValue
     */
    public void setMin(int min) {
        if (min > mMax) {
            throw new IllegalArgumentException("The min can not be the larger than the max!");
        }
        // Any non-zero minimum turns typing off, and nothing in this class turns it back on if the
        // minimum later returns to 0.
        if (min != 0) {
            disableInput();
        }

        mMin = min;
        reset();
    }

    public void setMinNoReset(int min) {
        if (min > mMax) {
            throw new IllegalArgumentException("The min can not be the larger than the max!");
        }

        if (min != 0) {
            disableInput();
        }
        mMin = min;

        if (mCurrent < mMin) {
            mCurrent = mMin;
        }

        update();
    }

    public void setMaxAndMinNoReset(int min, int max) {
        // The bounds are checked only against each other, not against the old range; the value is
        // then clamped to the nearer bound, e.g. current 12 with range 3..10 becomes 10.
        if (min > max) {
            throw new IllegalArgumentException("The min can not be the larger than the max!");
        }
        if (min != 0) {
            disableInput();
        }

        mMin = min;
        mMax = max;

        if (mCurrent < mMin) {
            mCurrent = mMin;
        }

        if (mCurrent > mMax) {
            mCurrent = mMax;
        }

        update();
    }

    public void setMaxAndMinMaybeReset(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("The min can not be the larger than the max!");
        }
        if (min != 0) {
            disableInput();
        }

        mMin = min;
        mMax = max;

        // Unlike the NoReset variant, an out-of-range value jumps to the minimum, e.g. current 12
        // with range 3..10 becomes 3.
        if (mCurrent < mMin || mCurrent > mMax) {
            mCurrent = mMin;
        }

        update();
    }

    public void setMaxAndMin(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("The min can not be the larger than the max!");
        }
        if (min != 0) {
            disableInput();
        }

        mMin = min;
        mMax = max;
        reset();
    }

    public void setCurrent(int current) {
        // Values outside the range throw instead of being clamped, and the value is not rounded to
        // the step.
        if (current > mMax) {
            throw new IllegalArgumentException("The current can not be the larger than the max!");
        }
        if (current < mMin) {
            throw new IllegalArgumentException("The current can not be the smaller than the min!");
        }

        mCurrent = current;
        update();
    }

    public int getCurrent() {
        return mCurrent;
    }

    public int getMax() {
        return mMax;
    }

    public int getMin() {
        return mMin;
    }

    public int getChangeUnitCount() {
        return mUnitCount;
    }

    public void disableAll() {
        disableInput();
        closeAnimatedChange();
        setMinusDark(true);
        setPlusDark(true);
        setMinusEnable(false);
        setPlusEnable(false);
    }

    public void setPlusEnable(boolean b) {
        mBtnPlus.setEnabled(b);
    }

    public void setMinusEnable(boolean b) {
        mBtnMinus.setEnabled(b);
    }

    public boolean getPlusEnabled() {
        return mBtnPlus.isEnabled();
    }

    public boolean getMinusEnabled() {
        return mBtnMinus.isEnabled();
    }

    /**
     * "Dark" is the button's selected state, not its enabled state, and update() recomputes it on
     * every change, which overwrites values set here.
     */
    public void setPlusDark(boolean b) {
        mBtnPlus.setSelected(b);
    }

    public void setMinusDark(boolean b) {
        mBtnMinus.setSelected(b);
    }

    public void setInputDark(boolean b) {
        mNumberInputText.setSelected(b);
    }

    /**
     * 设置每次增加、减少的单位
     *
     * @param unitCount
     */
    public void setChangeUnitCount(int unitCount) {
        // Zero or negative steps are ignored. A step above 1 also disables typing and the
        // animation, because the animator passes through every integer rather than through
        // multiples of the step.
        if (unitCount > 0) {
            if (unitCount > 1) {
                disableInput();
                closeAnimatedChange();
            }
            mUnitCount = unitCount;
        }
    }

    /**
     * 将数字重置为最小值
     */
    public void reset() {
        mCurrent = mMin;
        update();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void openAnimatedChange() {
        // Does nothing while the step is above 1; the touch listeners are added alongside the
        // existing click listeners.
        if (mUnitCount <= 1) {
            mBtnMinus.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return handleTouchEvent(event, false);
                }
            });
            mBtnPlus.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return handleTouchEvent(event, true);
                }
            });
        }
    }

    public void closeAnimatedChange() {
        mBtnMinus.setOnTouchListener(null);
        mBtnPlus.setOnTouchListener(null);
    }

    public void disableInput() {
        mNumberInputText.setEnabled(false);
        mNumberInputText.clearFocus();
        mNumberInputText.setFocusable(false);
        mNumberInputText.setFocusableInTouchMode(false);
        // Removing the watcher here also stops later setText calls in update() from reaching it.
        mNumberInputText.removeTextChangedListener(mTextWatcherAsChecker);
    }

    private void stopAnimatedChange() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    public void increase() {
        // The value moves only when the whole step fits, but update() still runs and notifies. For
        // example, with current 8, step 2 and max 9, the value stays 8.
        if (mCurrent + mUnitCount <= mMax) {
            mCurrent += mUnitCount;
        }
        update();
    }

    public void decrease() {
        if (mCurrent - mUnitCount >= mMin) {
            mCurrent -= mUnitCount;
        }
        update();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_packages_minus) {
            // The callback receives the value before the change and is called even when the step
            // will not fit.
            if (mListener != null && mListener instanceof ChooseNumberCallback) {
                ((ChooseNumberCallback) mListener).onMinus(v, mCurrent);
            }
            decrease();
        } else if (id == R.id.ib_packages_plus) {
            if (mListener != null && mListener instanceof ChooseNumberCallback) {
                ((ChooseNumberCallback) mListener).onPlus(v, mCurrent);
            }
            increase();
        }
    }

    // 更新显示
    private void update() {
        mNumberInputText.setText(String.valueOf(mCurrent));
        mNumberInputText.setSelection(mNumberInputText.length());

        // Dark means the next step would leave the range; for example, with min 0, step 2 and
        // current 1, 1 - 2 < 0 makes minus dark.
        setMinusDark(mCurrent - mUnitCount < mMin);
        setPlusDark(mCurrent + mUnitCount > mMax);

        // Called on every update, including setters and each animator frame, even when the value
        // did not change.
        if (mListener != null) {
            mListener.numberChanged(mCurrent);
        }
    }

    private boolean handleTouchEvent(MotionEvent event, boolean isPlus) {
        boolean handle = false;
        switch (event.getAction()) {
            // ACTION_DOWN falls through to default so that its return value reflects whether the
            // animator is running. Returning false lets the button's own click handling continue.
            case MotionEvent.ACTION_DOWN:
                handleAnimator(isPlus);
                // 按下后继续判断动画是否在运行
            default:
                if (mValueAnimator != null && mValueAnimator.isRunning()) {
                    handle = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Read before cancelling, because cancel() would make isRunning() false. Returning
                // true on release after an animated change consumes the event, so no extra click
                // step follows.
                handle = mValueAnimator != null && mValueAnimator.isRunning();
                stopAnimatedChange();
                break;
        }
        return handle;
    }

    private void handleAnimator(boolean isPlus) {
        // Holding a button already at its bound starts nothing.
        if ((isPlus && mCurrent == mMax) || (!isPlus && mCurrent == mMin)) {
            return;
        }
        // Created once and reused, so the update listener is registered a single time.
        if (mValueAnimator == null) {
            mValueAnimator = new ValueAnimator();
            mValueAnimator.addUpdateListener(this);
        }
        mValueAnimator.setInterpolator(new AccelerateInterpolator(0.75f));
        mValueAnimator.setStartDelay(LONG_CLICK_DELAY);
        // Animates straight to the bound, and releasing the button cancels it wherever it has
        // reached. The duration is max(500, floor(sqrt(distance)) * 500): a distance of 9 gives
        // 1500 ms, and a distance of 2 gives 500.
        mValueAnimator.setIntValues(mCurrent, isPlus ? mMax : mMin);
        int max = isPlus ? (mMax - mCurrent) : (mCurrent - mMin);
        mValueAnimator.setDuration(Math.max(500, (int) Math.sqrt(max) * 500));
        mValueAnimator.start();
    }

    private ValueAnimator mValueAnimator;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame sets the value directly, without the step check, and update() notifies the
        // listener.
        mCurrent = (Integer) animation.getAnimatedValue();
        update();
    }

    public interface ChooseNumberListener {
        void numberChanged(int number);
    }

    /**
     * onClick checks for this subtype, so plain listeners only ever receive numberChanged.
     */
    public abstract static class ChooseNumberCallback implements ChooseNumberListener {
        public abstract void onMinus(View view, int number);

        public abstract void onPlus(View view, int number);
    }

    private TextWatcher mTextWatcherAsChecker = new TextWatcher() {

        // Last value parsed before an edit; it is restored when the typed value exceeds the max.
        // The onTextChanged parameter of the same name shadows it.
        private int before = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!TextUtils.isEmpty(s)) {
                before = Integer.parseInt(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text becomes the minimum. A value above the max reverts, e.g. with max 9,
            // typing 7 after "5" gives 57, so the value returns to 5.
            if (TextUtils.isEmpty(s)) {
                mCurrent = mMin;
            } else {
                mCurrent = Integer.parseInt(s.toString());
            }
            if (mCurrent > mMax) {
                mCurrent = before;
            }
            // The watcher is detached around update(), because update() calls setText, which would
            // otherwise re-enter this watcher.
            mNumberInputText.removeTextChangedListener(this);
            update();
            mNumberInputText.addTextChangedListener(this);
        }
    };
}
