/*
 * Screen where the user enters an SMS verification code for a bank card. It runs in one of two
 * modes chosen by the "mode" extra: binding a card, or confirming a payment when the extra is
 * "pay". The static launchers fill the intent, and onCreate builds the views, reads the extras
 * through getBundleData and starts a 60-second resend countdown. The submit button sends either a
 * bind-verify or a confirm-pay request, and the resend link sends the SMS request for the current
 * mode. The countDownTimer field is shared by timeDown, reset and onDestroy.
 */
package com.qualerel.lib.serv.module.payment.payways.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.EmptyObject;
import com.qualerel.lib.serv.module.payment.NumberUtil;
import com.qualerel.lib.serv.module.payment.PayTrack;
import com.qualerel.lib.serv.module.payment.entity.BankCardBindVerifyReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardConfirmPayReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardConfirmPayResBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardGetOtherInfoResBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardSendPaySmsReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardSendSmsReqBody;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.util.EditClearSetter;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.payment.util.PaymentHelpDialog;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

/**
 * 银行卡支付，输入／验证手机验证码页面
 */
public class PaymentBankCardVerifyActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Label the resend link shows again when the countdown finishes or when an SMS request fails
     * in reset.
     */
    private static final String TXT_SMS_SEND = "重发验证码";
    private static final String TITLE = "填写验证码";

    public static final String EXTRA_SERIAL_ID = "serial_id";
    /**
     * Key for the confirm serial ID in pay mode; the same value is sent as confirmSerialId in
     * verifyPay and as serialId in sendPaySms.
     */
    public static final String EXTRA_PAYMENT_ID = "confirmSerialId";
    public static final String EXTRA_PHONE_NO = "phone_no";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PAYMENT_REQ = "payment_req";
    /**
     * Key for the string passed as four to runPayMode; after a successful payment it is written to
     * preferences under "pay_last_jin_fu_no".
     */
    public static final String EXTRA_FOUR = "four_card_no";

    /**
     * getBundleData always overwrites this default with the extra. runAddCardMode puts no mode, so
     * this becomes null, but every branch tests "pay".equals(mode), so null still takes the bind
     * path.
     */
    private String mode = "addCard";

    /**
     * Only reference to the running timer: timeDown replaces it, and reset and onDestroy cancel
     * it.
     */
    private CountDownTimer countDownTimer;

    private String mSerialId;
    private PaymentReq mPaymentReq;
    private String paymentId;
    private Button mSubmitBtn;
    private EditText mVerifyView;
    private TextView mSmsResend;
    private String mPhoneNo;
    private TextView mHeadText;
    private TextView mVerifyHelp;
    private ImageView mEditClearBtn;
    /**
     * Keeps submit enabled only while the trimmed input is non-empty. For example, "   " leaves it
     * disabled and " 1234" enables it.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mSubmitBtn.setEnabled(!TextUtils.isEmpty(mVerifyView.getText().toString().trim()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_bank_card_verify);

        // initViews must run before getBundleData, because getBundleData writes to mHeadText and
        // mSubmitBtn; in the other order those fields would still be null.
        initViews();
        getBundleData(getIntent());

        setActionBarTitle(TITLE);

        // The resend link starts locked for 60 seconds on entry, the same as after each resend.
        timeDown();
    }

    /**
     * mode 为 addCard 的跳转
     *
     * @param activity  当前Activity
     * @param serialId  序列ID
     * @param phoneNo   手机号
     */
    public static void runAddCardMode(Activity activity, String serialId, String phoneNo) {
        // Puts no EXTRA_MODE, so mode reads as null and submit goes to bindVerify.
        Intent intent = new Intent(activity, PaymentBankCardVerifyActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_PHONE_NO, phoneNo);
        activity.startActivity(intent);
    }

    /**
     * mode 为 pay 的跳转
     *
     * @param activity  当前Activity
     * @param confirmSerialId  序列ID
     * @param phoneNo   手机号
     * @param paymentReq 支付信息
     */
    public static void runPayMode(Activity activity, String confirmSerialId, String phoneNo, PaymentReq paymentReq, String four) {
        // Sets mode to "pay" and carries the serializable PaymentReq that verifyPay reads all
        // order fields from.
        Intent intent = new Intent(activity, PaymentBankCardVerifyActivity.class);
        intent.putExtra(EXTRA_PAYMENT_ID, confirmSerialId);
        intent.putExtra(EXTRA_PHONE_NO, phoneNo);
        intent.putExtra(EXTRA_MODE, "pay");
        intent.putExtra(EXTRA_PAYMENT_REQ, paymentReq);
        intent.putExtra(EXTRA_FOUR, four);
        activity.startActivity(intent);
    }


    /**
     * Locks the resend link and counts down 60000 ms in 1000 ms ticks; the link is re-enabled only
     * in onFinish or in reset.
     */
    private void timeDown() {
        mSmsResend.setEnabled(false);
        mSmsResend.setTextColor(getResources().getColor(R.color.main_white));
        // Each call creates a new timer and overwrites the field without cancelling the previous
        // one.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 剩余秒数
                int time = (int) (millisUntilFinished / 1000L);
                // Integer division drops the fraction. For example, 45500 ms left shows "45s后可重发".
                mSmsResend.setText(time + "s" + "后可重发");
            }

            // Restores the clickable link, the secondary colour and the resend label.
            @Override
            public void onFinish() {
                // 倒计时结束，恢复重发按钮
                mSmsResend.setEnabled(true);
                mSmsResend.setTextColor(getResources().getColor(R.color.main_secondary));
                mSmsResend.setText(TXT_SMS_SEND);
            }
        };
        countDownTimer.start();
    }

    /**
     * 初始化控件，绑定监听器
     */
    private void initViews() {
        mSubmitBtn = (Button) findViewById(R.id.submit);
        mSubmitBtn.setOnClickListener(this);
        // Submit stays disabled until the watcher sees non-blank text.
        mSubmitBtn.setEnabled(false);
        mVerifyView = (EditText) findViewById(R.id.validate_code);
        mVerifyView.addTextChangedListener(watcher);
        mSmsResend = (TextView) findViewById(R.id.sms_send);
        mSmsResend.setOnClickListener(this);

        mHeadText = (TextView) findViewById(R.id.text_head);
        mVerifyHelp = (TextView) findViewById(R.id.verify_help);
        mVerifyHelp.setOnClickListener(this);
        mEditClearBtn = (ImageView) findViewById(R.id.edit_clear);
        // Pairs the clear icon with the code field.
        EditClearSetter.set(mVerifyView, mEditClearBtn);
        mVerifyView.requestFocus();
        showIme();
    }

    private void showIme() {
        // Shows the keyboard 100 ms later through the field's message queue instead of inside
        // onCreate. The null check skips the call if no input service is returned.
        mVerifyView.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mVerifyView, 0);
                }
            }
        }, 100);
    }
    /**
     * 从Bundle获取数据
     */
    private void getBundleData(Intent intent) {
        // Only runAddCardMode sets this, so it is null in pay mode.
        mSerialId = intent.getStringExtra(EXTRA_SERIAL_ID);
        mPhoneNo = intent.getStringExtra(EXTRA_PHONE_NO);
        // If the phone extra is missing, a generic message replaces the masked number.
        if (mPhoneNo != null) {
            mHeadText.setText("验证码已发送至" + NumberUtil.hideNumber(mPhoneNo, "*", 3, 4));
        } else {
            mHeadText.setText("验证码已发送至银行预留手机号");
        }

        // Only runPayMode puts this extra. In add-card mode it is null, and verifyPay would
        // dereference it.
        mPaymentReq = ((PaymentReq) intent.getSerializableExtra(EXTRA_PAYMENT_REQ));
        mode = intent.getStringExtra(EXTRA_MODE);
        paymentId = intent.getStringExtra(EXTRA_PAYMENT_ID);
        // Only pay mode relabels the button; add-card mode keeps the layout's label.
        if ("pay".equals(mode)) {
            mSubmitBtn.setText("验证并支付");
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch sends a tracking event first and then dispatches by id. Submit and resend
        // also split on mode.
        int i = v.getId();
        if (i == R.id.submit) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "jf_no_right");
            if ("pay".equals(mode)) {
                verifyPay();
            } else {
                bindVerify();
            }

        } else if (i == R.id.sms_send) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "jf_resend_no");
            if ("pay".equals(mode)) {
                sendPaySms();
            } else {
                sendSms();
            }

        } else if (i == R.id.verify_help) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "yz_yzm_no");
            getTip();

        }
    }

    private void getTip() {
        // Asks for the help text with an empty request body. The dialog opens only when a body is
        // parsed, and errors, cancellation and business errors are ignored.
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_GET_OTHER_INFO);

        EmptyObject reqBody = new EmptyObject();
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                BankCardGetOtherInfoResBody body = jsonResponse.getResponseBody(BankCardGetOtherInfoResBody.class);
                if (body != null) {
                    showHelpDialog(body.noticeText);
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {

            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }
        });
    }

    private void showHelpDialog(String noticeText) {
        PaymentHelpDialog dialog = new PaymentHelpDialog(mActivity, "未收到验证码", noticeText);
        dialog.show();
    }

    private void sendPaySms() {
        timeDown();

        BankCardSendPaySmsReqBody reqBody = new BankCardSendPaySmsReqBody();
        // Pay-mode resend reuses the confirm serial ID, not mSerialId.
        reqBody.serialId = paymentId;

        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_SEND_PAY_SMS);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        // The progress dialog cannot be cancelled here, unlike the verify requests. Success does
        // nothing, so the countdown started above keeps running.
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                // Any failure stops the countdown and unlocks resend at once, so the user can
                // retry without waiting 60 seconds.
                reset();
                UiKit.showToast(err.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                reset();
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
            }
        });
    }

    /**
     * Builds the confirm-pay body from the code typed by the user, the confirm serial ID, the
     * member ID in MemoryCache and the fields of mPaymentReq.
     */
    private void verifyPay() {
        String code = mVerifyView.getText().toString().trim();

        BankCardConfirmPayReqBody reqBody = new BankCardConfirmPayReqBody();
        reqBody.batchOrderId = mPaymentReq.batchOrderId;
        reqBody.confirmSerialId = paymentId;
        reqBody.goodsDesc = mPaymentReq.goodsDesc;
        reqBody.goodsName = mPaymentReq.goodsName;
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.mobile = mPaymentReq.mobile;
        reqBody.orderId = mPaymentReq.orderId;
        reqBody.orderSerialId = mPaymentReq.orderSerialId;
        reqBody.orderIdList = mPaymentReq.orderIdList;
        reqBody.serialIdList = mPaymentReq.serialIdList;
        reqBody.payInfo = mPaymentReq.payInfo;
        reqBody.projectTag = mPaymentReq.projectTag;
        // Fixed request type sent with every confirm-pay call.
        reqBody.requestType = "2";
        reqBody.totalAmount = mPaymentReq.totalAmount;
        reqBody.validCode = code;


        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_CARD_CONFIRM_PAY);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                BankCardConfirmPayResBody body = jsonResponse.getResponseBody(BankCardConfirmPayResBody.class);
                // A null body ends the call with no UI change.
                if (body != null) {
                    // Only payStatus "3" is handled as success. It caches the amounts and coupon
                    // data for PaySuccessView, posts PaymentFinishEvent, records the EXTRA_FOUR
                    // value and closes the screen. Any other status shows body.result and stays on
                    // the page so the code can be retried.
                    if ("3".equals(body.payStatus)) {
                        PaySuccessView.cacheData(body.actualAmount, body.couponAmount, body.couponDesc, "", "");
                        EventBus.getDefault().post(new PaymentFinishEvent(0, "jfcard"));
                        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "yz_success_" + mPaymentReq.projectTag);
                        SharedPreferencesUtils.getInstance().putString("pay_last_jin_fu_no", getIntent().getStringExtra(EXTRA_FOUR));
                        // Written with putString and then committed with commitValue, so the value
                        // is stored before finish runs.
                        SharedPreferencesUtils.getInstance().commitValue();
                        finish();
                    } else {
                        PayHelper.showPromptDialog(mActivity, body.result, R.string.payment_dialog_ok_str);
                        PayTrack.trackPayError(mActivity, "jfcard", mPaymentReq, body.payStatus, body.result);
                        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "yz_error_" + body.result);
                    }

                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                PayHelper.showPromptDialog(mActivity, err.getDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The business error is tracked with the server's code and description, and then
                // that description is shown in a prompt dialog.
                PayTrack.trackPayError(mActivity, "jfcard", mPaymentReq, jsonResponse.getRspCode(), jsonResponse.getRspDesc());
                PayHelper.showPromptDialog(mActivity, jsonResponse.getRspDesc(), R.string.payment_dialog_ok_str);
            }
        });
    }

    /**
     * Cancels the timer so a later onFinish or onTick cannot overwrite the state restored here,
     * then sets the same look onFinish would.
     */
    private void reset() {
        mSmsResend.setEnabled(true);
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        mSmsResend.setTextColor(getResources().getColor(R.color.main_secondary));
        mSmsResend.setText(TXT_SMS_SEND);
    }

    /**
     * Same flow as sendPaySms, for add-card mode, using mSerialId and the send-SMS endpoint.
     */
    private void sendSms() {
        timeDown();

        BankCardSendSmsReqBody reqBody = new BankCardSendSmsReqBody();
        reqBody.serialId = mSerialId;

        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_SEND_SMS);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                reset();
                UiKit.showToast(err.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                reset();
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
            }
        });
    }

    /**
     * Sends the trimmed code as dynamicCode together with the bind serial ID. On success it shows
     * a toast and returns to the card list.
     */
    private void bindVerify() {
        String code = mVerifyView.getText().toString().trim();

        BankCardBindVerifyReqBody reqBody = new BankCardBindVerifyReqBody();
        reqBody.serialId = mSerialId;
        reqBody.dynamicCode = code;

        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_BIND_VERIFY);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "yz_success_wode");
                UiKit.showToast("添加成功", mActivity);
                back2CardListActivity();
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                PayHelper.showPromptDialog(mActivity, err.getDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business errors show the server description and keep the user here to re-enter
                // the code.
                PayHelper.showPromptDialog(mActivity, jsonResponse.getRspDesc(), R.string.payment_dialog_ok_str);
            }
        });
    }

    protected void back2CardListActivity() {
        //添加成功，跳转到银行卡列表
        Intent intent = new Intent(mActivity, PaymentBankCardListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so ticks stop touching views after the activity is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Neither launcher here sets "favorite_pay", so it defaults to false and back behaves
        // normally unless a caller sets it to true.
        boolean isFavorite = intent.getBooleanExtra("favorite_pay", false);
        if (isFavorite) {
            showCancelDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showCancelDialog() {
        // Asks for confirmation before leaving; the dialog gets 0 plus the prompt text and the "否"
        // and "是" button labels.
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // Only the "BTN_RIGHT" type closes the screen; any other type leaves it open.
                if (sType.equals("BTN_RIGHT")) {
                    finish();
                }
            }
        }, 0, "是否放弃使用该银行卡支付？", "否", "是");
        dialog.showdialog();
    }
}
