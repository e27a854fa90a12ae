/*
 * Runs a bank-card payment through a chain of requests to CommunalPaymentWebService, from a
 * card-number check to an SMS-confirmed charge. pay stores the order and calls canBind, which,
 * depending on the returned state, shows a prompt, opens PaymentBankCardWriteInfoActivity for card
 * details, or goes on to favoritePay with the bound card. favoritePay submits the charge and, when
 * the response asks for it, opens the inner VerifyDialog, whose buttons drive sendPaySms and
 * verifyPay. The fields mPaymentReq, paymentId and cardFour carry state between these steps, so
 * verifyPay only has meaningful input after favoritePay has succeeded. Success is announced by
 * posting a PaymentFinishEvent on the default EventBus.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.qualerel.lib.serv.module.payment.NumberUtil;
import com.qualerel.lib.serv.module.payment.PayTrack;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.PaymentPlatformFragment;
import com.qualerel.lib.serv.module.payment.entity.BankCardCanBindReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardCanBindResBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardConfirmPayReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardConfirmPayResBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardPayReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardPayResBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardSendPaySmsReqBody;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.payways.bankcard.PaymentBankCardWriteInfoActivity;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Each instance owns one VerifyDialog and one Handler, and holds the order from the latest pay or
 * favoritePay call; starting another payment on the same instance overwrites that state.
 */
public class PaymentJinfu extends PaymentBase {
    /**
     * Cast from the constructor context, so the context must be a BaseActionBarActivity or
     * construction throws ClassCastException; every request and prompt goes through it.
     */
    private BaseActionBarActivity activity;
    /**
     * 短信验证码
     */
    private VerifyDialog verifyDialog;
    /**
     * Serial id taken from a favoritePay response whose payStatus is "1" or "2"; sendPaySms sends
     * it as serialId and verifyPay as confirmSerialId.
     */
    private String paymentId;
    /**
     * Order of the payment in progress, set by pay and favoritePay and read again by canBind's
     * callbacks and by verifyPay.
     */
    private PaymentReq mPaymentReq;

    /**
     * Last four characters of the card number, set only by favoritePay and saved to shared
     * preferences after a confirmed payment.
     */
    private String cardFour;

    /**
     * Created on the thread that constructs this object and bound to its Looper; VerifyDialog uses
     * it to delay showing the keyboard.
     */
    Handler handler = new Handler();

    public PaymentJinfu(Context context) {
        super(context);
        activity = (BaseActionBarActivity) context;
        // The dialog object exists from here, but its views are only created by onCreate during
        // its first show.
        verifyDialog = new VerifyDialog(context);
    }

    /**
     * Entry point for paying with a raw card number; the card is checked first, and any charge
     * happens only from canBind's success callback.
     */
    public void pay(PaymentReq paymentReq, String cardNo) {
        mPaymentReq = paymentReq;
        canBind(cardNo);
    }

