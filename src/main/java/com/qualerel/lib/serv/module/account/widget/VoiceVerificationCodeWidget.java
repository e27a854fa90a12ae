/*
 * A voice-code variant whose hasReceived returns true until the first successful request and false
 * after it, for the rest of the widget's life.
 */
package com.qualerel.lib.serv.module.account.widget;

import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.netframe.entity.JsonResponse;

/**
 * 语音验证码助手
 * <p/>
 */
public class VoiceVerificationCodeWidget extends VerificationCodeWidget
{
    private boolean mHasSend = false;

    public VoiceVerificationCodeWidget(BaseActionBarActivity activity, EditText input, TextView sendView)
    {
        super(activity, input, sendView);
    }

    public VoiceVerificationCodeWidget(BaseActionBarActivity activity, EditText input, TextView sendView, int countDownSeconds)
    {
        super(activity, input, sendView, countDownSeconds);
    }

    @Override
    protected void onReceiveCode(JsonResponse jsonResponse)
    {
        // Set before the base steps run and never reset, so once one send succeeds hasReceived
        // stays false.
        mHasSend = true;
        super.onReceiveCode(jsonResponse);
    }

    @Override
    public boolean hasReceived()
    {
        return !mHasSend;
    }
}
