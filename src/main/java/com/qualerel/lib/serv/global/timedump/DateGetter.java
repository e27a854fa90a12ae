package com.qualerel.lib.serv.global.timedump;

import com.qualerel.lib.core.utils.LogCat;

import java.util.Calendar;
import java.util.Date;

/**
 * Singleton
 * Get the server time
 *
 */
public final class DateGetter {

    public static DateGetter getInstance() {
        return Singleton.GETTER;
    }

    /**
     * mDelta = server minus local clock. It stays unused until a positive server time arrives.
     */
    private long mDelta = -1, mLastServerTime = -1;

    private DateGetter() {}

    /**
     * serverTime must be in epoch milliseconds. Example: server 1000500 and local 1000000 give a
     * delta of 500.
     */
    public void setServerTime(long serverTime) {
        mLastServerTime = serverTime;
        long localTime = System.currentTimeMillis();
        mDelta = serverTime - localTime;
        LogCat.printf("DateGetter", "Got server-time {%s} , local-time {%s} , delta {%s} ", mLastServerTime, localTime, mDelta);
    }

    public long delta() {
        // Before any valid server time, this is 0, so every getter falls back to the device clock.
        return ensureValid() ? mDelta : 0;
    }

    /**
     * Get the current time with server-time
     * @return the current time
     */
    public Date get() {
        return get(System.currentTimeMillis());
    }

    /**
     * Get the time for a milliseconds with server-time
     * @param milliseconds need to specify the timestamp
     */
    public Date get(long milliseconds) {
        return new Date(delta() + milliseconds);
    }

    public long timeMillis() {
        return System.currentTimeMillis() + delta();
    }

    public Calendar calendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis());
        return c;
    }

    private boolean ensureValid() {
        return mLastServerTime > 0;
    }

    /**
     * Holder idiom. The instance is created on first getInstance() call, and class initialisation
     * makes that thread-safe.
     */
    private static class Singleton {
        final static DateGetter GETTER = new DateGetter();
    }

}
