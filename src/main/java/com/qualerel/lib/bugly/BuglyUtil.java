/*
 * Starts crash reporting with the app id and debug flag, then tags later reports with the given
 * user and device identifiers.
 */
package com.qualerel.lib.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly崩溃上报初始化
 */
public class BuglyUtil {

    public static void initBugly(Context context, String appId, String userId, String deviceId, boolean isDebug) {
        CrashReport.initCrashReport(context, appId, isDebug);
        CrashReport.setUserId(userId);
        CrashReport.setDeviceId(deviceId);
    }
}
