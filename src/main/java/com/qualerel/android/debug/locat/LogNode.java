package com.qualerel.android.debug.locat;

/**
 * Sink that receives each log message with its priority, tag and throwable.
 */
public interface LogNode {

    /**
     * Outputs a log message.
     */
    void println(int priority, String tag, String msg, Throwable tr);
}
