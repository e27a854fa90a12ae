// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.IYWLoginService), which can't be had. There is no IM server here: a sign-in with an
// account and password succeeds locally (an empty one fails), logout always succeeds.
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

public class IYWLoginService {
    private final YWIMCore core;

    IYWLoginService(YWIMCore core) {
        this.core = core;
    }

    public void login(YWLoginParam param, IWxCallback callback) {
        if (param == null || TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
            core.loginState = YWLoginState.fail;
            if (callback != null) {
                callback.onError(-1, "empty account");
            }
            return;
        }
        core.loginState = YWLoginState.success;
        if (callback != null) {
            callback.onSuccess(param.getUserId());
        }
    }

    public void logout(IWxCallback callback) {
        core.loginState = YWLoginState.idle;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
