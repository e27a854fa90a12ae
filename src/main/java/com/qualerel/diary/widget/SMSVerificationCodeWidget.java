/*
 * Extends the verification-code widget so that a code arriving by SMS is filled into the input
 * automatically. When the code-request response arrives, it points the shared SMS reader at the
 * sender number from the response and starts its observer. The code then comes back as a
 * VerificationCodeEvent over the default EventBus. Each constructor registers the widget with the
 * bus, and destroy must be called to unregister it.
 */
package com.qualerel.diary.widget;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.module.account.entity.resbody.MobileResBody;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.scan.AutoGetSMSContentManager;
import com.qualerel.lib.serv.module.scan.VerificationCodeEvent;
import com.qualerel.netframe.entity.JsonResponse;

import de.greenrobot.event.EventBus;

public class SMSVerificationCodeWidget extends VerificationCodeWidget {
    /**
     * True until a code request is answered, then false until an SMS code is filled in.
     */
    private boolean mHasReceived = true;

    public SMSVerificationCodeWidget(DiaryBaseActionBarActivity activity, EditText input, TextView send) {
        super(activity, input, send);
        EventBus.getDefault().register(this);
    }

    public SMSVerificationCodeWidget(DiaryBaseActionBarActivity activity, EditText input, TextView send, int countDownSeconds) {
        super(activity, input, send, countDownSeconds);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onReceiveCode(JsonResponse jsonResponse) {
        super.onReceiveCode(jsonResponse);
        mHasReceived = false;
        MobileResBody body = jsonResponse.getResponseBody(MobileResBody.class);
        if (body != null && !TextUtils.isEmpty(body.mobile)) {
            // The sender number is set only if the response carries one; the observer starts
            // either way.
            AutoGetSMSContentManager.getInstance(mActivity).setServiceNum(body.mobile);
        }
        AutoGetSMSContentManager.getInstance(mActivity).initSMSObserver();
    }

    // 接收到了短信中的验证码
    public void onEventMainThread(VerificationCodeEvent event) {
        if(event == null || TextUtils.isEmpty(event.verificationCode)) {
            return;
        }
        EditTextAutoSelection.setText(mInput, event.verificationCode);
        mHasReceived = true;
    }

    @Override
    public boolean hasReceived() {
        return mHasReceived;
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }
}
