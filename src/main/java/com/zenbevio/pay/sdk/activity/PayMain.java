/*
 * Collects a new card's details for the bank passed in EXTRA_KEY_BANK_ITEM and sends them through
 * two tasks: the SMS button asks for a code with an empty verify code, and next pays with the code
 * typed. card() rebuilds a BankCard from the fields on every click, and params() lays out the four
 * values CardPayTask.payRequest reads. The id type is chosen in IdentifyType and comes back
 * through onActivityResult, and the expiry picker starts at the current month. The SMS button
 * starts timer 2, and onResume gives that timer its listener.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.pay.sdk.dialog.DateSelector;
import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.BankItem;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.store.PayInfoStore;
import com.zenbevio.pay.sdk.util.TimerManager;

import java.util.Calendar;

/**
 * 银行卡信息: the card of the bank that was looked up (EXTRA_KEY_BANK_ITEM) is entered here: number, expiry and
 * CVV2, holder, id, mobile, and the SMS code if one was asked for here; "next" pays with it.
 */
public class PayMain extends BaseActivity {
    /**
     * Request code that tells IdentifyType's result apart in onActivityResult.
     */
    private static final int REQUEST_IDENTIFY = 1;
    int selectedYear;
    int selectedMonth;
    TextView validDateText;
    EditText cardNoEdit;
    Button smsButton;
    private EditText cvv2Edit, nameEdit, idNoEdit, phoneEdit, smsEdit;
    private TextView idTypeText;
    /**
     * Row of IdentifyType.TYPES; it starts at 0, so the first type is shown and sent until the
     * user picks another.
     */
    private int identifyIndex;
    private BankItem bankItem;
    private PayInfo payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payInfo = PayInfoStore.get(payInfoKey);
        bankItem = (BankItem) getIntent().getSerializableExtra("EXTRA_KEY_BANK_ITEM");
        setContentLayout("ll_pay_main", "ll_title_main");
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2, which is stored as 3.
        selectedMonth = now.get(Calendar.MONTH) + 1;
        ((TextView) findView("ll_pay_cardtype_info")).setText(bankItem.bank_name);
        cardNoEdit = (EditText) findView("ll_pay_cardno");
        cardNoEdit.addTextChangedListener(new CardNumberWatcher(this));
        cvv2Edit = (EditText) findView("ll_pay_cvv2_edit");
        cvv2Edit.addTextChangedListener(new BankLookupWatcher(this));
        validDateText = (TextView) findView("ll_pay_vdate");
        validDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the stored year and month.
                DateSelector.show(PayMain.this, selectedYear, selectedMonth, new RegionCallback(PayMain.this));
            }
        });
        nameEdit = (EditText) findView("ll_pay_name");
        idTypeText = (TextView) findView("ll_pay_idtype");
        idTypeText.setText(IdentifyType.TYPES[identifyIndex][1]);
        idTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayMain.this, IdentifyType.class);
                intent.putExtra(IdentifyType.EXTRA_INDEX, identifyIndex);
                startActivityForResult(intent, REQUEST_IDENTIFY);
            }
        });
        idNoEdit = (EditText) findView("ll_pay_idcard");
        phoneEdit = (EditText) findView("ll_pay_phone_edit");
        smsEdit = (EditText) findView("ll_pay_sms_edit");
        smsButton = (Button) findView("ll_pay_sms_send");
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PaySms uses the same timer 2 and starts it the same way; this request carries an
                // empty SMS code.
                TimerManager.get(2).start();
                new PayMainRequestTask(PayMain.this, PayMain.this, payInfo, card(),
                        getStringId("ll_pay_request_msg")).execute(params(""));
            }
        });
        findView("ll_pay_next").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankCard card = card();
                // The card is built once and handed to the task twice; the typed SMS code,
                // trimmed, goes as verify_code.
                new PayMainSmsTask(PayMain.this, PayMain.this, payInfo, card,
                        getStringId("ll_pay_request_msg"), card).execute(params(smsEdit.getText().toString().trim()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TimerManager.get(2).setListener(new PayMainCountdownListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IDENTIFY && resultCode == RESULT_OK) {
            // IdentifyType always sends an intent with RESULT_OK, so data is not null here; 0 is
            // only a fallback.
            identifyIndex = data.getIntExtra(IdentifyType.EXTRA_INDEX, 0);
            idTypeText.setText(IdentifyType.TYPES[identifyIndex][1]);
        }
    }

    /** The card as entered. */
    private BankCard card() {
        BankCard card = new BankCard();
        // Only spaces are removed: "1234 5678" is sent as "12345678".
        card.card_no = cardNoEdit.getText().toString().replace(" ", "");
        card.bank_code = bankItem.bank_code;
        card.acct_name = nameEdit.getText().toString().trim();
        card.id_type = IdentifyType.TYPES[identifyIndex][0];
        card.id_no = idNoEdit.getText().toString().trim();
        card.bind_mob = phoneEdit.getText().toString().trim();
        // The expiry is sent exactly as the picker's text shows it, untrimmed.
        card.vali_date = validDateText.getText().toString();
        card.cvv2 = cvv2Edit.getText().toString().trim();
        return card;
    }

    /**
     * The order must match CardPayTask.payRequest: mod_passwd from the server's BasicInfo, an
     * empty pay password, the SMS code, then the CVV2. A non-empty CVV2 here overrides card.cvv2.
     */
    private String[] params(String smsCode) {
        return new String[]{payInfo.getBasicInfo().mod_passwd, "", smsCode, cvv2Edit.getText().toString().trim()};
    }
}
