// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): no Alipay here, so every payment
// ends as cancelled by the user (unpaid), in the SDK's own result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the SDK and answers "resultStatus={6001}" (user cancelled).
     */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
