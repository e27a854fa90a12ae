/*
 * Base class for one login method: subclasses check readiness in prepare, start the login in
 * launch and release resources in detach, and report results through the shared callback.
 * callError skips reporting when no callback was supplied.
 */
package com.qualerel.lib.serv.module.account.third;

import android.app.Activity;

/**
 * 三方登录发射器
 */
public abstract class ThirdLoginLauncher {
    protected Activity mActivity;
    protected ThirdLoginCallback mCallback;

    public ThirdLoginLauncher(Activity activity, ThirdLoginCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * 准备操作，比如检测环境等
     *
     * @return 如果准备通过，返回true
     */
    protected abstract boolean prepare();

    /**
     * 发射器发射操作
     */
    protected abstract void launch();

    /**
     * 解除绑定，释放资源
     */
    protected abstract void detach();

    protected void callError(String errorInfo) {
        if (mCallback != null) {
            mCallback.onError(errorInfo);
        }
    }


}
