/*
 * Single-method callback used by PayDialog when its OK button is pressed.
 */
package com.zenbevio.pay.sdk.dialog;

public interface ConfirmCallback {
    void onConfirm();
}
