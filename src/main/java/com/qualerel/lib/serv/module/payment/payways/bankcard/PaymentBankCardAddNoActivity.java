/*
 * Lets the member type a bank card number and asks the payment service whether it can be bound
 * before moving on. The text watcher keeps the next button enabled only while the field holds
 * non-blank text. Tapping next passes the number to canBind, which opens the card-info screen in
 * add mode for one response state and shows a prompt dialog for every other reply. The action
 * bar's single menu item opens the supported-bank list, and the field is focused with the soft
 * keyboard requested as soon as the views are set up.
 */
package com.qualerel.lib.serv.module.payment.payways.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.entity.BankCardCanBindReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardCanBindResBody;
import com.qualerel.lib.serv.module.payment.util.EditClearSetter;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.DivisionEditText;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 添加常用银行卡 页面
 */
public class PaymentBankCardAddNoActivity extends BaseSingleMenuItemActivity {
    private static final String TITLE = "添加常用银行卡";

    private DivisionEditText mCardNo;
    private Button mNextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById lookups would
        // otherwise find nothing.
        setContentView(R.layout.payment_bank_card_add_no);
        initViews();
        setActionBarTitle(TITLE);
    }

    /**
     * Returning true marks the click as handled after logging the event and opening the
     * supported-bank list.
     */
    @Override
    protected boolean onMenuItemClick(MenuItem item) {
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "SupportBank");
        startActivity(new Intent(mActivity, PaymentBankCardSupportListActivity.class));
        return true;
    }

    @Override
    protected String getMenuText() {
        // Label of the single menu item whose clicks arrive in onMenuItemClick.
        return "支持的银行";
    }

    private void initViews() {
        mCardNo = (DivisionEditText) findViewById(R.id.card_no);
        mCardNo.addTextChangedListener(watcher);

        mNextBtn = (Button) findViewById(R.id.next);
        // Starts disabled because the field is empty; the watcher enables it once trimmed text is
        // present.
        mNextBtn.setEnabled(false);
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "jf_input_cardno_1");
                // Trimming drops surrounding whitespace, so a number with stray spaces is checked
                // the same as one without.
                canBind(mCardNo.getResult().trim());
            }
        });

        ImageView mEditClearBtn = (ImageView) findViewById(R.id.edit_clear);
        EditClearSetter.set(mCardNo, mEditClearBtn);

        // Focus must be on the field before showIme, since showSoftInput targets mCardNo.
        mCardNo.requestFocus();
        showIme();
    }

    private void showIme() {
        // 显示软键盘
        mCardNo.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after being posted, once onCreate has returned; a null service
                // simply skips showing the keyboard.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mCardNo, 0);
                }
            }
        }, 100);
    }

    /**
     * 是否可绑定
     */
    private void canBind(String cardNo) {
        // The request carries the value returned by PayHelper.encrypt rather than the typed number
        // itself, together with the cached member id.
        BankCardCanBindReqBody reqBody = new BankCardCanBindReqBody();
        reqBody.cardNo = PayHelper.encrypt(cardNo);
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_CAN_BIND);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        // The loading dialog is cancelable; a cancel lands in onCanceled, which does nothing, so
        // the user stays on this screen.
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                BankCardCanBindResBody resBody = jsonResponse.getResponseBody(BankCardCanBindResBody.class);
                if (resBody != null) {
                    // Only state "3" continues, passing the bank name, card number and card type
                    // from the response to the write-info screen; any other state shows the
                    // server's stateDesc. A null body does nothing.
                    if ("3".equals(resBody.state)) { // 通过
                        PaymentBankCardWriteInfoActivity.runAddCardMode(mActivity, resBody.bankName, resBody.cardNo, resBody.cardType);
                    } else {
                        PayHelper.showPromptDialog(mActivity, resBody.stateDesc, R.string.payment_dialog_ok_str);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                // A request-level failure shows the error description in an OK-only prompt dialog.
                PayHelper.showPromptDialog(mActivity, err.getDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // A business error shows the response's own description text in the same kind of
                // prompt.
                PayHelper.showPromptDialog(mActivity, jsonResponse.getRspDesc(), R.string.payment_dialog_ok_str);
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so clearing the field disables the button again; for example
            // "  " trims to empty and disables it.
            mNextBtn.setEnabled(!TextUtils.isEmpty(mCardNo.getResult().trim()));
        }
    };
}
