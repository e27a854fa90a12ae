package com.qualerel.netframe.exception;

import android.util.Log;

/**
 * Logs exceptions the framework swallows.
 */
public class ExceptionLogger {

    public static void errLogger(Throwable e) {
        Log.w("netframe", e);
    }
}
