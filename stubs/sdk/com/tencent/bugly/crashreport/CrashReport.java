// Stand-in for the Bugly crash-report SDK's CrashReport (com.tencent.bugly.crashreport; the SDK can't be had):
// it keeps the app id, user and device the app hands over and uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    static String sAppId;
    static String sUserId;
    static String sDeviceId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }
}
