// Stand-in for the Lianlian pay SDK's launcher (MobileSecurePayer): the SDK can't be had, so a payment
// ends as cancelled by the user (ret_code "1006"), in the SDK's result format. Only a test may set result.
package com.qualerel.lib.serv.module.payment.lianlianutil;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayerLianlian {

    public static String result = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\"}";

    public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTest) {
        handler.sendMessage(handler.obtainMessage(what, result));
        return true;
    }
}
