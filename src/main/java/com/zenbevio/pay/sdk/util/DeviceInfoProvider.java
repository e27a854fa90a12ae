/*
 * Reads device identifiers and network facts from Android system services through one shared
 * instance. The first getInstance call builds that instance, and later calls ignore the context
 * they pass. The identifier getters turn a runtime exception into null, the operator name into an
 * empty string, and getNetworkType gives -1 when there is no active network.
 */
package com.zenbevio.pay.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The device facts the pay server is sent. An identifier the system withholds (no permission, no SIM) is null.
 */
public class DeviceInfoProvider {
    private static DeviceInfoProvider instance;
    private final Context context;

    private DeviceInfoProvider(Context context) {
        // Keeps the application context rather than the caller's, so the static instance does not
        // hold on to a screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot build two
     * instances.
     */
    public static synchronized DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoProvider(context);
        }
        return instance;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getImei() {
        try {
            return telephony().getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getImsi() {
        try {
            return telephony().getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The mobile operator's name ("" without a SIM). */
    public String getNetworkName() {
        try {
            return telephony().getNetworkOperatorName();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** ConnectivityManager's type of the active network (TYPE_WIFI, TYPE_MOBILE ...), -1 when offline. */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts the same as being offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