    /**
     * Charges an already-bound card identified by code, copying the order fields of paymentReq
     * into the request body; mobile only fills the SMS hint if the server asks for verification,
     * and four is kept for saving after success.
     */
    public void favoritePay(PaymentReq paymentReq, final String code, final String mobile, String four) {
        mPaymentReq = paymentReq;
        cardFour = four;
        BankCardPayReqBody bodyReq = new BankCardPayReqBody();
        bodyReq.bindCardId = code;
        bodyReq.batchOrderId = paymentReq.batchOrderId;
        bodyReq.goodsDesc = paymentReq.goodsDesc;
        bodyReq.goodsName = paymentReq.goodsName;
        // Member id comes from the global MemoryCache, not from paymentReq.
        bodyReq.memberId = MemoryCache.Instance.getMemberId();
        bodyReq.orderId = paymentReq.orderId;
        bodyReq.orderSerialId = paymentReq.orderSerialId;
        bodyReq.payInfo = paymentReq.payInfo;
        bodyReq.projectTag = paymentReq.projectTag;
        bodyReq.totalAmount = paymentReq.totalAmount;
        bodyReq.orderIdList = paymentReq.orderIdList;
        bodyReq.serialIdList = paymentReq.serialIdList;
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_CARD_PAY);
        Requester request = RequesterFactory.create(activity, webService, bodyReq);
        // The loading dialog cannot be cancelled, so the user waits for this request to finish.
        activity.sendRequestWithDialog(
                request,
                new DialogConfig.Builder().loadingMessage(R.string.payment_paying).cancelable(false).build(),
                new IRequestListener() {

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        PayHelper.showPromptDialog(activity, errorInfo.getDesc(), R.string.payment_dialog_ok_str);
                    }

                    @Override
                    public void onBizError(JsonResponse responseInfo, RequestInfo requestInfo) {
                        PayHelper.showPromptDialog(activity, responseInfo.getRspDesc(), R.string.payment_dialog_ok_str);
                    }

                    @Override
                    public void onSuccess(JsonResponse responseInfo, RequestInfo requestInfo) {
                        BankCardPayResBody resBody = responseInfo.getResponseBody(BankCardPayResBody.class);
                        if (resBody != null) {
                            // payStatus "3" ends the flow at once with a finish event; "1" or "2"
                            // needs an SMS code; any other value shows resBody.result or a default
                            // failure text. A null body does nothing.
                            if ("3".equals(resBody.payStatus)) {
                                EventBus.getDefault().post(new PaymentFinishEvent(0, "jfcard"));
                            } else if ("1".equals(resBody.payStatus)
                                    || "2".equals(resBody.payStatus)) {
                                paymentId = resBody.serialId;
                                // show comes before setMobile because the dialog's views are
                                // created in onCreate during the first show; calling setMobile
                                // earlier would meet a null smsSendHint.
                                verifyDialog.show();
                                verifyDialog.setMobile(mobile);
                            } else {
                                // Falls back to the fixed failure message when result is null or
                                // empty, since TextUtils.isEmpty covers both.
                                String errorStr = TextUtils.isEmpty(resBody.result) ? "支付失败" : resBody.result;
                                PayHelper.showPromptDialog(activity, errorStr, R.string.payment_dialog_ok_str);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 是否可以绑定
     */
    private void canBind(final String cardNo) {
        // The card number is passed through PayHelper.encrypt before sending; the plain value
        // stays in cardNo for the last-four slice later.
        BankCardCanBindReqBody bodyReq = new BankCardCanBindReqBody();
        bodyReq.cardNo = PayHelper.encrypt(cardNo);
        bodyReq.memberId = MemoryCache.Instance.getMemberId();
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_CAN_BIND);
        Requester request = RequesterFactory.create(activity, webService, bodyReq);
        activity.sendRequestWithDialog(
                request,
                new DialogConfig.Builder().cancelable(true).build(),
                new IRequestListener() {

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        PayHelper.showPromptDialog(activity, errorInfo.getDesc(), R.string.payment_dialog_ok_str);
                    }

                    @Override
                    public void onBizError(JsonResponse responseInfo, RequestInfo requestInfo) {
                        PayHelper.showPromptDialog(activity, responseInfo.getRspDesc(), R.string.payment_dialog_ok_str);
                    }

                    @Override
                    public void onSuccess(JsonResponse responseInfo, RequestInfo requestInfo) {
                        final BankCardCanBindResBody resBody = responseInfo.getResponseBody(BankCardCanBindResBody.class);
                        if (resBody != null) {
                            // Branches on state: "3" opens card-info entry, "1", "4" and "5" show
                            // fixed prompts, "2" pays with the bound card, anything else shows
                            // stateDesc; a null body is ignored.
                            if ("3".equals(resBody.state)) {
                                // 不存在绑定关系，需要填写卡面信息
                                if (activity instanceof PaymentPlatformFragment.CheckPriceChangeListener) {
                                    HashMap<String, String> mapExtra = new HashMap<String, String>();
                                    mapExtra.put("pay_mark", "jfcard");
                                    mapExtra.put("bank_name", resBody.bankName);
                                    mapExtra.put("card_type", resBody.cardType);

                                    ((PaymentPlatformFragment.CheckPriceChangeListener) activity).onPriceCheck(mapExtra, new PaymentPlatformFragment.CheckPriceChangeCallBack() {
                                        @Override
                                        public void onContinue() {
                                            // Uses the card number returned by the server, not the
                                            // local cardNo, together with the stored order.
                                            PaymentBankCardWriteInfoActivity.runPayMode(activity, resBody.bankName, resBody.cardNo, resBody.cardType, mPaymentReq);
                                        }
                                    });
                                } else {
                                    PaymentBankCardWriteInfoActivity.runPayMode(activity, resBody.bankName, resBody.cardNo, resBody.cardType, mPaymentReq);
                                }
                            } else if ("1".equals(resBody.state)) {
                                PayHelper.showPromptDialog(activity, "无效卡", R.string.payment_dialog_ok_str);
                            } else if ("2".equals(resBody.state)) {
                                // Same price-check gate as state "3", but continuing leads to
                                // favoritePay with the server's bindCradCode and mobile.
                                if (activity instanceof PaymentPlatformFragment.CheckPriceChangeListener) {
                                    HashMap<String, String> mapExtra = new HashMap<String, String>();
                                    mapExtra.put("pay_mark", "jfcard");
                                    mapExtra.put("bank_name", resBody.bankName);
                                    mapExtra.put("card_type", resBody.cardType);

                                    ((PaymentPlatformFragment.CheckPriceChangeListener) activity).onPriceCheck(mapExtra, new PaymentPlatformFragment.CheckPriceChangeCallBack() {
                                        @Override
                                        public void onContinue() {
                                            // Requires cardNo to have at least four characters, or
                                            // substring throws; for example "6222001234567890"
                                            // gives "7890".
                                            String four = cardNo.substring(cardNo.length() - 4, cardNo.length());
                                            favoritePay(mPaymentReq, resBody.bindCradCode, resBody.mobile, four);
                                        }
                                    });
                                } else {
                                    String four = cardNo.substring(cardNo.length() - 4, cardNo.length());
                                    favoritePay(mPaymentReq, resBody.bindCradCode, resBody.mobile, four);
                                }
                            } else if ("4".equals(resBody.state) || "5".equals(resBody.state)) {
                                PayHelper.showPromptDialog(activity, "不支持此卡", R.string.payment_dialog_ok_str);
                            } else {
                                PayHelper.showPromptDialog(activity, resBody.stateDesc, R.string.payment_dialog_ok_str);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 发送支付短信
     */
    private void sendPaySms() {
        // Asks the server to resend the SMS for the current paymentId; success changes nothing
        // here, since VerifyDialog already started its countdown.
        BankCardSendPaySmsReqBody bodyReq = new BankCardSendPaySmsReqBody();
        bodyReq.serialId = paymentId;
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_SEND_PAY_SMS);
        Requester request = RequesterFactory.create(activity, webService, bodyReq);
        activity.sendRequestWithDialog(
                request,
                new DialogConfig.Builder().cancelable(false).build(),
                new IRequestListener() {

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        // On failure the countdown is cancelled and the resend button re-enabled,
                        // so the user can try again at once.
                        verifyDialog.reset();
                        UiKit.showToast(errorInfo.getDesc(), activity);
                    }

                    @Override
                    public void onBizError(JsonResponse responseInfo, RequestInfo requestInfo) {
                        verifyDialog.reset();
                        UiKit.showToast(responseInfo.getRspDesc(), activity);
                    }

                    @Override
                    public void onSuccess(JsonResponse responseInfo, RequestInfo requestInfo) {
                    }
                }
        );
    }

    /**
     * Confirms the charge with the SMS code; it reads paymentId and the stored order, so it
     * depends on favoritePay having run on this instance.
     */
    private void verifyPay(final String code) {
        BankCardConfirmPayReqBody bodyReq = new BankCardConfirmPayReqBody();
        bodyReq.batchOrderId = mPaymentReq.batchOrderId;
        bodyReq.confirmSerialId = paymentId;
        bodyReq.goodsDesc = mPaymentReq.goodsDesc;
        bodyReq.goodsName = mPaymentReq.goodsName;
        bodyReq.memberId = MemoryCache.Instance.getMemberId();
        // Mobile here comes from the order, not from the canBind response used for the SMS hint.
        bodyReq.mobile = mPaymentReq.mobile;
        bodyReq.orderId = mPaymentReq.orderId;
        bodyReq.orderSerialId = mPaymentReq.orderSerialId;
        bodyReq.orderIdList = mPaymentReq.orderIdList;
        bodyReq.serialIdList = mPaymentReq.serialIdList;
        bodyReq.payInfo = mPaymentReq.payInfo;
        bodyReq.projectTag = mPaymentReq.projectTag;
        // Fixed value sent on every confirm request.
        bodyReq.requestType = "2";
        bodyReq.totalAmount = mPaymentReq.totalAmount;
        bodyReq.validCode = code;
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_CARD_CONFIRM_PAY);
        Requester request = RequesterFactory.create(activity, webService, bodyReq);
        activity.sendRequestWithDialog(
                request,
                new DialogConfig.Builder().cancelable(true).build(),
                new IRequestListener() {

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        PayHelper.showPromptDialog(activity, errorInfo.getDesc(), R.string.payment_dialog_ok_str);
                    }

                    @Override
                    public void onBizError(JsonResponse responseInfo, RequestInfo requestInfo) {
                        // Business errors are reported to PayTrack with the response code before
                        // the prompt; network errors in onError are only shown.
                        PayTrack.trackPayError(activity, "jfcard", mPaymentReq, responseInfo.getRspCode(), responseInfo.getRspDesc());
                        PayHelper.showPromptDialog(activity, responseInfo.getRspDesc(), R.string.payment_dialog_ok_str);
                    }

                    @Override
                    public void onSuccess(JsonResponse responseInfo, RequestInfo requestInfo) {
                        BankCardConfirmPayResBody resBody = responseInfo.getResponseBody(BankCardConfirmPayResBody.class);
                        if (resBody != null) {
                            // Only payStatus "3" counts as success; the dialog is cancelled first,
                            // which also stops its countdown.
                            if ("3".equals(resBody.payStatus)) {
                                verifyDialog.cancel();
                                // Stores actual amount, coupon amount and coupon description for
                                // PaySuccessView, with empty strings for its last two arguments.
                                PaySuccessView.cacheData(resBody.actualAmount, resBody.couponAmount, resBody.couponDesc, "", "");
                                EventBus.getDefault().post(new PaymentFinishEvent(0, "jfcard"));
                                // Tracking label joins a fixed prefix with the order's projectTag.
                                Track.getInstance(activity).sendCommonEvent(activity, "a_1201", "yz_success_" + mPaymentReq.projectTag);
                                // Saves cardFour under "pay_last_jin_fu_no"; commitValue follows
                                // putString to persist it.
                                SharedPreferencesUtils.getInstance().putString("pay_last_jin_fu_no", cardFour);
                                SharedPreferencesUtils.getInstance().commitValue();
                            } else {
                                // On any other status the dialog stays open, so the user can retry
                                // with another code.
                                PayHelper.showPromptDialog(activity, resBody.result, R.string.payment_dialog_ok_str);
                                PayTrack.trackPayError(activity, "jfcard", mPaymentReq, resBody.payStatus, resBody.result);
                                Track.getInstance(activity).sendCommonEvent(activity, "a_1201", "yz_error_" + resBody.result);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Asks for confirmation before dropping the payment; only the first button cancels the given
     * dialog, and the second has no listener.
     */
    private void showCancelDialog(final Dialog dialog) {
        CommonDialogFactory.createDouble(activity, "是否放弃该笔支付？",
                "放弃", "继续支付",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // For VerifyDialog this runs its overridden cancel, which also stops the
                        // countdown timer.
                        dialog.cancel();
                    }
                }, null).show();
    }

    /**
     * Inner class so its handlers can call sendPaySms, verifyPay and showCancelDialog and reach
     * the enclosing payment's activity and handler.
     */
    class VerifyDialog extends Dialog implements View.OnClickListener {
        private static final String TXT_SMS_SEND = "重发验证码";
        private static final String TXT_SMS_HINT = "已向%s发送短信验证码";
        private ImageView closeBtn;
        private Button smsSend;
        private Button submitButton;
        private EditText validateCodeEditText;
        private TextView smsSendHint;
        /**
         * Replaced by each countDown call; reset and cancel stop whichever timer was started last.
         */
        CountDownTimer countDownTimer;

        public VerifyDialog(Context context) {
            super(context, R.style.MessageBox);
            // Transparent window background so only the layout's own shape shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payment_tong_tong_bao_verify_dialog);
            // Runs once, on the first show, since Dialog.onCreate is only called then.
            init();
        }

        private void init() {
            closeBtn = (ImageView) findViewById(R.id.close);
            closeBtn.setOnClickListener(this);

            smsSendHint = (TextView) findViewById(R.id.sms_sended_hint);
            validateCodeEditText = (EditText) findViewById(R.id.validate_code);
            // The listener refers to submitButton, which is assigned below; this works because
            // text callbacks only fire on later edits, after init has finished.
            validateCodeEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        String code = s.toString();
                        // Submit is enabled only while the field holds at least one character.
                        submitButton.setEnabled(code.length() > 0);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            smsSend = (Button) findViewById(R.id.sms_send);
            smsSend.setOnClickListener(this);

            submitButton = (Button) findViewById(R.id.submit);
            submitButton.setOnClickListener(this);
            // Starts disabled because the field is empty at creation.
            submitButton.setEnabled(false);
            //默认开始重发倒计时
            countDown();
        }

        @Override
        public void onClick(View v) {
            // Views are matched by identity against the fields set in init.
            if (v == closeBtn) {
                showCancelDialog(this);
            } else if (v == smsSend) {
                // The request and the countdown start together; if the request fails, sendPaySms
                // calls reset and stops the timer just started.
                sendPaySms();
                countDown();
            } else if (v == submitButton) {
                // The code is trimmed of surrounding whitespace before being sent.
                verifyPay(validateCodeEditText.getText().toString().trim());
            }
        }

        /**
         * Disables the resend button for 60 seconds with one tick per second, then re-enables it
         * with the resend text and hint colour.
         */
        private void countDown() {
            smsSend.setEnabled(false);
            smsSend.setTextColor(activity.getResources().getColor(R.color.main_white));
            countDownTimer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 42500 ms left shows 42.
                    int second = (int) (millisUntilFinished / 1000);
                    smsSend.setText(second + "秒可重发");
                }

                @Override
                public void onFinish() {
                    smsSend.setEnabled(true);
                    smsSend.setTextColor(activity.getResources().getColor(R.color.main_hint));
                    smsSend.setText(TXT_SMS_SEND);
                }
            };
            countDownTimer.start();
        }

        /**
         * 重置按钮
         */
        public void reset() {
            // Works whether or not a countdown is running; the null check covers a reset before
            // any timer exists.
            smsSend.setEnabled(true);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            smsSend.setTextColor(activity.getResources().getColor(R.color.main_hint));
            smsSend.setText(TXT_SMS_SEND);
        }

        /**
         * 设置发送短信的手机号码
         *
         * @param mobile
         */
        public void setMobile(String mobile) {
            // The number passes through NumberUtil.hideNumber with "*", 3 and 4 before being
            // inserted into the hint text.
            smsSendHint.setText(String.format(TXT_SMS_HINT, NumberUtil.hideNumber(mobile, "*", 3, 4)));
        }

        @Override
        public void show() {
            super.show();
            // The 200 ms delay lets the dialog window appear before focus is requested and the
            // soft keyboard is asked for.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    validateCodeEditText.requestFocus();
                    InputMethodManager m = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.showSoftInput(validateCodeEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }

        @Override
        public void cancel() {
            // Stops the countdown so its callbacks no longer update the resend button after the
            // dialog closes.
            super.cancel();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}
