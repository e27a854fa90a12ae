package com.zenbevio.pay.sdk.util;

/**
 * Hears a ResendTimer: onTick with the milliseconds left, once a second, then onFinish.
 */
public interface TickListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
