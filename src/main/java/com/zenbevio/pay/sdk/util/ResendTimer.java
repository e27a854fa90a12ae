package com.zenbevio.pay.sdk.util;

import android.os.CountDownTimer;

/**
 * The 60-second wait before an SMS code can be sent again. One timer per id, kept by TimerManager, so a
 * screen or dialog that opens later shows the countdown that an earlier step started.
 */
public class ResendTimer {
    private static final long MILLIS = 60000;
    private CountDownTimer timer;
    private TickListener listener;

    /** The timer of this id (the one TimerManager.get(id) gives). */
    public static ResendTimer create(int id) {
        return TimerManager.get(id);
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /** Starts the countdown again from 60 seconds. */
    public void start() {
        cancel();
        timer = new CountDownTimer(MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
