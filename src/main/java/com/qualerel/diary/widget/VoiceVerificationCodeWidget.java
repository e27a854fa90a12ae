/*
 * Voice-code variant that sets mHasSend on the first successful send and derives hasReceived from
 * that flag. Sending, the countdown and the send counting all come from the base widget.
 */
package com.qualerel.diary.widget;

import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.netframe.entity.JsonResponse;

/**
 * 语音验证码
 */
public class VoiceVerificationCodeWidget extends VerificationCodeWidget {
    /**
     * 是否已发送过语音验证码
     */
    private boolean mHasSend = false;

    public VoiceVerificationCodeWidget(DiaryBaseActionBarActivity mActivity, EditText mInput, TextView mSend) {
        super(mActivity, mInput, mSend);
    }

    public VoiceVerificationCodeWidget(DiaryBaseActionBarActivity mActivity, EditText mInput, TextView mSend, int mCountDownSeconds) {
        super(mActivity, mInput, mSend, mCountDownSeconds);
    }

    @Override
    protected void onReceiveCode(JsonResponse jsonResponse) {
        // The flag is set before the shared success handling runs, and it stays set for the life
        // of the widget.
        mHasSend = true;
        super.onReceiveCode(jsonResponse);
    }

    @Override
    public boolean hasReceived() {
        return !mHasSend;
    }
}
