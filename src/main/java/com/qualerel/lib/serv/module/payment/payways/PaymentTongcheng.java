/*
 * Runs a password-confirmed payment flow in three stages. pay() sends the order request; on
 * success it keeps the response and opens the password dialog. When the password view reaches its
 * maximum length, that dialog closes and confirmPay submits the order with the password.
 * parseResult then branches on payStatus: it posts a finish event, opens the SMS code dialog,
 * shows a password error prompt, or shows a toast. Every later step reads mPaymentReq and
 * mTongTongPayResponse, so pay() must have succeeded before any dialog action is used.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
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
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.payment.NumberUtil;
import com.qualerel.lib.serv.module.payment.PayTrack;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.entity.ConfirmTongotongpayReqBody;
import com.qualerel.lib.serv.module.payment.entity.ConfirmTongotongpayResponse;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.entity.SendTCBaoValidCodeReqBody;
import com.qualerel.lib.serv.module.payment.entity.TongTongPayResponse;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.event.PaymentOrderErrEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.payment.view.SimplePasswordView;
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

public class PaymentTongcheng extends PaymentBase {

    /**
     * Fixed label that track() sends with every event; only the event name changes from call to
     * call.
     */
    private static final String TRACK_LABEL = "a_1232";

    private BaseActionBarActivity myBaseActivity;
    /**
     * Created once in the constructor and reused for every retry, so its password view must be
     * cleared before it is shown again.
     */
    private TongtongbaoDialog mTongtongbaoDialog;
    private PaymentReq mPaymentReq;
    /**
     * Set only when the pay request returns a parsable body; confirmPay, findPsw, setMoney and the
     * resend button all read it.
     */
    private TongTongPayResponse mTongTongPayResponse;
    /**
     * Stays null until a confirm response asks for an SMS code; showVerifyDialog replaces it each
     * time, which is why callers null-check it.
     */
    private TongtongbaoVerifyDialog verifyDialog;
    /**
     * Created on the thread that builds this object; both dialogs post their delayed focus
     * requests through it.
     */
    Handler handler = new Handler();

    public PaymentTongcheng(BaseActionBarActivity baseActivity) {
        super(baseActivity);
        myBaseActivity = baseActivity;
        mTongtongbaoDialog = new TongtongbaoDialog(myBaseActivity);
        // With cancel disabled, the back key cannot close the password dialog, so leaving goes
        // through the close button and the confirmation in showCancelDialog.
        mTongtongbaoDialog.setCancelable(false);
    }

    public void pay(PaymentReq paymentRequest) {
        mPaymentReq = paymentRequest;
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.TONG_TONG_PAY);
        Requester req = RequesterFactory.create(myBaseActivity, webService, paymentRequest);
        myBaseActivity.sendRequestWithDialog(req, new DialogConfig.Builder().loadingMessage(R.string.payment_paying).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {

                TongTongPayResponse tcbResp = response.getResponseBody(TongTongPayResponse.class);
                if (tcbResp != null) {
                    mTongTongPayResponse = tcbResp;
                    // setMoney must run after show(), because the first show() triggers onCreate,
                    // which is where init() binds moneyView and payTip; calling it earlier would
                    // reach null views.
                    mTongtongbaoDialog.show();
                    mTongtongbaoDialog.setMoney();                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // A business error is handed to EventBus subscribers with the "ttb" tag rather
                // than shown here, while network errors below only show a toast.
                EventBus.getDefault().post(new PaymentOrderErrEvent(response.getRspCode(), response.getRspDesc(), "ttb"));
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                UiKit.showToast(errInfo.getDesc(), myBaseActivity);
            }
        });
    }


    private void confirmValidateCodePay(String pwd, String verfycode) {
        // Resubmits with the password saved when verification was requested and the code just
        // typed, under operation type "3".
        confirmPay(mPaymentReq, mTongTongPayResponse, pwd, "3", verfycode);
    }

    private void confirmPswPay(String pwd) {
        // Submits the password alone, under operation type "2" and with no validation code.
        confirmPay(mPaymentReq, mTongTongPayResponse, pwd, "2", null);
    }

    /**
     * Builds the confirm body from the stored pay response, plus the member id of the original
     * request. The caller chooses the operation type and whether a code is sent.
     */
    private void confirmPay(PaymentReq paymentRequest, TongTongPayResponse response, final String password, String operationType, final String verifycode) {
        ConfirmTongotongpayReqBody req = new ConfirmTongotongpayReqBody();
        req.fromPlat = response.fromPlat;
        req.memberId = paymentRequest.memberId;
        req.notifyUrl = response.notifyUrl;
        req.operationType = operationType;
        req.orderId = response.serialId;
        req.platSerial = response.platSerial;
        req.soaProjectCode = response.projectCode;
        req.totalAmount = response.totalFee;
        // The raw password goes through PayHelper.encrypt before it is placed in tradePwd; the
        // plain value is still passed on to parseResult.
        req.tradePwd = PayHelper.encrypt(password);
        req.validCode = verifycode;
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.CONFIRM_TONG_TONG_PAY);
        Requester req1 = RequesterFactory.create(myBaseActivity, webService, req);
        myBaseActivity.sendRequestWithDialog(req1, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {

                ConfirmTongotongpayResponse tcbResp = response.getResponseBody(ConfirmTongotongpayResponse.class);
                if (tcbResp != null) {
                    // Password and code are carried forward so that, if status "2" comes back, the
                    // verification dialog can hold the password for its own resubmission.
                    parseResult(tcbResp, password, verifycode);
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // Business failures are recorded with the response code before the toast; the
                // password dialog, already cancelled in onMaxLength, is not reopened here.
                PayTrack.trackPayError(myBaseActivity, "ttb", mPaymentReq, response.getRspCode(), response.getRspDesc());
                UiKit.showToast(response.getRspDesc(), myBaseActivity);
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                UiKit.showToast(errInfo.getDesc(), myBaseActivity);
            }
        });
    }

    /**
     * Maps payStatus to the next UI step. Each non-success branch first records the status and
     * noticeText through PayTrack, except "2", which just opens the code dialog.
     */
    private void parseResult(ConfirmTongotongpayResponse tcbResp, String password, String verifycode) {

        String status = tcbResp.payStatus;
        if ("0".equals(status)) {
            // 支付成功
            PaySuccessView.cacheData(tcbResp.actualAmount, tcbResp.travelFundDeductibleAmount, tcbResp.travelFundDeductibleText, tcbResp.awardAmount, tcbResp.awardText);
            // Both dialogs are null-checked because verifyDialog exists only after an earlier
            // status "2" reply.
            EventBus.getDefault().post(new PaymentFinishEvent(0, "ttb"));
            if (mTongtongbaoDialog != null) {
                mTongtongbaoDialog.cancel();
            }
            if(verifyDialog != null){
                verifyDialog.cancel();
            }
        } else if ("2".equals(status)) {
            // 需验证短信验证码
            showVerifyDialog(password, tcbResp.mobile);
        } else if ("3".equals(status)) {

            PayTrack.trackPayError(myBaseActivity, "ttb", mPaymentReq, tcbResp.payStatus, tcbResp.noticeText);
            // 交易密码错误，请重新输入
            passwordErr(tcbResp.noticeText);
        } else if ("4".equals(status)) {
            PayTrack.trackPayError(myBaseActivity, "ttb", mPaymentReq, tcbResp.payStatus, tcbResp.noticeText);
            // 交易密码错误次数过多，请找回密码
            pswErrTimesOver(tcbResp.noticeText);
        } else if ("5".equals(status)) {
            PayTrack.trackPayError(myBaseActivity, "ttb", mPaymentReq, tcbResp.payStatus, tcbResp.noticeText);
            // 验证码错误
            showVerifyErrDialog(tcbResp.noticeText);
        } else {
            PayTrack.trackPayError(myBaseActivity, "ttb", mPaymentReq, tcbResp.payStatus, tcbResp.noticeText);
            // 其它状态
            UiKit.showToast(tcbResp.noticeText, myBaseActivity);
        }

    }

    /**
     * Pressing the dialog's button brings the existing verification dialog back and refocuses its
     * input through its show() override; with no verification dialog, it only closes the prompt.
     */
    private void showVerifyErrDialog(String noticeText) {
        CommonShowInfoDialog errorDialog = new CommonShowInfoDialog(myBaseActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (verifyDialog != null) {
                    track("ttb_yzm_qd");
                    verifyDialog.show();
                }
            }
        }, 0, noticeText, "", "确定");
        errorDialog.showdialogWithoutClose();
    }

    /**
     * Requests a new SMS code without a loading dialog. Success is ignored, because the countdown
     * was already started by the click handler.
     */
    private void sendTCBaoValidCode(String serialId) {
        SendTCBaoValidCodeReqBody req = new SendTCBaoValidCodeReqBody();
        req.platSerial = serialId;
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.SEND_TC_BAO_VALID__CODE);
        Requester req1 = RequesterFactory.create(myBaseActivity, webService, req);
        myBaseActivity.sendRequestWithNoDialog(req1, new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {

            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                UiKit.showToast(errInfo.getDesc(), myBaseActivity);
                // On failure, reset() stops the countdown and enables resend at once, so the user
                // need not wait the full 60 seconds.
                if (verifyDialog != null) {
                    verifyDialog.reset();
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                PayTrack.trackPayError(myBaseActivity, "ttb", mPaymentReq, response.getRspCode(), response.getRspDesc());
                UiKit.showToast(response.getRspDesc(), myBaseActivity);
                if (verifyDialog != null) {
                    verifyDialog.reset();
                }
            }
        });
    }

    /**
     * 密码错误
     *
     * @param errInfo
     */
    private void passwordErr(String errInfo) {
        // The third and fourth constructor arguments label the buttons that the handler matches as
        // BTN_LEFT and BTN_RIGHT.
        CommonShowInfoDialog errorDialog = new CommonShowInfoDialog(myBaseActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    track("ttb_wrong_cs");
                    // Retry reopens the same password dialog and clears its digits, so a fresh
                    // full-length entry fires onMaxLength and confirmPay again.
                    mTongtongbaoDialog.show();                       //重试
                    mTongtongbaoDialog.clearPsw();
                } else if (sType.equals("BTN_LEFT")) {
                    track("ttb_wrong_zhmm");
                    findPsw();                   //找回密码
                }
            }
        }, 0, errInfo, "找回密码", "重试");
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setCancelable(false);
        errorDialog.showdialogWithoutClose();
    }

    /**
     * 密码错误次数过多
     *
     * @param errInfo
     */
    private void pswErrTimesOver(String errInfo) {

        // The too-many-errors prompt offers only password recovery on the right button; the left
        // button records the event and leaves the payment dialogs closed.
        CommonShowInfoDialog errorFiveTimes = new CommonShowInfoDialog(myBaseActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    track("ttb_5wrong_zhmm");
                    findPsw();                       //找回密码
                } else if (sType.equals("BTN_LEFT")) {
                    track("ttb_5wrong_qx");
                }
            }
        }, 0, errInfo, "取消", "找回密码");
        errorFiveTimes.setCanceledOnTouchOutside(false);
        errorFiveTimes.setCancelable(false);
        errorFiveTimes.showdialogWithoutClose();
    }

    private void findPsw() {
        // The recovery link comes from the pay response, so this must not run before pay() has
        // stored one.
        URLPaserUtils.parseURL(myBaseActivity, mTongTongPayResponse.findPwdUrl);
    }

    /**
     * A new dialog is built for every status "2" reply. setMobile follows show() because
     * smsSendHint is bound only in onCreate.
     */
    private void showVerifyDialog(String password, String mobile) {
        verifyDialog = new TongtongbaoVerifyDialog(myBaseActivity);
        verifyDialog.setCancelable(false);
        verifyDialog.show();
        verifyDialog.setMobile(mobile);
        verifyDialog.holdPsw(password);
    }

    /**
     * Collects the SMS code and resubmits with the password captured by holdPsw; close, resend and
     * submit all go through onClick.
     */
    class TongtongbaoVerifyDialog extends Dialog implements View.OnClickListener {
        private static final String TXT_SMS_SEND = "重发验证码";
        private static final String TXT_SMS_HINT = "已向%s发送短信验证码";
        private ImageView closeBtn;
        private EditText validateCodeEditText;
        private Button smsSend;
        private Button submitButton;
        private TextView smsSendHint;
        CountDownTimer countDownTimer;
        private String password;

        public TongtongbaoVerifyDialog(Context context) {
            super(context, R.style.MessageBox);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payment_tong_tong_bao_verify_dialog);
            init();
        }

        private void init() {
            closeBtn = (ImageView) findViewById(R.id.close);
            closeBtn.setOnClickListener(this);
            smsSendHint = (TextView) findViewById(R.id.sms_sended_hint);
            validateCodeEditText = (EditText) findViewById(R.id.validate_code);
            validateCodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        String str = s.toString();
                        // Submit stays disabled until at least one character is typed, so an empty
                        // code is never sent.
                        submitButton.setEnabled(str.length() > 0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            smsSend = (Button) findViewById(R.id.sms_send);
            smsSend.setOnClickListener(this);
            submitButton = (Button) findViewById(R.id.submit);
            submitButton.setOnClickListener(this);
            submitButton.setEnabled(false);
            // The countdown starts as soon as the dialog is created, so resend is disabled for the
            // first 60 seconds even though this dialog sent no code itself.
            countDown();
        }

        @Override
        public void onClick(View v) {
            if (v == closeBtn) {
                // Type 2 marks this as the code dialog, so showCancelDialog skips the tracking and
                // password clearing meant for the password dialog.
                showCancelDialog(this, 2);
            } else if (v == smsSend) {
                track("ttb_yzm");
                // The pay response's serialId is what goes into the resend request's platSerial
                // field.
                sendTCBaoValidCode(mTongTongPayResponse.serialId);
                countDown();
            } else if (v == submitButton) {
                confirmValidateCodePay(password, validateCodeEditText.getText().toString());
            }
        }

        private void countDown() {
            smsSend.setEnabled(false);
            smsSend.setTextColor(myBaseActivity.getResources().getColor(R.color.main_white));

            // Ticks every second for 60 seconds; onFinish restores the resend text and colour and
            // enables the button.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division truncates, so a tick with 59,400 ms left shows "59秒可重发".
                    int seconds = (int) (l / 1000);
                    smsSend.setText(seconds + "秒可重发");
                }

                @Override
                public void onFinish() {
                    smsSend.setEnabled(true);
                    smsSend.setTextColor(myBaseActivity.getResources().getColor(R.color.main_hint));
                    smsSend.setText(TXT_SMS_SEND);
                }
            };
            countDownTimer.start();
        }

        /**
         * Called after a failed resend; it cancels the running timer so a later onTick cannot
         * overwrite the restored resend text.
         */
        public void reset() {
            smsSend.setEnabled(true);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            smsSend.setTextColor(myBaseActivity.getResources().getColor(R.color.main_hint));
            smsSend.setText(TXT_SMS_SEND);
        }

        public void setMobile(String phone) {
            // The number is passed to NumberUtil.hideNumber with "*" and the arguments 3 and 4,
            // and the masked result fills the %s placeholder.
            smsSendHint.setText(String.format(TXT_SMS_HINT, NumberUtil.hideNumber(phone, "*", 3, 4)));
        }

        @Override
        public void show() {
            super.show();
            // Focus and the soft keyboard are requested 200 ms later on the shared handler, not
            // inside show() itself.
            handler.postDelayed(new Runnable() {
                public void run() {
                    validateCodeEditText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(validateCodeEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }

        @Override
        public void cancel() {
            // The timer is cancelled after the dialog is cancelled, so its callbacks stop updating
            // the button once the dialog is gone.
            super.cancel();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        public void holdPsw(String password) {
            this.password = password;
        }
    }

    /**
     * Collects the trade password; reaching the password view's maximum length submits it without
     * a separate confirm button.
     */
    class TongtongbaoDialog extends Dialog implements View.OnClickListener, SimplePasswordView.OnPasswordChangedListener {

        private SimplePasswordView mSimplePasswordView;
        private ImageView closeBtn;
        private TextView forgetBtn;
        private TextView payTip;
        private TextView moneyView;

        public TongtongbaoDialog(Context context) {
            super(context, R.style.MessageBox);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payment_tong_tong_bao_dialog);
            init();
        }

        private void init() {
            closeBtn = (ImageView) findViewById(R.id.close);
            closeBtn.setOnClickListener(this);
            forgetBtn = (TextView) findViewById(R.id.password_forget);
            forgetBtn.setOnClickListener(this);
            payTip = (TextView) findViewById(R.id.pay_tip);
            moneyView = (TextView) findViewById(R.id.pay_money);
            mSimplePasswordView = (SimplePasswordView) findViewById(R.id.password_view);
            mSimplePasswordView.setOnPasswordChangedListener(this);
        }

        @Override
        public void show() {
            super.show();
            handler.postDelayed(new Runnable() {
                public void run() {
                    mSimplePasswordView.forceInputViewGetFocus();
                }
            }, 200);
        }

        @Override
        public void onClick(View v) {
            if (v == closeBtn) {
                track("ttb_x");
                showCancelDialog(this, 1);
            } else if (v == forgetBtn) {
                track("ttb_wjmm");
                findPsw();
            }
        }

        @Override
        public void onChanged(String psw) {
        }

        @Override
        public void onMaxLength(String s) {
            // The dialog closes before the request is sent; the retry and continue paths reopen it
            // and clear the digits.
            cancel();
            confirmPswPay(getPassword());
        }

        public String getPassword() {
            return mSimplePasswordView.getPassWord();
        }

        public void setMoney() {
            // Shows the total fee and the travel-fund deductible amount from the pay response;
            // both it and the bound views must exist, hence the call after show().
            moneyView.setText(mTongTongPayResponse.totalFee);
            payTip.setText(mTongTongPayResponse.actualTravelFundDeductibleAmount);
        }

        public void clearPsw() {
            mSimplePasswordView.clearPassword();
        }
    }

    /**
     * Asks whether to give up the payment. Continue re-shows the given dialog, and for type 1 also
     * clears the password. Give up cancels it. Type 1 also records which choice was made.
     */
    private void showCancelDialog(final Dialog canceledDialog, final int type) {
        CommonShowInfoDialog cancel = new CommonShowInfoDialog(myBaseActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    if (type == 1) {
                        track("ttb_x_jxzf");
                    }
                    canceledDialog.show();
                    if (type == 1) {
                        mTongtongbaoDialog.clearPsw();
                    }
                } else if (sType.equals("BTN_LEFT")) {
                    if (type == 1) {
                        track("ttb_x_fqzf");
                    }
                    canceledDialog.cancel();

                }
            }
        }, 0, "是否放弃该笔支付？", "放弃", "继续支付");
        cancel.showdialog();
        // The close button is hidden after showdialog(), which leaves the two labelled buttons as
        // the only way out.
        cancel.setCloseBtnGone();
    }

    /**
     * Sends each event name under the fixed TRACK_LABEL through the activity's Track instance.
     */
    private void track(String event) {
        Track.getInstance(myBaseActivity).sendCommonEvent(myBaseActivity,
                TRACK_LABEL, event);
    }

}
