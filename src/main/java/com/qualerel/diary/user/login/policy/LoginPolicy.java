/*
 * Base for the login screen's strategies: it holds the LoginActivity, gives subclasses shortcuts
 * to its views, toasts and events, and runs the shared success steps.
 */
package com.qualerel.diary.user.login.policy;

import android.view.View;

import com.qualerel.diary.user.login.LoginActivity;
import com.qualerel.diary.user.login.cache.DiaryLoginDataStore;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;

public abstract class LoginPolicy implements View.OnClickListener {

    protected LoginActivity mActivity;

    /**
     * init is called from this constructor, so a subclass's own field initializers run only after
     * init has returned.
     */
    public LoginPolicy(LoginActivity activity) {
        mActivity = activity;
        init();
    }

    protected abstract void init();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) mActivity.findViewById(id);
    }

    protected void showToast(String text) {
        mActivity.showToast(text);
    }

    protected void sendCommonEvent(String label, String event) {
        mActivity.sendCommonEvent(label, event);
    }

    /**
     * Stores the login data before telling the activity, so code run from loginSuccess can already
     * read it; analytics comes last.
     */
    protected void loginSuccessHandle(DiaryLoginData data) {
        DiaryLoginDataStore.saveLoginData(data);
        mActivity.loginSuccess();
        TalkingDataClient.getInstance().onLogin(mActivity);
    }
}
