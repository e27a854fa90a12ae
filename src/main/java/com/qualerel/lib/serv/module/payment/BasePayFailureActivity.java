/*
 * Shows a payment-failure screen with a tip line, a tappable hint and a pay-again button, and the
 * activity is itself the click listener for the hint and the button. Tapping the hint opens a dial
 * dialog from ListDialogUtil, and tapping pay-again closes this screen. Subclasses fill the tip
 * through setFailureTip once onCreate has bound the views.
 */
package com.qualerel.lib.serv.module.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;

public class BasePayFailureActivity extends BaseActionBarActivity implements View.OnClickListener {
    public TextView mFailureHint;
    private TextView mFailureTipText;
    private TextView mPayAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_failure_activity);
        setActionBarTitle("支付失败");
        initView();
    }

    private void initView() {
        mFailureTipText = (TextView) findViewById(R.id.tv_failure_tips);
        mFailureHint = (TextView) findViewById(R.id.tv_failure_hint);
        mPayAgain = (TextView) findViewById(R.id.tv_pay_again);

        mFailureHint.setOnClickListener(this);
        mPayAgain.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_failure_hint) {
            ListDialogUtil.showTongchengDialDialog(this);
        } else if (v.getId() == R.id.tv_pay_again) {
            finish();
        }
    }

    /**
     * Falls back to defText when the given tip is null or empty, so setFailureTip(null, "x") shows
     * "x". It must run after onCreate, because mFailureTipText is only assigned in initView.
     */
    protected void setFailureTip(String failureTipText, String defText) {
        mFailureTipText.setText(TextUtils.isEmpty(failureTipText) ? defText : failureTipText);
    }
}
