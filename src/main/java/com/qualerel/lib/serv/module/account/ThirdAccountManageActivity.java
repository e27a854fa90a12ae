/*
 * Shows, for each of four social types, whether the member has a linked third-party account, and
 * lets them bind or unbind it. On create it sends an asynchronous bind-list query. updateData maps
 * the shared list mThirdAccounts into four per-type fields, and updateUI turns each field into a
 * bind or unbind label. Tapping a row either asks for confirmation and sends an unbind request, or
 * starts mLoginDispatcher.login with the type code. The dispatcher reports back through onSuccess
 * or onError, and onSuccess sends the bind request. Both requests update the list and fields and
 * then redraw the labels.
 */
package com.qualerel.lib.serv.module.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.ThirdAccount;
import com.qualerel.lib.serv.module.account.base.BaseAccountActivity;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.SocialUserBindReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.SocialUserUnbindingReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.SocialBindListResBody;
import com.qualerel.lib.serv.module.account.third.ThirdLoginCallback;
import com.qualerel.lib.serv.module.account.third.ThirdLoginDispatcher;
import com.qualerel.lib.serv.module.account.util.AccountUtil;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方登陆管理
 */
public class ThirdAccountManageActivity extends BaseAccountActivity implements View.OnClickListener, ThirdLoginCallback {

    /**
     * Row labels. updateUI writes the bind or unbind text into these, so they must be looked up
     * before any update runs.
     */
    private TextView mWeixinText;
    private TextView mSinaText;
    private TextView mQQText;
    private TextView mAlipayText;

    /**
     * Per-type account that updateData picks out of mThirdAccounts. Null means the type is not
     * linked, and both the row label and the onClick branch depend on that.
     */
    private ThirdAccount mWeixinAccount;
    private ThirdAccount mSinaAccount;
    private ThirdAccount mQQAccount;
    private ThirdAccount mAlipayAccount;


    private ThirdLoginDispatcher mLoginDispatcher;
    /**
     * Linked accounts as last reported by the server. The initial query appends to it, a bind
     * replaces it, and an unbind removes one entry.
     */
    private List<ThirdAccount> mThirdAccounts = new ArrayList<>();
    /**
     * Set to true only when the list response carries exactly "1". It chooses the unbind prompt
     * text and the event names in showWeixinHint.
     */
    private boolean isWxMulBind;//是否多微信绑定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_third_manage);
        setActionBarTitle("合作账号管理");
        // initView must run before initData, because updateUI writes into the text views that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {

        mWeixinText = (TextView) findViewById(R.id.tv_third_weixin);
        mSinaText = (TextView) findViewById(R.id.tv_third_sina);
        mQQText = (TextView) findViewById(R.id.tv_third_tencent);
        mAlipayText = (TextView) findViewById(R.id.tv_third_zhifubao);

