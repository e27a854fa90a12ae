/*
 * Callback pair through which the SMS code dialog reports cancel or a confirmed code.
 */
package com.zenbevio.pay.sdk.dialog;

public interface AuthCodeCallback {
    void onCancel();

    void onConfirm(String smscode);
}
