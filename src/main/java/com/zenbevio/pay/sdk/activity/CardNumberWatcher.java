/*
 * Reformats the card number field through FormatUtils after every edit, keeping the cursor where
 * the formatter places it.
 */
package com.zenbevio.pay.sdk.activity;

import android.text.Editable;

import com.zenbevio.pay.sdk.util.EditState;
import com.zenbevio.pay.sdk.util.FormatUtils;
import com.zenbevio.pay.sdk.util.TextWatcherImpl;

/**
 * 银行卡号输入监听器
 */
class CardNumberWatcher extends TextWatcherImpl {
    final PayMain payMain;

    CardNumberWatcher(PayMain payMain) {
        this.payMain = payMain;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher detaches itself first, because setText would otherwise call afterTextChanged
        // again and loop; it is re-attached only after the cursor is restored.
        payMain.cardNoEdit.removeTextChangedListener(this);
        EditState number = new EditState(s.toString(),
                payMain.cardNoEdit.getSelectionStart());
        FormatUtils.formatCardNumber(number);
        payMain.cardNoEdit.setText(number.text);
        payMain.cardNoEdit.setSelection(number.selection);
        payMain.cardNoEdit.addTextChangedListener(this);
    }
}
