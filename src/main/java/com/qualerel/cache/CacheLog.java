/*
 * Formats and prints debug messages at ASSERT priority, but only while LOGGER_FLAG is on;
 * Cache.debugLog turns it on.
 */
package com.qualerel.cache;

import android.util.Log;

/**
 *
 * log工具类,属于调试模式的附加功能
 *
 */
public class CacheLog {

    public static boolean LOGGER_FLAG = false;

    public static void printf(String tag, String logDesc, Object... infoArgs){
        if(LOGGER_FLAG){
            Log.println(Log.ASSERT, tag, String.format(logDesc, infoArgs));
        }
    }
}
