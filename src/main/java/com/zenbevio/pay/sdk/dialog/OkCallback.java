/*
 * Single-method callback fired by CommonDialog's OK button.
 */
package com.zenbevio.pay.sdk.dialog;

public interface OkCallback {
    void onOk();
}
