/*
 * Each method forwards to the matching android.util.Log level only while the public enabled flag
 * is true.
 */
package com.qualerel.lib.core.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used by the whole tree.
 */
public class LogCat {

    public static boolean enabled = true;

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enabled) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable tr) {
        if (enabled) Log.w(tag, tr);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) Log.e(tag, String.valueOf(msg), tr);
    }

    public static void printf(String tag, String format, Object... args) {
        // With no args the format is logged as it is, so a lone % prints literally; with args,
        // String.format runs and throws on a bad pattern.
        if (enabled) Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
