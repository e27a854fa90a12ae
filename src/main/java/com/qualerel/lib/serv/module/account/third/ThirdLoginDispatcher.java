/*
 * Turns a third-party login type code into a cached ThirdLoginLauncher and runs it. Callers get an
 * instance from create, call login with a code, and call detach when done. The inner factory keeps
 * one launcher per code, so repeated logins with the same code reuse that launcher until detach
 * clears the cache.
 */
package com.qualerel.lib.serv.module.account.third;

import android.app.Activity;

import java.util.HashMap;

/**
 * 三方登录分发器
 */
public class ThirdLoginDispatcher {
    private ThirdLoginLauncherFactory mLauncherFactory;

    private ThirdLoginDispatcher(Activity activity, ThirdLoginCallback callback) {
        mLauncherFactory = new ThirdLoginLauncherFactory(activity, callback);
    }

    public static ThirdLoginDispatcher create(Activity activity, ThirdLoginCallback callback) {
        return new ThirdLoginDispatcher(activity, callback);
    }

    /**
     * Launches only when a launcher exists for the code and its prepare check passes. An unknown
     * code, or a failed check, does nothing here; any error report comes from the launcher's own
     * prepare.
     */
    public void login(String thirdType) {
        ThirdLoginLauncher launcher = mLauncherFactory.createLauncher(thirdType);
        if (launcher != null && launcher.prepare()) {
            launcher.launch();
        }
    }

    public void detach(){
        mLauncherFactory.resetAll();
    }

    private class ThirdLoginLauncherFactory {
        private Activity mActivity;
        private ThirdLoginCallback mCallback;
        private HashMap<String, ThirdLoginLauncher> mLaunchers;

        public ThirdLoginLauncherFactory(Activity activity, ThirdLoginCallback callback) {
            mActivity = activity;
            mCallback = callback;
            mLaunchers = new HashMap<String, ThirdLoginLauncher>();
        }

        /**
         * Builds launchers lazily and caches one per code: "1", "2", "3" and "4" map to the four
         * launcher classes. Any other code caches and returns null.
         */
        public ThirdLoginLauncher createLauncher(String thirdType) {
            ThirdLoginLauncher launcher = mLaunchers.get(thirdType);
            if (launcher == null) {
                if ("1".equals(thirdType)) {
                    launcher = new QQLoginLauncher(mActivity, mCallback);

                } else if ("3".equals(thirdType)) {
                    launcher = new AlipayLoginLauncher(mActivity, mCallback);

                } else if ("2".equals(thirdType)) {
                    launcher = new SinaLoginLauncher(mActivity, mCallback);

                } else if ("4".equals(thirdType)) {
                    launcher = new WeixinLoginLauncher(mActivity, mCallback);
                }
                mLaunchers.put(thirdType, launcher);
            }
            return launcher;
        }

        public void resetAll() {
            for (String key : mLaunchers.keySet()) {
                ThirdLoginLauncher launcher = mLaunchers.get(key);
                if (launcher != null) {
                    launcher.detach();
                }
            }
            // The map is cleared after detaching, so createLauncher never hands out a detached
            // launcher again.
            mLaunchers.clear();
        }
    }
}
