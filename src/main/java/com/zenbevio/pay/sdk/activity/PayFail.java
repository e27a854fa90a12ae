package com.zenbevio.pay.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.store.PayInfoStore;

/**
 * 支付失败: shows why the pay failed (EXTRA_KAY_PAYRESULT); leaving it, by its button or back, hands that
 * result to the merchant and ends the payment.
 */
public class PayFail extends BaseActivity {
    private PayResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = (PayResult) getIntent().getSerializableExtra("EXTRA_KAY_PAYRESULT");
        setContentLayout("ll_pay_fail", "ll_title_fail");
        ((TextView) findView("ll_pay_fail_msg")).setText(result.getRet_msg());
        findView("ll_pay_fail_other").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    @Override
    void handleClick() {
        PayInfoStore.get(payInfoKey).setPayResult(result);
    }
}
