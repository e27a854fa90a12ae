/*
 * Extends the verification code flow for SMS codes. When a code request succeeds, it starts an SMS
 * observer, pointing it at the sender number the server returned if there is one. When a
 * VerificationCodeEvent arrives on the EventBus, it fills the input with the code. The object
 * registers with EventBus in its constructors and unregisters in destroy, so destroy must be
 * called to stop receiving events.
 */
package com.qualerel.lib.serv.module.account.widget;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.account.entity.resbody.MobileResBody;
import com.qualerel.lib.serv.module.scan.AutoGetSMSContentManager;
import com.qualerel.lib.serv.module.scan.VerificationCodeEvent;
import com.qualerel.netframe.entity.JsonResponse;

import de.greenrobot.event.EventBus;

/**
 * 短信验证码助手
 * <p/>
 * page 依赖：BaseActionBarActivity
 */
public class SMSVerificationCodeWidget extends VerificationCodeWidget
{
    /**
     * Starts true before any request, becomes false on each successful send, and becomes true
     * again once an event fills the input.
     */
    private boolean mHasReceived = true;

    public SMSVerificationCodeWidget(BaseActionBarActivity activity, EditText input, TextView sendView)
    {
        super(activity, input, sendView);
        EventBus.getDefault().register(this);
    }

    public SMSVerificationCodeWidget(BaseActionBarActivity activity, EditText input, TextView sendView, int countDownSeconds)
    {
        super(activity, input, sendView, countDownSeconds);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onReceiveCode(JsonResponse jsonResponse)
    {
        // The base steps (toast, send count, countdown, clearing the input) run before the
        // observer is set up.
        super.onReceiveCode(jsonResponse);
        mHasReceived = false;
        MobileResBody mobileResBody = jsonResponse.getResponseBody(MobileResBody.class);
        if (mobileResBody != null && !TextUtils.isEmpty(mobileResBody.mobile))
        {
            // Only a non-empty number replaces the service number; otherwise the manager keeps
            // whatever number it already had.
            AutoGetSMSContentManager.getInstance(mActivity).setServiceNum(mobileResBody.mobile);
        }
        AutoGetSMSContentManager.getInstance(mActivity).initSMSObserver();
    }

    /**
     * EventBus delivers this on the main thread by its onEventMainThread naming rule. Events with
     * an empty code are ignored and leave the flag unchanged.
     */
    public void onEventMainThread(VerificationCodeEvent verificationCodeEvent)
    {
        if (null != verificationCodeEvent && !TextUtils.isEmpty(verificationCodeEvent.verificationCode))
        {
            EditTextAutoSelection.setText(mInput, verificationCodeEvent.verificationCode);
            mHasReceived = true;
        }
    }

    @Override
    public boolean hasReceived()
    {
        return mHasReceived;
    }

    @Override
    public void destroy()
    {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

}
