/*
 * Works out this process's name and whether it is the app's main process, caching each answer in
 * static fields. isMainProcess compares the current name with getMainProcessName and the package
 * name. getMainProcessName takes the process of the package's ACTION_MAIN activity and falls back
 * to the package name. getCurProcessName matches the pid in the running-process list and falls
 * back to reading /proc.
 */
package com.qualerel.lib.serv.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * ProcessUtil
 */
public class ProcessUtil {

    private static final String TAG = ProcessUtil.class.getSimpleName();

    /**
     * Tri-state cache: -1 not yet known, 0 not main, 1 main.
     */
    private static int isMainProcess = -1;

    private static String mainProcessName;

    private static String currentProcessName;

    public static boolean isMainProcess(Context context) {
        boolean ret = true;
        // Once decided, the answer is reused without checking the context again.
        if (isMainProcess >= 0) {
            ret = isMainProcess == 1;
        } else {
            String currentProcess = getCurProcessName(context);
            // An empty or null current name is stored as not main for the life of the process.
            if (TextUtils.isEmpty(currentProcess)) {
                isMainProcess = 0;
                ret = false;
            } else {
                String mainPrcocessName = getMainProcessName(context);
                String packageName = context.getPackageName();
                Log.i(TAG, "current process name:" + currentProcess + "---main process name:" + mainPrcocessName);
                // For example, a current name of "pkg:remote" equals neither "pkg" nor a main
                // process of "pkg", so it is not main.
                ret = (currentProcess.equals(mainPrcocessName))
                        || currentProcess.equals(packageName);

                if (ret) {
                    isMainProcess = 1;
                } else {
                    isMainProcess = 0;
                }
            }
        }
        return ret;

    }

    /**
     * 获取主进程信息
     *
     * @param context
     * @return
     */
    public static String getMainProcessName(Context context) {
        // Only a non-empty name is cached, so a failed lookup is retried on the next call.
        if (!TextUtils.isEmpty(mainProcessName)) {
            return mainProcessName;
        }

        Intent it = new Intent(Intent.ACTION_MAIN);
        String packageName = context.getPackageName();
        Log.i(TAG, "current context packageName:" + packageName);
        it.setPackage(packageName);
        PackageManager pm_ = context.getPackageManager();
        // Finds the activity that handles ACTION_MAIN within this package; its declared process
        // name is taken as the main one.
        ResolveInfo ri_ = pm_.resolveActivity(it, PackageManager.GET_RESOLVED_FILTER);
        if (ri_ != null && ri_.activityInfo != null) {
            mainProcessName = ri_.activityInfo.processName;
        }
        // A missing name, or one containing "system", is replaced by the package name.
        if (TextUtils.isEmpty(mainProcessName) || mainProcessName.contains("system")) {
            // 无法拿到的话，我们一般用包名这个值
            mainProcessName = context.getPackageName();
        }
        return mainProcessName;
    }

    /**
     * 获取当前进程名称信息 用作判断当前进程是否是主进程的手段。
     *
     * @param context
     * @return
     */
    public static String getCurProcessName(Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns "" without caching, so isMainProcess then records 0.
        if (mActivityManager == null) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
        if (appProcessList == null || appProcessList.isEmpty()) {
            // 拿不到进程列表，我们便用/proc/cmdline 里面读取
            return getProcessNameFromProc();
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.pid == pid) {
                currentProcessName = appProcess.processName;
                return currentProcessName;
            }
        }
        // With no pid match, this is whatever was cached before, which can be null or empty.
        return currentProcessName;
    }

    /**
     * Reads /proc/<pid>/cmdline, whose arguments are NUL-separated; reading stops at the first NUL
     * or at the end of the file, leaving just the process name.
     */
    private static String getProcessNameFromProc() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
