/*
 * Wraps package, permission and Wi-Fi service lookups; failures in the first two become "" or
 * false.
 */
package com.qualerel.lib.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

/**
 * Application helpers: version name, permission check, system services.
 */
public class AppUtils {

    /** The app's versionName, or "" when it can't be read. */
    public static String getVersion(Context context) {
        // Any failure, including an unknown package or a null context, gives "".
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean checkPermissions(Context context, String permission) {
        // A null context gives false; the check also passes when a process making an IPC call into
        // this one holds the permission.
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
