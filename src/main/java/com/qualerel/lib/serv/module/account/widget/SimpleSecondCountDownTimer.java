/*
 * Counts down whole seconds on a TextView. It disables the view when built, writes the seconds
 * left in the secondary color on each tick, and on finish re-enables the view with resend text in
 * the primary color. The caller must call start().
 */
package com.qualerel.lib.serv.module.account.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 计时器及文本显示Api
 * <p/>
 * page 依赖：无
 */
public class SimpleSecondCountDownTimer extends CountDownTimer
{
    private static final int SECOND_INTERVAL = 1000;
    private TextView mShowView;

    public SimpleSecondCountDownTimer(int second, TextView showView)
    {
        // Seconds become milliseconds with one tick per second; 60 gives 60000 ms.
        this(second * SECOND_INTERVAL, SECOND_INTERVAL);
        mShowView = showView;
        // The view is disabled as soon as the timer is built, even before start() is called.
        mShowView.setEnabled(false);
    }

    private SimpleSecondCountDownTimer(long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division floors the value, so 59400 ms left shows 59.
        mShowView.setText(millisUntilFinished / SECOND_INTERVAL + getString(R.string.verify_code_second_left));
        mShowView.setTextColor(getColor(R.color.main_secondary));
    }

    @Override
    public void onFinish()
    {
        mShowView.setEnabled(true);
        mShowView.setText(getString(R.string.verify_code_resend));
        mShowView.setTextColor(getColor(R.color.main_primary));
    }

    public String getString(int stringId)
    {
        return mShowView.getResources().getString(stringId);
    }

    public int getColor(int colorId)
    {
        return mShowView.getResources().getColor(colorId);
    }
}
