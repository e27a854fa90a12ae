/*
 * Runs the final step of a credit-card payment: the user enters an SMS verification code and the
 * screen submits the payment with it. The caller passes the order request and card details as
 * intent extras, and onCreate reads them back. A 60-second countdown locks the resend button as
 * soon as the screen opens and again on each resend. Resend-request failures call reset to unlock
 * the button early. The pay button is enabled only while the code field holds non-blank text. A
 * successful payment caches the result, posts a PaymentFinishEvent and closes the screen; a code
 * of "125" shows an in-page snack bar instead, which the next edit of the code field hides.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.payment.PayTrack;
import com.qualerel.lib.serv.module.payment.entity.JiaohangGetMessageCodeReqBody;
import com.qualerel.lib.serv.module.payment.entity.JiaohangGetMessageCodeResponseBody;
import com.qualerel.lib.serv.module.payment.entity.JiaohangPayReqBody;
import com.qualerel.lib.serv.module.payment.entity.JiaohangPayResponse;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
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
 * 交通银行信用卡支付
 */
public class PaymentBankCommCreditCardVerifyActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by runBankCommCreditCardPayActivity, which writes them, and
     * onCreate, which reads them; both sides must use the same constant.
     */
    public static final String EXTRA_CARD_NO = "card_no";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_INDATE = "indate";
    public static final String EXTRA_PAYMENT = "mPaymentReq";
    private TextView mPriceView;
    private TextView mSmsSendBtn;
    private EditText mVerifyView;
    private Button mPayBtn;
    private PaymentReq mPaymentReq;
    private String mCardNo;
    private String mName;
    private String mIndate;
    /**
     * Holds only the most recent timer: timeDown replaces it, and reset and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;
    private TextView mSnackBar;
    /**
     * Set by showSnackBar and cleared by hideSnackBar, so the text watcher runs the hide animation
     * only once after an error rather than on every keystroke.
     */
    private boolean mSnackBarVisible = false;
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // On each edit: restores the normal text colour, enables paying only when the trimmed code
        // is non-empty (a field of "  " leaves the button disabled), and hides any error snack
        // bar.
        @Override
        public void afterTextChanged(Editable s) {
            mVerifyView.setTextColor(getResources().getColor(R.color.main_secondary));
            mPayBtn.setEnabled(!TextUtils.isEmpty(mVerifyView.getText().toString().trim()));
            if (mSnackBarVisible) {
                hideSnackBar();
            }
        }
    };

    /**
     * Launches the verify screen. paymentReq is read back with getSerializableExtra, so it travels
     * as a Serializable, while the card number, holder name and expiry are plain strings.
     */
    public static void runBankCommCreditCardPayActivity(Activity fromActivity, PaymentReq paymentReq, String cardNo, String name, String indate) {
        Intent intent = new Intent(fromActivity, PaymentBankCommCreditCardVerifyActivity.class);
        intent.putExtra(EXTRA_PAYMENT, paymentReq);
        intent.putExtra(EXTRA_CARD_NO, cardNo);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_INDATE, indate);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_bank_comm_credit_card_verify_activity);
        setActionBarTitle("交通银行信用卡支付");
        // The payment extra is required: the price line below reads its totalAmount without a null
        // check.
        mPaymentReq = (PaymentReq) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        mCardNo = getIntent().getStringExtra(EXTRA_CARD_NO);
        mName = getIntent().getStringExtra(EXTRA_NAME);
        mIndate = getIntent().getStringExtra(EXTRA_INDATE);

        mPriceView = (TextView) findViewById(R.id.tv_order_price);
        mPriceView.setText(getResources().getString(R.string.label_rmb) + mPaymentReq.totalAmount);
        mPayBtn = (Button) findViewById(R.id.btn_pay);
        mPayBtn.setOnClickListener(this);
        // Starts disabled; only the text watcher turns it on once a code has been typed.
        mPayBtn.setEnabled(false);
        mVerifyView = (EditText) findViewById(R.id.validate_code);
        mVerifyView.addTextChangedListener(watcher);

        mSmsSendBtn = (TextView) findViewById(R.id.sms_send);
        mSmsSendBtn.setOnClickListener(this);

        mSnackBar = (TextView) findViewById(R.id.snack_bar);


        ((TextView) findViewById(R.id.tv_payamouttitle)).setText("支付金额：");
        mPayBtn.setText("立即支付");
        // Locks the resend button for 60 seconds from the moment the screen opens.
        timeDown();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_pay) {
            checkAndPay();
        } else if (viewId == R.id.sms_send) {
            checkAndSendSMS();
        }
    }

    /**
     * Starts the countdown before sending, so the button is disabled while the request is in
     * flight. The request copies card details and order fields from mPaymentReq. A response code
     * of "00" only shows a toast. Any other code, an unparsable body, a network error or a
     * business error calls reset, which unlocks the button at once. A cancelled request leaves the
     * countdown running.
     */
    private void checkAndSendSMS() {
        timeDown();
        JiaohangGetMessageCodeReqBody reqBody = new JiaohangGetMessageCodeReqBody();

        reqBody.batchId = mPaymentReq.batchOrderId;
        reqBody.cardHolderName = mName;
        reqBody.cardNo = mCardNo;
        reqBody.expiryDate = mIndate;
        reqBody.goodsDesc = mPaymentReq.goodsDesc;
        reqBody.goodsName = mPaymentReq.goodsName;
        reqBody.memberId = mPaymentReq.memberId;
        reqBody.mobile = mPaymentReq.mobile;

        reqBody.orderId = mPaymentReq.orderId;
        reqBody.orderIdList = mPaymentReq.orderIdList;
        reqBody.orderSerialId = mPaymentReq.orderSerialId;
        reqBody.serialIdList = mPaymentReq.serialIdList;
        reqBody.payInfo = mPaymentReq.payInfo;

        reqBody.projectTag = mPaymentReq.projectTag;
        reqBody.totalAmount = mPaymentReq.totalAmount;


        // Sent without a loading dialog; the disabled, counting button is the only feedback while
        // the request is pending.
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.GET_MESSAGE_CODE_BANK_COMM);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithNoDialog(request, new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                JiaohangGetMessageCodeResponseBody responseBody = jsonResponse.getResponseBody(JiaohangGetMessageCodeResponseBody.class);
                if (responseBody != null) {
                    String code = responseBody.code;

                    if ("00".equals(code)) {
                        UiKit.showToast("验证码已发送到您的银行预留手机号", mActivity);
                    } else {
                        reset();
                    }
                } else {
                    reset();
                }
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
     * Slides the bar down from one bar-height above its place to its resting position. If the view
     * has not been laid out yet, getHeight is 0 and the bar appears without moving.
     */
    private void showSnackBar(String msg) {
        mSnackBar.setVisibility(View.VISIBLE);
        mSnackBar.setText(msg);
        ObjectAnimator.ofFloat(mSnackBar, "translationY", -mSnackBar.getHeight(), 0).start();
        mSnackBarVisible = true;
    }

    /**
     * Slides the bar up by its own height; it stays VISIBLE but is moved out of place rather than
     * hidden.
     */
    private void hideSnackBar() {
        mSnackBar.clearAnimation();
        ObjectAnimator.ofFloat(mSnackBar, "translationY", 0, -mSnackBar.getHeight()).start();
        mSnackBarVisible = false;
    }

    /**
     * Cancelling the timer is what keeps the next onTick from overwriting the resend label set
     * below.
     */
    private void reset() {
        mSmsSendBtn.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mSmsSendBtn.setTextColor(getResources().getColor(R.color.main_secondary));
        mSmsSendBtn.setText("重发验证码");
    }

    /**
     * Counts 60,000 ms in 1,000 ms ticks. The label shows whole seconds left, truncated: 59,400 ms
     * remaining gives 59. When the count ends, onFinish restores the same enabled state that reset
     * sets.
     */
    private void timeDown() {
        mSmsSendBtn.setEnabled(false);
        mSmsSendBtn.setTextColor(getResources().getColor(R.color.main_white));
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                int time_left = (int) (millisUntilFinished / 1000);
                mSmsSendBtn.setText(time_left + "秒可重发");
            }

            public void onFinish() {
                mSmsSendBtn.setEnabled(true);
                mSmsSendBtn.setTextColor(getResources().getColor(R.color.main_secondary));
                mSmsSendBtn.setText("重发验证码");
            }
        };
        countDownTimer.start();
    }

    /**
     * Reached only through the pay button, which the watcher enables only for a non-blank code, so
     * validCode is non-empty here. Unlike the SMS request, this one shows a loading dialog. If the
     * response body cannot be parsed, nothing happens and the screen stays as it is.
     */
    private void checkAndPay() {
        String code = mVerifyView.getText().toString().trim();
        JiaohangPayReqBody reqBody = new JiaohangPayReqBody();
        reqBody.batchId = mPaymentReq.batchOrderId;
        reqBody.cardHolderName = mName;
        reqBody.cardNo = mCardNo;
        reqBody.expiryDate = mIndate;
        reqBody.goodsDesc = mPaymentReq.goodsDesc;
        reqBody.goodsName = mPaymentReq.goodsName;
        reqBody.memberId = mPaymentReq.memberId;
        reqBody.mobile = mPaymentReq.mobile;

        reqBody.orderId = mPaymentReq.orderId;
        reqBody.orderIdList = mPaymentReq.orderIdList;
        reqBody.orderSerialId = mPaymentReq.orderSerialId;
        reqBody.serialIdList = mPaymentReq.serialIdList;
        reqBody.payInfo = mPaymentReq.payInfo;

        reqBody.projectTag = mPaymentReq.projectTag;
        reqBody.totalAmount = mPaymentReq.totalAmount;
        reqBody.validCode = code;


        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIAO_HANG_PAY);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().loadingMessage(R.string.payment_pay_paying).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                JiaohangPayResponse response = jsonResponse.getResponseBody(JiaohangPayResponse.class);
                if (response != null) {
                    // This tracking event is sent for every parsed response, before the code is
                    // checked, so failures are counted as well as successes.
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1053", "hd_jiaotong_" + mPaymentReq.projectTag);
                    if ("00".equals(response.code)) {
                        // Caches the amounts for the success view before the event is posted, so
                        // they are stored before any subscriber handles the event.
                        PaySuccessView.cacheData(response.actualAmount, response.bearAmount, response.activityName, "", "");
                        EventBus.getDefault().post(new PaymentFinishEvent(0, "bocommcreditcard"));
                        finish();
                    } else if ("125".equals(response.code)) {
                        PayTrack.trackPayError(mActivity, "bocommcreditcard", mPaymentReq, response.code, response.msg);
                        showSnackBar(response.msg);
                    } else {
                        PayTrack.trackPayError(mActivity, "bocommcreditcard", mPaymentReq, response.code, response.msg);
                        UiKit.showToast(response.msg, mActivity);
                    }


                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                UiKit.showToast(err.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business errors are tracked with the server's response code and description,
                // then shown as a toast.
                PayTrack.trackPayError(mActivity, "bocommcreditcard", mPaymentReq, jsonResponse.getRspCode(), jsonResponse.getRspDesc());
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
            }
        });
    }

    /**
     * Cancels the countdown so later ticks do not update views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Back never closes the screen directly; the user must confirm in the prompt dialog.
     */
    @Override
    public void onBackPressed() {
        showPromptDialog();
    }

    /**
     * Only a refreshUI call with type "BTN_LEFT" finishes the activity; any other type leaves the
     * screen open to keep waiting for the SMS.
     */
    private void showPromptDialog() {
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(
                mActivity,
                new CommonShowInfoDialogListener() {

                    @Override
                    public void refreshUI(String sType) {
                        if (sType.equals("BTN_LEFT")) {
                            finish();
                        }
                    }
                },
                0,
                "验证码短信可能略有延迟，确定返回并重新开始？",
                "返回",
                "继续等待"
        );
        dialog.showdialog();
        dialog.setCloseBtnGone();
    }
}
