// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.channel.util.YWLog), which can't be had: writes to android.util.Log.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
