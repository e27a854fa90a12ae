/*
 * Base class for login modes tied to a LoginActivity. The constructor stores the activity and then
 * calls the subclass's init, so init runs before the subclass's own field initializers and
 * constructor body. The helpers forward view lookup, toasts and events to the activity, and
 * loginSuccessHandle runs the shared steps after a successful login.
 */
package com.qualerel.lib.serv.module.account.policy;

import android.view.View;

import com.qualerel.lib.serv.module.account.LoginActivity;
import com.qualerel.lib.serv.module.account.cache.LoginDataStore;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.track.Track;

/**
 * 登录Policy<br/>
 * <p>
 * <p/>
 * 登录策略基类<p/>
 */
public abstract class LoginPolicy implements View.OnClickListener {
    protected LoginActivity mActivity;

    public LoginPolicy(LoginActivity activity) {
        mActivity = activity;
        // mActivity is assigned first so init can use it through findViewById and the other
        // helpers.
        init();
    }

    /**
     * 初始化Policy 完成所需的初始化工作
     */
    protected abstract void init();

    protected <T extends View> T findViewById(int resId) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns the result.
        return (T) mActivity.findViewById(resId);
    }

    protected void showToast(String message) {
        mActivity.showToast(message);
    }

    protected void sendCommonEvent(String label, String value) {
        mActivity.sendCommonEvent(label, value);
    }

    // 登录成功后的各种统计缓存记录
    protected void loginSuccessHandle(DiaryLoginData loginResBody) {
        // Order: login data is saved, member event "2" is tracked, the activity is told login
        // succeeded, and then TalkingData records the login.
        LoginDataStore.saveLoginData(loginResBody);
        Track.getInstance(mActivity).sendMemberEvent("2");

        mActivity.loginSuccess();

        TalkingDataClient.getInstance().onLogin(mActivity);
    }

}