        findViewById(R.id.ll_third_tencent).setOnClickListener(this);
        findViewById(R.id.ll_third_sina).setOnClickListener(this);
        findViewById(R.id.ll_third_zhifubao).setOnClickListener(this);
        findViewById(R.id.ll_third_weixin).setOnClickListener(this);

    }

    private void initData() {

        // This activity is both the context and the login callback, so login results come back to
        // onSuccess and onError. The dispatcher is detached in onDestroy.
        mLoginDispatcher = ThirdLoginDispatcher.create(this, this);

        // The query is asynchronous. The two calls below run on an empty list, so every row first
        // shows the bind label, and the query's callback repeats them once data arrives.
        queryThirdAccount();

        updateData();
        updateUI();
    }

    private void queryThirdAccount() {
        SocialUserBindReqBody reqBody = new SocialUserBindReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        Requester requester = RequesterFactory.create(this, new WebService(AccountParameter.GET_BIND_LIST), reqBody);
        // Sent without a progress dialog. Only onSuccess is overridden, and a null body leaves the
        // screen unchanged.
        sendRequestWithNoDialog(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                SocialBindListResBody resBody = jsonResponse.getResponseBody(SocialBindListResBody.class);
                if (resBody != null) {
                    isWxMulBind = "1".equals(resBody.isWxMulBind);
                    mThirdAccounts.addAll(resBody.sUserList);
                    updateData();
                    updateUI();
                }
            }
        });
    }

    /**
     * Assigns each account by socialType: "1" to mQQAccount, "2" to mSinaAccount, "3" to
     * mAlipayAccount, "4" to mWeixinAccount. Other types are ignored. If the list holds two
     * entries of type "4", the later one wins. It only assigns and never sets a field back to
     * null.
     */
    private void updateData() {
        for (ThirdAccount account : mThirdAccounts) {
            if ("1".equals(account.socialType)) {
                mQQAccount = account;
            } else if ("2".equals(account.socialType)) {
                mSinaAccount = account;
            } else if ("3".equals(account.socialType)) {
                mAlipayAccount = account;
            } else if ("4".equals(account.socialType)) {
                mWeixinAccount = account;
            }
        }
    }

    private void updateUI() {
        mQQText.setText(getText(mQQAccount));
        mSinaText.setText(getText(mSinaAccount));
        mAlipayText.setText(getText(mAlipayAccount));
        mWeixinText.setText(getText(mWeixinAccount));
    }

    /**
     * A linked account gets the unbind text and a missing one gets the bind text.
     */
    private String getText(ThirdAccount account) {
        return getString(account != null ? R.string.account_third_manage_unbind : R.string.account_third_manage_bind);
    }

    @Override
    public void onClick(View v) {
        // Every row follows the same rule. If the field is non-null, the user is asked to confirm
        // the unbind. Otherwise the dispatcher starts a login for that row's type code, whose
        // result arrives in onSuccess.
        if (v.getId() == R.id.ll_third_tencent) {
            if (mQQAccount != null) {
                sendCommonEvent("a_1029", "QQ_jiebang");
                showHint("您是否确定解绑腾讯QQ?", mQQAccount);
            } else {
                sendCommonEvent("a_1029", "QQ_bangding");
                mLoginDispatcher.login("1");
            }
        } else if (v.getId() == R.id.ll_third_sina) {
            if (mSinaAccount != null) {
                sendCommonEvent("a_1029", "weibo_jiebang");
                showHint("您是否确定解绑新浪微博?", mSinaAccount);
            } else {
                sendCommonEvent("a_1029", "weibo_bangding");
                mLoginDispatcher.login("2");
            }

        } else if (v.getId() == R.id.ll_third_zhifubao) {
            if (mAlipayAccount != null) {
                sendCommonEvent("a_1029", "zhifubao_jiebang");
                showHint("您是否确定解绑支付宝?", mAlipayAccount);
            } else {
                sendCommonEvent("a_1029", "zhifubao_bangding");
                mLoginDispatcher.login("3");
            }
        } else if (v.getId() == R.id.ll_third_weixin) {
            if (mWeixinAccount != null) {
                sendCommonEvent("a_1029", "weixin_jiebang");
                // This row uses its own dialog because the prompt depends on isWxMulBind.
                showWeixinHint(mWeixinAccount);
            } else {
                sendCommonEvent("a_1029", "weixin_bangding");
                mLoginDispatcher.login("4");
            }
        }
    }

    /**
     * Two-button dialog. The first button has no listener and only closes the dialog; the second
     * sends the unbind request for the given account.
     */
    private void showHint(String str, final ThirdAccount thirdAccount) {
        CommonDialogFactory.createDouble(this, str, "暂不", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialUserUnbinding(thirdAccount);
            }
        }).show();
    }

    private void showWeixinHint(final ThirdAccount thirdAccount) {
        // Both buttons record which prompt variant was answered before acting, and only the
        // confirm button unbinds.
        CommonDialogFactory.createDouble(this, isWxMulBind ? "检测到该手机号绑定了多个微信账号，一旦解绑则清除所有绑定关系，是否解绑？" : "确定解除绑定微信？", "暂不", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommonEvent("a_1029", isWxMulBind ? "wx_jb_more_0" : "wx_jb_one_0");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommonEvent("a_1029", isWxMulBind ? "wx_jb_more_1" : "wx_jb_one_1");
                socialUserUnbinding(thirdAccount);
            }
        }).show();
    }

    /**
     * Unbinds using the member id plus the account's socialType and userId. The progress dialog
     * cannot be cancelled while the request runs.
     */
    private void socialUserUnbinding(final ThirdAccount thirdAccount) {
        SocialUserUnbindingReqBody reqBody = new SocialUserUnbindingReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.socialType = thirdAccount.socialType;
        reqBody.userId = thirdAccount.userId;
        WebService webService = new WebService(AccountParameter.SOCIAL_USER_UNBUNDLING);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new DefaultRequestCallback(this) {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                showToast("解绑成功");
                // The matching field is cleared explicitly below because updateData never nulls a
                // field. updateUI then shows the bind label for that row.
                mThirdAccounts.remove(thirdAccount);
                if (thirdAccount.socialType.equals("1")) {
                    sendCommonEvent("a_1029", "QQ_jb_success");
                    mQQAccount = null;
                }
                if (thirdAccount.socialType.equals("2")) {
                    sendCommonEvent("a_1029", "weibo_jb_success");
                    mSinaAccount = null;
                }
                if (thirdAccount.socialType.equals("3")) {
                    sendCommonEvent("a_1029", "zhifubao_jb_success");
                    mAlipayAccount = null;
                }
                if (thirdAccount.socialType.equals("4")) {
                    sendCommonEvent("a_1029", "weixin_jb_success");
                    mWeixinAccount = null;
                }
                updateUI();
            }
        });
    }

    /**
     * Turns the dispatcher's result into bind arguments. Types "1" and "2" deliver userId in
     * params[0] and token in params[1], while types "3" and "4" deliver a single code in
     * params[0]. For any other type all three stay null and the bind request is still sent.
     */
    @Override
    public void onSuccess(String loginType, String... params) {

        String userId = null;
        String token = null;
        String socialCode = null;

        if ("1".equals(loginType) || "2".equals(loginType)) {
            userId = params[0];
            token = params[1];
        } else if ("3".equals(loginType)) {
            socialCode = params[0];
        } else if ("4".equals(loginType)) {
            socialCode = params[0];
        }
        userBinder(loginType, userId, token, socialCode);
    }

    @Override
    public void onError(String msg) {
        // Login failures from the dispatcher only show their message, and no bind request is sent.
        showToast(msg);
    }

    // 绑定请求
    private void userBinder(final String socialType, String id, String token, String socialCode) {

        // Either userId and token or socialCode is filled, depending on the type; the unused pair
        // stays null in the body.
        SocialUserBindReqBody bindReqBody = new SocialUserBindReqBody();
        bindReqBody.accessToken = token;
        bindReqBody.userId = id;
        bindReqBody.socialType = socialType;
        bindReqBody.socialCode = socialCode;
        bindReqBody.memberId = MemoryCache.Instance.getMemberId();

        WebService webService = new WebService(AccountParameter.SOCIAL_USER_BIND);
        Requester requester = RequesterFactory.create(mActivity, webService, bindReqBody);
        sendRequestWithDialog(requester, new DialogConfig.Builder().loadingMessage(R.string.account_binding).cancelable(false).build(),
                new DefaultRequestCallback(this) {

                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

                        // The bind response carries the full updated list, so the local list is
                        // cleared and refilled, then remapped and redrawn. A null body changes
                        // nothing and shows no toast.
                        SocialBindListResBody resBody = jsonResponse.getResponseBody(SocialBindListResBody.class);
                        if (resBody != null) {
                            if ("1".equals(socialType)) {
                                sendCommonEvent("a_1029", "QQ_bd_success");
                            }
                            if ("2".equals(socialType)) {
                                sendCommonEvent("a_1029", "weibo_bd_success");
                            }
                            if ("4".equals(socialType)) {
                                sendCommonEvent("a_1029", "weixin_bd_success");
                            }
                            if ("3".equals(socialType)) {
                                sendCommonEvent("a_1029", "zhifubao_bd_success");
                            }

                            showToast("绑定成功");
                            mThirdAccounts.clear();
                            mThirdAccounts.addAll(resBody.sUserList);
                            updateData();
                            updateUI();
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // The event value is "bd_ts_" followed by the server's description, so
                        // each distinct error text becomes its own event.
                        sendCommonEvent("a_1029", "bd_ts_" + jsonResponse.getRspDesc());
                        // Response code "2001" gets a dialog offering to contact customer service.
                        // Any other business error shows its description in a plain reminder
                        // dialog.
                        if ("2001".equals(jsonResponse.getRspCode())) {
                            showDialDialog(jsonResponse.getRspDesc());
                        } else {
                            AccountUtil.showReminderDialog(mContext, jsonResponse.getRspDesc(), "知道了");
                        }
                    }
                });
    }

    /**
     * The first button only records an event; the second records one and opens the dial dialog.
     */
    private void showDialDialog(String tip) {
        CommonDialogFactory.createDouble(this, tip, "暂不", "联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommonEvent("a_1029", "weixin_tk_no");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommonEvent("a_1029", "weixin_tk_tel");
                ListDialogUtil.showTongchengDialDialog(ThirdAccountManageActivity.this);
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        // Releases the dispatcher created in initData before the superclass teardown runs.
        mLoginDispatcher.detach();
        super.onDestroy();
    }
}
