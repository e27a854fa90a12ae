/*
 * Reads connectivity and SIM information and reduces it to small codes or labels. Type queries all
 * go through activeInfo and getType, and the extra type and name methods only delegate, so they
 * always agree. Permission errors and missing services are reported as no network, 0 or "" instead
 * of as exceptions.
 */
package com.qualerel.lib.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network state. Type codes: 0 none, 1 2G, 2 3G, 3 4G, 4 WiFi.
 */
public class Network {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;
    public static final int TYPE_WIFI = 4;

    /**
     * Null when there is no context, no connectivity service or no active network, or when the
     * caller lacks permission to ask (SecurityException).
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** The type code of the active network (see class comment). */
    public static int getType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Ethernet is folded into the WiFi code, so a wired device reports TYPE_WIFI.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_4G;
            // Every other subtype lands here, including NETWORK_TYPE_UNKNOWN and HSPA, so an
            // unrecognised cellular link reports 3G.
            default:
                return TYPE_3G;
        }
    }

    /**
     * Gives the same result as getType; getNetWorkEnum below is a third name for it.
     */
    public static int getNetworkType(Context context) {
        return getType(context);
    }

    public static int getNetWorkEnum(Context context) {
        return getType(context);
    }

    /** "2G", "3G", "4G", "WIFI" or "unknown". */
    public static String getNetWorkType(Context context) {
        // TYPE_NONE falls through to default, so no connection reads as "unknown" and has no word
        // of its own.
        switch (getType(context)) {
            case TYPE_2G:
                return "2G";
            case TYPE_3G:
                return "3G";
            case TYPE_4G:
                return "4G";
            case TYPE_WIFI:
                return "WIFI";
            default:
                return "unknown";
        }
    }

    public static String getTypeName(Context context) {
        return getNetWorkType(context);
    }

    /** 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom (from the SIM operator code). */
    public static int getSimOperatorType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            // A null service or a null operator gives 0, and so does any exception, through the
            // empty catch.
            if (op == null) {
                return 0;
            }
            if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
                return 1;
            }
            if (op.equals("46001") || op.equals("46006")) {
                return 2;
            }
            if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
                return 3;
            }
        } catch (Exception e) {
        }
        // Reached for any unmatched code, including an empty string.
        return 0;
    }

    /** The first non-loopback IPv4 address of this device, or "" when there is none. */
    public static String getPsdnIp() {
        try {
            Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
            // Interfaces and addresses are taken in enumeration order, so when there are several
            // IPv4 links the first one listed wins; whether an interface is up is not checked.
            while (ifs != null && ifs.hasMoreElements()) {
                Enumeration<InetAddress> addrs = ifs.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress a = addrs.nextElement();
                    // Skips 127.x addresses and every IPv6 address.
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
