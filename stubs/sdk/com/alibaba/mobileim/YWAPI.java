// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.YWAPI), which can't be had: keeps the application and one kit per user.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;

public class YWAPI {
    static Application application;
    static String appKey;
    static boolean logOutput;
    private static final HashMap<String, YWIMKit> kits = new HashMap<>();

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    public static void enableSDKLogOutput(boolean enable) {
        logOutput = enable;
    }

    /** The kit of the user signed in now, or null (the SDK's own screens read it). */
    public static synchronized YWIMKit getLoggedInKit() {
        for (YWIMKit kit : kits.values()) {
            if (kit.getIMCore().getLoginState() == com.alibaba.mobileim.login.YWLoginState.success) {
                return kit;
            }
        }
        return null;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        YWIMKit kit = kits.get(userId + "/" + key);
        if (kit == null) {
            kit = new YWIMKit(userId, key);
            kits.put(userId + "/" + key, kit);
        }
        return kit;
    }
}
