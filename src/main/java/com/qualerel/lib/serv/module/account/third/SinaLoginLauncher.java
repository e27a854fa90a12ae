/*
 * Runs Weibo login by opening SinaLoginWebActivity, with no install check needed. The result comes
 * back as a SinaCallbackEvent on EventBus. Success is reported as type "2" with [uid, token] only
 * when both values are non-empty; otherwise it is reported as a cancel.
 */
package com.qualerel.lib.serv.module.account.third;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

public class SinaLoginLauncher extends ThirdLoginLauncher {

    public SinaLoginLauncher(Activity activity, ThirdLoginCallback callback) {
        super(activity, callback);
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean prepare() {
        return true;
    }

    @Override
    protected void launch() {
        mActivity.startActivity(new Intent(mActivity, SinaLoginWebActivity.class));
    }

    @Override
    protected void detach() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(SinaLoginWebActivity.SinaCallbackEvent event) {
        if (!TextUtils.isEmpty(event.sinaToken) && !TextUtils.isEmpty(event.sinaUid)) {
            if (mCallback != null) {
                mCallback.onSuccess("2", event.sinaUid, event.sinaToken);
            }
        } else {
            callError("登录取消");
        }
    }
}
