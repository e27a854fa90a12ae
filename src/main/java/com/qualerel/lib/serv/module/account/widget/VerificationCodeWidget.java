/*
 * Base logic for requesting a verification code and running the send button's countdown. sendCode
 * posts the given body to the given service behind a non-cancelable loading dialog. On success it
 * runs onReceiveCode (toast, send count, countdown restart, cleared input, keyboard shown) and
 * then the optional callback. On failures a supplied callback replaces DefaultRequestCallback's
 * handling instead of adding to it. Subclasses override onReceiveCode and hasReceived, and destroy
 * hides the keyboard and stops the timer.
 */
package com.qualerel.lib.serv.module.account.widget;

import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.net.frame.IParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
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
 * 验证码逻辑抽象类
 * <p/>
 * page 依赖：BaseActionBarActivity
 */
public abstract class VerificationCodeWidget
{
    protected BaseActionBarActivity mActivity;

    protected EditText mInput;
    protected TextView mSend;
    /**
     * Countdown length used by the three-argument constructor.
     */
    private static final int COUNT_DOWN_SECONDS = 60;
    private SimpleSecondCountDownTimer mCountDownTimer;
    private int mCountDownSeconds;
    /**
     * Counts only successful sends and is never reset during the widget's life.
     */
    private int mSendCount;

    public VerificationCodeWidget(BaseActionBarActivity activity, EditText input, TextView sendView)
    {
        this(activity, input, sendView, COUNT_DOWN_SECONDS);
    }

    public VerificationCodeWidget(BaseActionBarActivity activity, EditText input, TextView sendView, int countDownSeconds)
    {
        mActivity = activity;
        mInput = input;
        mSend = sendView;
        mCountDownSeconds = countDownSeconds;
    }

    /**
     * 收到验证码Code符时
     */
    protected void onReceiveCode(JsonResponse jsonResponse)
    {
        showToast("验证码已发送！");
        insSendTime();//记录发送次数
        startCountDown();
        notifyInputMethod();
    }

    private void insSendTime()
    {
        mSendCount++;
    }

    /**
     * 开始计时器
     */
    private void startCountDown()
    {
        // The old timer is stopped before it is replaced, so two timers never write to the send
        // view at once.
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
        }
        // Building the timer disables mSend right away; it is enabled again only when the
        // countdown finishes.
        mCountDownTimer = new SimpleSecondCountDownTimer(mCountDownSeconds, mSend);
        mCountDownTimer.start();
    }

    /**
     * 清空输入框并弹出输入法
     */
    private void notifyInputMethod()
    {
        // Clears any code left from an earlier send before the keyboard is shown.
        mInput.setText(null);
        InputMethodHelper.showInputMethodDelay(mInput);
    }

    protected void showToast(String text)
    {
        UiKit.showToast(text, mActivity);
    }

    /**
     * 发送验证码
     *
     * @param parameter
     * @param httpRequest
     */
    public void sendCode(IParameter parameter, Object httpRequest)
    {
        sendCode(parameter, httpRequest, null);
    }

    /**
     * 发送验证码
     *
     * @param parameter
     * @param httpRequest
     * @param callback
     */
    public void sendCode(IParameter parameter, Object httpRequest, final IRequestCallback callback)
    {
        Requester requester = RequesterFactory.create(mActivity, new WebService(parameter), httpRequest);
        mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder().loadingMessage(R.string.verify_code_sending).cancelable(false).build(), new DefaultRequestCallback(mActivity)
        {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo)
            {
                // onReceiveCode runs first, so the callback sees the updated send count and a
                // running countdown.
                VerificationCodeWidget.this.onReceiveCode(jsonResponse);
                if (callback != null)
                {
                    callback.onSuccess(jsonResponse, requestInfo);
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo)
            {
                // When a callback is given, DefaultRequestCallback's handling is skipped entirely,
                // so the callback must report the error itself.
                if (callback != null)
                {
                    callback.onBizError(jsonResponse, requestInfo);
                }
                else
                {
                    super.onBizError(jsonResponse, requestInfo);
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo)
            {
                if (callback != null)
                {
                    callback.onError(err, requestInfo);
                }
                else
                {
                    super.onError(err, requestInfo);
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo)
            {
                if (callback != null)
                {
                    callback.onCanceled(cancelInfo);
                }
                else
                {
                    super.onCanceled(cancelInfo);
                }
            }
        });
    }

    public int getSendCount()
    {
        return mSendCount;
    }

    /**
     * The base widget always reports false; subclasses supply real tracking.
     */
    public boolean hasReceived()
    {
        return false;
    }

    /**
     * The timer reference is kept after cancel; a later send replaces it anyway.
     */
    public void destroy()
    {
        InputMethodHelper.hideInputMethod(mInput);
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
        }
    }
}
