// Stand-in for the TalkingData analytics SDK's TCAgent (com.tendcloud.tenddata; the SDK can't be had): nothing is
// sent anywhere; events are only logged when LOG_ON is set.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channelId) {
        log("init " + channelId);
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        log("event " + eventId + " " + eventLabel);
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    private static void log(String msg) {
        if (LOG_ON) {
            Log.d("TCAgent", msg);
        }
    }
}
