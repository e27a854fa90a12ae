package com.zenbevio.pay.sdk.util;

import android.util.SparseArray;

/**
 * The resend timers of a payment, by id (2 is the pay SMS code's).
 */
public class TimerManager {
    private static final SparseArray<ResendTimer> timers = new SparseArray<>();

    public static synchronized ResendTimer get(int id) {
        ResendTimer timer = timers.get(id);
        if (timer == null) {
            timer = new ResendTimer();
            timers.put(id, timer);
        }
        return timer;
    }

    /** Stops and forgets every timer: a new payment starts with none running. */
    public static synchronized void reset() {
        for (int i = 0; i < timers.size(); i++) {
            timers.valueAt(i).cancel();
        }
        timers.clear();
    }
}
