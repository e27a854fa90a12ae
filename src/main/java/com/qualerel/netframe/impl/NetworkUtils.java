/*
 * Answers whether the device has a connected active network; HttpTaskWrapper.sendWithNet uses this
 * before sending. The answer is false when the Context is null, when the app lacks
 * ACCESS_NETWORK_STATE, or when no network is active.
 */
package com.qualerel.netframe.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络公共方法
 */
class NetworkUtils {

    public static boolean checkPermissions(Context ctx, String permission) {
        if (ctx != null) {
            PackageManager pm = ctx.getPackageManager();
            // The permission is checked for the app's own package, and only an explicit grant
            // counts.
            if (pm.checkPermission(permission, ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static ConnectivityManager getConnectyvityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkInfo getNetworkInfo(Context mContext) {
        // Without the permission this returns null, so isConnected reports false and requests fail
        // with -50 even when a network is available.
        if (checkPermissions(mContext, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return getConnectyvityManager(mContext).getActiveNetworkInfo();
        }
        return null;
    }

    public static boolean isConnected(Context mContext) {
        if (mContext != null) {
            NetworkInfo info = getNetworkInfo(mContext);
            if (info != null) {
                // A network can be active but not yet connected, so the connected state is checked
                // explicitly.
                return info.isConnected();
            }
        }
        return false;
    }
}
