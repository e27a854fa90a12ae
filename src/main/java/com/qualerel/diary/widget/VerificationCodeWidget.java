/*
 * Wraps a send-verification-code request in a non-cancelable loading dialog and, on each
 * successful send, shows a toast, counts the send, restarts a countdown shown on the send view,
 * and clears the code field and raises the keyboard for it. sendCode builds the request and routes
 * its outcome. Success always runs the widget's own handling before any caller callback. Errors
 * and cancellation go to the caller callback when one is given, otherwise to the default handling.
 * The countdown timer is shared by startCountDown and destroy, and destroy should be called when
 * the screen goes away so the timer stops and the keyboard hides.
 */
package com.qualerel.diary.widget;

import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.widget.SimpleSecondCountDownTimer;
import com.qualerel.lib.serv.net.frame.IParameter;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.input.InputMethodHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 发送验证码的场景组件。集成发送中，发送成功，等待重试等逻辑
 */
abstract public class VerificationCodeWidget {
    /**
     * Default countdown length, used by the three-argument constructor.
     */
    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * context
     */
    protected DiaryBaseActionBarActivity mActivity;

    /**
     * 用户输入验证码的输入框。发送成功后，获取焦点并调用系统输入键盘
     */
    protected EditText mInput;

    /**
     * 发送成功后，出现倒计时
     */
    protected TextView mSend;

    /**
     * 验证码发送次数
     */
    private int mSendCount;

    /**
     * 倒计时工具类
     */
    private SimpleSecondCountDownTimer mCountDownTimer;

    /**
     * 倒计时长
     */
    private int mCountDownSeconds;

    public VerificationCodeWidget(DiaryBaseActionBarActivity mActivity,
                                  EditText mInput,
                                  TextView mSend) {
        this(mActivity, mInput, mSend, COUNT_DOWN_SECONDS);
    }

    public VerificationCodeWidget(DiaryBaseActionBarActivity mActivity,
                                  EditText mInput,
                                  TextView mSend,
                                  int mCountDownSeconds) {
        this.mActivity = mActivity;
        this.mInput = mInput;
        this.mSend = mSend;
        this.mCountDownSeconds = mCountDownSeconds;
    }

    /**
     * 成功收到验证码。每次收到验证码都会调用
     */
    protected void onReceiveCode(JsonResponse jsonResponse) {
        // The success steps run in this order, so the toast is shown and the count is incremented
        // before the countdown starts and the keyboard appears.
        showToast("验证码已发送！");
        //递增发送次数
        insSendTime();
        startCountDown();
        notifyInputMethod();
    }


    /**
     * 递增发送次数
     */
    private void insSendTime() {
        mSendCount++;
    }

    /**
     * 发送验证码成功后，开始倒计时
     */
    private void startCountDown() {
        // Cancels any running timer so that, after a resend, two timers never both update mSend.
        // For example, resending with 20 seconds left cancels the old timer and starts a new one
        // from mCountDownSeconds, 60 by default.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new SimpleSecondCountDownTimer(mCountDownSeconds, mSend);
        mCountDownTimer.start();
    }

    /**
     * 发送验证码成功后，通知输入框输入验证码
     */
    private void notifyInputMethod() {
        // Clears any previously typed code so the user enters the newly sent one.
        mInput.setText(null);
        InputMethodHelper.showInputMethodDelay(mInput);
    }

    /**
     * 弹出提示
     */
    protected void showToast(String msg) {
        UiKit.showToast(msg, mActivity);
    }

    /**
     * 发送验证码
     */
    public void sendCode(IParameter iParameter, Object body) {
        sendCode(iParameter, body, null);
    }

    /**
     * 发送验证码
     */
    public void sendCode(IParameter iParameter, Object body, final IRequestCallback callback) {
        // The parameter is wrapped in a WebService and combined with the body into a Requester
        // bound to the activity.
        Requester requester = RequesterFactory.create(mActivity, new WebService(iParameter), body);
        // cancelable(false) keeps the user from dismissing the sending dialog, so the request can
        // only end through one of the callbacks below.
        mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder()
                        .loadingMessage(R.string.verify_code_sending)
                        .cancelable(false)
                        .build(),
                new DefaultRequestCallback(mActivity) {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // The widget's own success handling runs first, so getSendCount already
                        // includes this send when the caller's onSuccess runs.
                        onReceiveCode(jsonResponse);
                        if (callback != null) {
                            callback.onSuccess(jsonResponse, requestInfo);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo info) {
                        // When a caller callback is supplied, DefaultRequestCallback's own error
                        // handling is skipped completely, so the caller has to report the failure
                        // itself. The two branches below follow the same rule.
                        if (callback != null) {
                            callback.onBizError(jsonResponse, info);
                        } else {
                            super.onBizError(jsonResponse, info);
                        }

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo info) {
                        if (callback != null) {
                            callback.onError(errorInfo, info);
                        } else {
                            super.onError(errorInfo, info);
                        }
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                        if (callback != null) {
                            callback.onCanceled(cancelInfo);
                        } else {
                            super.onCanceled(cancelInfo);
                        }
                    }

                });
    }

    /**
     * 获取发送验证码次数
     */
    public int getSendCount() {
        // Counts only successful sends, because the count is incremented only in onReceiveCode.
        // Failed or canceled requests leave it unchanged.
        return mSendCount;
    }

    /**
     * 是否已经收到验证码
     */
    public boolean hasReceived() {
        return false;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Hides the keyboard and stops the countdown so the timer no longer updates mSend.
        InputMethodHelper.hideInputMethod(mInput);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
