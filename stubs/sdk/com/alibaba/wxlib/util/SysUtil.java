// Stand-in for the Alibaba OpenIM SDK (com.alibaba.wxlib.util.SysUtil), which can't be had: process checks against the running processes.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class SysUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    private static String currentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** The SDK's push service runs in the ":TcmsService" process. */
    public static boolean isTCMSServiceProcess(Context context) {
        return currentProcessName(context).endsWith(":TcmsService");
    }

    public static boolean isMainProcess() {
        return application == null || currentProcessName(application).equals(application.getPackageName());
    }
}
