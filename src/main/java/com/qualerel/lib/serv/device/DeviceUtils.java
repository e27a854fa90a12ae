/*
 * Static helpers that read device identity and hardware traits from Android system services and
 * build constants. getDeviceId resolves an id through the memory cache, then shared preferences,
 * then the Android id, the telephony device id and finally a random UUID, persisting the value it
 * finds. getIMEI, getAndroidId and getMacAddress return null when a permission check fails or no
 * context is given.
 */
package com.qualerel.lib.serv.device;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceUtils {

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceId() {
        String deviceid = MemoryCache.Instance.deviceId;
        // An empty cached value or "00" counts as unset and triggers a fresh lookup; the value
        // found here is returned but not written back to the memory cache.
        if (!TextUtils.isEmpty(deviceid) && !"00".equals(deviceid)) {
            return deviceid;
        } else {
            try {
                Context app = TongChengDiaryApplication.getInstance().getApplicationContext();
                SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
                deviceid = shPrefUtils.getString("deviceid", "");
                if (TextUtils.isEmpty(deviceid)) {
                    // 设备唯一标识 android_id
                    deviceid = android.provider.Settings.Secure.getString(
                            app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    // A missing Android id or that one fixed value is not used, so the telephony
                    // device id is tried next.
                    if (TextUtils.isEmpty(deviceid)
                            || "9774d56d682e549c".equals(deviceid)) {
                        TelephonyManager tManager = (TelephonyManager) app
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        // Without phone-state permission this call can throw; the exception falls
                        // to the catch below, which returns a random id without persisting it.
                        deviceid = tManager.getDeviceId();
                    }
                    // 如果依旧为空则生成唯一id
                    if (TextUtils.isEmpty(deviceid)) {
                        deviceid = UUID.randomUUID().toString();
                        // Dashes are removed, leaving the 32 hex digits of the UUID.
                        deviceid = deviceid.replaceAll("-", "");
                    }
                    // Only the first resolved id is saved; later calls read it back from
                    // preferences.
                    shPrefUtils.putString("deviceid",
                            deviceid);
                    shPrefUtils.commitValue();
                }
            } catch (Exception e) {
                deviceid = UUID.randomUUID().toString();
                deviceid = deviceid.replaceAll("-", "");
            } catch (Throwable e) {
            }
            return deviceid;
        }
    }


    /**
     * 获取手机IMEI号码
     *
     * @return the imei
     */
    public static String getIMEI(Context context) {
        String imei = null;
        // Returns null without touching the telephony service when the permission check fails.
        if (AppUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        }
        return imei;
    }

    /**
     * 获取Android Id.
     *
     * @param cxt the cxt
     * @return the android id
     */
    public static String getAndroidId(Context cxt) {
        // A null context yields null rather than throwing.
        if (cxt == null) {
            return null;
        }
        String androidId = Settings.Secure.getString(cxt.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * 判断模拟器
     */
    public static boolean isEmulator(Context context) {
        boolean emulator = false;

        try {
            String imei = getIMEI(context);
            // A fixed placeholder IMEI or an SDK model name marks an emulator; the IMEI test runs
            // only when getIMEI could read one.
            if (imei != null && imei.equals("000000000000000")) {
                emulator = true;
            } else if (Build.MODEL.equals("sdk")
                    || Build.MODEL.equals("google_sdk")) {
                emulator = true;
            }
        } catch (Exception e) {
            // Any exception, such as a failed telephony read, counts as not an emulator.
            emulator = false;
        }
        return emulator;
    }

    /**
     * 获取当前CPU Abi
     */
    public static String getCpuAbi() {
        // Above API 20 the first entry of SUPPORTED_ABIS, the preferred ABI, is used; older
        // releases offer only CPU_ABI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            return Build.SUPPORTED_ABIS[0];
        } else {
            return Build.CPU_ABI;
        }
    }

    /**
     * 获取Mac信息
     */
    public static String getMacAddress(Context context) {
        String macAddress = null;

        if (AppUtils.checkPermissions(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            WifiManager wm = AppUtils.getWifiManager(context);
            // The connection info can be null, in which case the method returns null.
            WifiInfo wInfo = wm.getConnectionInfo();
            if (null != wInfo) {
                macAddress = wInfo.getMacAddress();
            }
        }

        return macAddress;
    }

    /**
     * 判断设备是否有smart bar，也就是虚拟按键
     */
    public static boolean hasSmartBar() {
        try {
            // 反射查找Build.hasSmartBar()
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (NoSuchMethodException e) {
        }
        return false;
    }
}
