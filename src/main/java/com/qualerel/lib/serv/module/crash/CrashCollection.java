/*
 * Starts crash collection only in the app's main process, the one whose name equals the package
 * name. It installs the global uncaught-exception handler first, then uploads any crash records
 * that earlier runs saved to disk.
 */
package com.qualerel.lib.serv.module.crash;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * crash日志收集
 */
public class CrashCollection {
    public static void init(Context context) {
        if (isMainProcess(context)) {// 主UI进程初始化异常捕捉和日志收集
            CrashHandler.getInstance().init(context);
            CrashReport.getInstance(context).report();
        }
    }

    /**
     * Finds this process's name by matching its PID in the running-process list. An unmatched PID
     * gives false. Any exception during the lookup, such as a null list, falls through to true, so
     * collection still starts.
     */
    private static boolean isMainProcess(Context context) {
        try {
            String pName = null;
            int pId = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            Iterator<RunningAppProcessInfo> i = list.iterator();
            while (i.hasNext()) {
                RunningAppProcessInfo info = i.next();
                if (info.pid == pId) {
                    pName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(pName)) {
                return TextUtils.equals(pName, context.getPackageName());
            } else {
                return false;
            }
        } catch (Exception exc) {
        }
        return true;
    }
}
