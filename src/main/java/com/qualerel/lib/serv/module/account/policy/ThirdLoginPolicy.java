/*
 * Runs third-party login from the login screen. Each of four icons starts a login through
 * ThirdLoginDispatcher with a type code. When the provider reports success, the credentials are
 * saved, a loading dialog opens, and a bind-check request runs after 1.5 seconds. If the social
 * account is already bound, a second request fetches the member data and passes it to
 * loginSuccessHandle; otherwise NewAccountBindActivity opens. mRequestKey holds the key of the
 * request in flight so that cancelling the dialog can cancel it, and destroy must be called to
 * detach the dispatcher and drop a pending check.
 */
package com.qualerel.lib.serv.module.account.policy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.LoginActivity;
import com.qualerel.lib.serv.module.account.NewAccountBindActivity;
import com.qualerel.lib.serv.module.account.cache.LoginDataStore;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.CheckSocialUserBindReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.SocialUserBindBuildMemberReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.CheckSocialUserBindResBody;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.lib.serv.module.account.third.ThirdLoginCallback;
import com.qualerel.lib.serv.module.account.third.ThirdLoginDispatcher;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class ThirdLoginPolicy extends LoginPolicy implements ThirdLoginCallback {

    /**
     * Handler on the constructing thread; it only delays checkIsBind after a provider success.
     */
    private Handler mHandler = new Handler();
    private Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            checkIsBind();
        }
    };
    /**
     * Key returned by sendRequestWithNoDialog for the latest request; null until the first request
     * and after a cancel.
     */
    private String mRequestKey;
    private ThirdLoginDispatcher mLoginDispatcher;
    private LoadingDialog mLoadingDialog;
    /**
     * Result handler for the bind check sent by checkIsBind.
     */
    private IRequestCallback mRequestProxyCallback = new IRequestCallback() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo info) {
            CheckSocialUserBindResBody resBody = response.getResponseBody(CheckSocialUserBindResBody.class);
            // The stored login type string is parsed as an index into the loginTypes array,
            // falling back to 0 if parsing fails; for example, "4" selects entry 4 and gives the
            // event label "login_<entry>_1" or "_0".
            String loginType = mActivity.getResources().getStringArray(R.array.loginTypes)
                    [StringConversionUtil.parseInt(MemoryCache.Instance.getLoginType(), 0)];
            // Only isBind equal to "1" counts as bound; a null body or any other value sends the
            // user to the bind page.
            if (resBody != null && TextUtils.equals("1", resBody.isBind)) {
                sendCommonEvent("a_1210", "login_" + loginType + "_1");
                // The dialog stays open with new text while getUserInfo runs; that request's
                // callbacks dismiss it.
                mLoadingDialog.setLoadingText("正在获取资料…");
                getUserInfo();
            } else {
                sendCommonEvent("a_1210", "login_" + loginType + "_0");
                // The dialog is dismissed before leaving for the bind page, because no further
                // request follows on this path.
                mLoadingDialog.dismiss();
                Intent intent = new Intent(mActivity, NewAccountBindActivity.class);
                mActivity.startActivity(intent);
            }
        }

        @Override
        public void onBizError(JsonResponse response, RequestInfo info) {
            showToast(response.getRspDesc());
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo info) {
            showToast(err.getDesc());
            mLoadingDialog.dismiss();
        }

        @Override
        public void onCanceled(CancelInfo info) {
            showToast("登录取消");
        }
    };

    /**
     * The dispatcher gets this object as its callback, so provider results arrive at onSuccess and
     * onError below.
     */
    public ThirdLoginPolicy(LoginActivity activity) {
        super(activity);
        mLoadingDialog = new LoadingDialog(activity);
        mLoginDispatcher = ThirdLoginDispatcher.create(mActivity, this);
    }

    /**
     * Registers this policy as click listener on the four provider icons; onClick tells them apart
     * by view id.
     */
    @Override
    protected void init() {
        View sinaLogin = findViewById(R.id.iv_login_sina);
        sinaLogin.setOnClickListener(this);
        View weChatLogin = findViewById(R.id.iv_login_wechat);
        weChatLogin.setOnClickListener(this);
        View qqLogin = findViewById(R.id.iv_login_qq);
        qqLogin.setOnClickListener(this);
        View zfbLogin = findViewById(R.id.iv_login_zfb);
        zfbLogin.setOnClickListener(this);
    }

    /**
     * The type codes sent here are "2" Weibo, "4" WeChat, "1" QQ and "3" Alipay, the same codes
     * onSuccess switches on.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_login_sina) {
            sendCommonEvent("a_1007", "dl_weibo");
            mLoginDispatcher.login("2");
        } else if (v.getId() == R.id.iv_login_wechat) {
            sendCommonEvent("a_1007", "dl_weixin");
            mLoginDispatcher.login("4");
        } else if (v.getId() == R.id.iv_login_qq) {
            sendCommonEvent("a_1007", "dl_qq");
            mLoginDispatcher.login("1");
        } else if (v.getId() == R.id.iv_login_zfb) {
            sendCommonEvent("a_1007", "dl_zhifubao");
            mLoginDispatcher.login("3");
        }
    }

    /**
     * Removing the runnable stops a bind check that was scheduled by onSuccess but has not yet
     * run.
     */
    public void destroy() {
        mLoginDispatcher.detach();
        mHandler.removeCallbacks(requestRunnable);
        mHandler = null;
    }

    /**
     * authToken's layout depends on the type: "1" and "2" give [userId, token], "3" gives
     * [socialCode] and "4" gives [socialCode, userId]. Any other type leaves all three null.
     * QQLoginLauncher, for example, passes openId then accessToken, which land in userId and
     * token.
     */
    @Override
    public void onSuccess(String loginType, String... authToken) {

        String userId = null;
        String token = null;
        String socialCode = null;
        if ("1".equals(loginType) || "2".equals(loginType)) {
            userId = authToken[0];
            token = authToken[1];
        } else if ("3".equals(loginType)) {
            socialCode = authToken[0];
        } else if ("4".equals(loginType)) {
            socialCode = authToken[0];
            userId = authToken[1];
        }
        // Saved before the delayed request, which builds its body from MemoryCache.
        LoginDataStore.saveThirdAccountInMemory(loginType, userId, token, socialCode);
        mLoadingDialog.setLoadingText("正在登录…");
        mLoadingDialog.show();
        // A non-null key means a request is running and is cancelled; otherwise the bind check is
        // still waiting, so it is unscheduled and the cancel is reported directly.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequestKey != null) {
                    mActivity.cancelRequest(mRequestKey);
                    mRequestKey = null;
                } else {
                    mHandler.removeCallbacks(requestRunnable);
                    showToast("登录取消");
                }
            }
        });
        // Waits 1500 ms before checkIsBind sends the bind check.
        mHandler.postDelayed(requestRunnable, 1500);
    }

    /**
     * Shows the launcher's message, such as a missing-app or cancel notice.
     */
    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * Builds the bind-check body from the in-memory login data. The request is sent with no
     * framework dialog because this class shows its own LoadingDialog, and the result goes to
     * mRequestProxyCallback.
     */
    private void checkIsBind() {
        CheckSocialUserBindReqBody reqBody = new CheckSocialUserBindReqBody();
        reqBody.socialType = MemoryCache.Instance.getLoginType();
        reqBody.userId = MemoryCache.Instance.getUserId();
        reqBody.socialCode = MemoryCache.Instance.getSocialCode();
        reqBody.accessToken = MemoryCache.Instance.getToken();
        Requester requester = RequesterFactory.create(mActivity, new WebService(AccountParameter.CHECK_SOCIAL_USER_BIND), reqBody);
        mRequestKey = mActivity.sendRequestWithNoDialog(requester, mRequestProxyCallback);
    }

    /**
     * Sends the second request, which builds or looks up the member for the bound social account.
     * Storing its key in mRequestKey lets the dialog's cancel listener target this request.
     */
    private void getUserInfo() {
        SocialUserBindBuildMemberReqBody bindReqBody = new SocialUserBindBuildMemberReqBody();
        bindReqBody.socialType = MemoryCache.Instance.getLoginType();
        bindReqBody.userId = MemoryCache.Instance.getUserId();
        bindReqBody.accessToken = MemoryCache.Instance.getToken();
        bindReqBody.socialCode = MemoryCache.Instance.getSocialCode();
        mRequestKey = mActivity.sendRequestWithNoDialog(RequesterFactory.create(mActivity,
                new WebService(AccountParameter.SOCIAL_USERBIND_BUILD_MEMBERID), bindReqBody), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                DiaryLoginData loginResBody = response.getResponseBody(DiaryLoginData.class);
                // A null body shows a failure toast instead of completing the login; the dialog is
                // dismissed in both cases.
                if (loginResBody != null) {
                    String loginEvent = mActivity.getResources().getStringArray(R.array.loginTypes)
                            [StringConversionUtil.parseInt(MemoryCache.Instance.getLoginType(), 0)];
                    sendCommonEvent("a_1096", loginEvent);
                    showToast("登录成功");
                    loginSuccessHandle(loginResBody);
                } else {
                    showToast("获取资料失败…");
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onCanceled(CancelInfo info) {
                showToast("登录取消");
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                showToast(response.getRspDesc());
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo info) {
                showToast(err.getDesc());
                mLoadingDialog.dismiss();
            }
        });
    }
}
