/*
 * Handles the OK button of a cancel confirmation dialog: it closes the dialog, then marks the
 * payment as cancelled by the user with result code 1006.
 */
package com.zenbevio.pay.sdk.activity;

import com.zenbevio.pay.sdk.dialog.CommonDialog;
import com.zenbevio.pay.sdk.dialog.OkCallback;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;

/**
 * 取消支付
 */
class CancelPayListener implements OkCallback {
    final BaseActivity activity;
    private final CommonDialog dialog;
    private final PayInfo payInfo;

    CancelPayListener(BaseActivity activity, CommonDialog dialog,
                      PayInfo payInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.payInfo = payInfo;
    }

    /*
     * （non-Javadoc）
     * 
     * @see com.zenbevio.pay.sdk.dialog.OkCallback#onOk()
     */
    @Override
    public void onOk() {
        dialog.dismiss();
        // Code 1006 is the same result PluginSmsCallback records when the SMS dialog is cancelled.
        payInfo.setPayResult(new PayResult(
                "{'ret_code':'1006','ret_msg':'用户中途取消支付操作!'}"));
    }
}
