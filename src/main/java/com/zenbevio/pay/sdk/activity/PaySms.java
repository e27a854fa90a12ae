/*
 * Pays with the card passed in EXTRA_KEY_BANKCARD after an SMS check. The send button asks for a
 * code again, the submit button pays with the code entered, and an SmsReader passes codes from
 * incoming messages to SmsCodeCallback. refreshSubmitState is the only code here that sets the
 * submit button's enabled state.
 */
package com.zenbevio.pay.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.sms.SmsReader;
import com.zenbevio.pay.sdk.store.PayInfoStore;
import com.zenbevio.pay.sdk.util.TimerManager;

/**
 * 短信验证: the SMS code sent for the card (EXTRA_KEY_BANKCARD) is entered (or read from the SMS) and the pay
 * submitted; submit is enabled with a code and the agreement accepted.
 */
public class PaySms extends BaseActivity {
    Button smsButton;
    TextView smsHintText;
    BankCard bankCard;
    EditText smsCodeEdit;
    private CheckBox agreementCheck;
    private Button submitButton;
    private SmsReader smsReader;
    private PayInfo payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payInfo = PayInfoStore.get(payInfoKey);
        bankCard = (BankCard) getIntent().getSerializableExtra("EXTRA_KEY_BANKCARD");
        setContentLayout("ll_pay_sms", "ll_title_sms");
        smsHintText = (TextView) findView("ll_pay_resend_text");
        smsCodeEdit = (EditText) findView("ll_pay_sms_edit");
        smsCodeEdit.addTextChangedListener(new PaySmsTextWatcher(this));
        agreementCheck = (CheckBox) findView("ll_pay_agreement_check");
        agreementCheck.setOnCheckedChangeListener(new PaySmsCheckListener(this));
        smsButton = (Button) findView("ll_pay_sms_send");
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerManager.get(2).start();
                // Like PayMain's SMS button, this starts the shared timer 2 and sends the pay
                // request with an empty code.
                new PaySmsRequestTask(PaySms.this, PaySms.this, payInfo, bankCard, 0).execute(params(""));
            }
        });
        submitButton = (Button) findView("ll_pay_next");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PaySmsPayTask(PaySms.this, PaySms.this, payInfo, bankCard, getStringId("ll_pay_request_msg"))
                        .execute(params(smsCodeEdit.getText().toString().trim()));
            }
        });
        // Runs once here, so the button starts disabled while the code field is empty.
        refreshSubmitState();
        smsReader = new SmsReader(this);
        // setHandler also registers the receiver, so listening starts here and stops in onDestroy.
        smsReader.setHandler(new SmsCodeCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TimerManager.get(2).setListener(new PaySmsCountdownListener(this));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the activity is destroyed keeps the receiver from outliving its
        // context.
        smsReader.release();
        super.onDestroy();
    }

    void refreshSubmitState() {
        // Both must hold: a code of only spaces, or an unchecked agreement, disables submit.
        submitButton.setEnabled(smsCodeEdit.getText().toString().trim().length() > 0 && agreementCheck.isChecked());
    }

    private String[] params(String smsCode) {
        // The CVV2 slot is empty, so CardPayTask.payRequest falls back to bankCard.cvv2.
        return new String[]{payInfo.getBasicInfo().mod_passwd, "", smsCode, ""};
    }
}
