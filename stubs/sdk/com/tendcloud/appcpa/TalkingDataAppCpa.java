// Stand-in for the TalkingData ad-tracking SDK's TalkingDataAppCpa (com.tendcloud.appcpa; the SDK can't be had):
// nothing is sent anywhere; each call is only logged.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingDataAppCpa";

    public static void init(Context context, String appId, String channelId) {
        Log.d(TAG, "init " + channelId);
    }

    public static void onRegister(String accountId) {
        Log.d(TAG, "register " + accountId);
    }

    public static void onLogin(String accountId) {
        Log.d(TAG, "login " + accountId);
    }

    public static void onReceiveDeepLink(String link) {
        Log.d(TAG, "deep link " + link);
    }

    public static void onPlaceOrder(String accountId, Order order) {
        Log.d(TAG, "order " + accountId + " " + order);
    }

    public static void onOrderPaySucc(String accountId, String orderId, int amount, String currency, String payType) {
        Log.d(TAG, "paid " + accountId + " " + orderId + " " + amount + " " + currency + " " + payType);
    }

    public static void onViewItem(String id, String category, String name, int unitPrice) {
        Log.d(TAG, "view " + id + " " + category + " " + name + " " + unitPrice);
    }
}
