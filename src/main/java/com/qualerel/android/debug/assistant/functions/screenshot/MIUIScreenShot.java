/*
 * Detects MIUI by reading a system property, and asks the system for a full-screen screenshot by
 * sending a broadcast.
 */
package com.qualerel.android.debug.assistant.functions.screenshot;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * MIUI 系统截屏：由系统截取整个屏幕并存入系统相册
 */
public class MIUIScreenShot {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String ACTION_CAPTURE_SCREENSHOT = "android.intent.action.CAPTURE_SCREENSHOT";

    public static boolean isMIUI() {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection, and any
            // failure along the way counts as not MIUI.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            // A non-empty version-name property counts as MIUI; the empty default comes back when
            // the property is absent.
            return !TextUtils.isEmpty((String) get.invoke(null, KEY_MIUI_VERSION_NAME, ""));
        } catch (Exception e) {
            return false;
        }
    }

    public static void screenShot(Context context) {
        // Only sends the broadcast; it neither checks isMIUI nor reports whether a screenshot was
        // taken.
        context.sendBroadcast(new Intent(ACTION_CAPTURE_SCREENSHOT));
    }
}
