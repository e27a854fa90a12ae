/*
 * Runs the login screen that uses a phone number plus a one-time verification code. init wires the
 * views, and onClick sends each click either to sending a code or to logging in. Sending a code
 * first validates the number, then asks MobileQuery once per number whether it is blacklisted,
 * caching the answer in mVerifyMobiles. A blacklisted number gets a voice code, and any other
 * number gets an SMS code. The login request then picks its endpoint from that same cache, and
 * mRequestProxyCallback handles the reply.
 */
package com.qualerel.diary.user.login.policy;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.diary.user.login.LoginActivity;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.diary.utils.MobileQuery;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.diary.widget.SMSVerificationCodeWidget;
import com.qualerel.diary.widget.VerificationCodeWidget;
import com.qualerel.diary.widget.VoiceVerificationCodeWidget;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.LoginByDynamicCodeReqBody;
import com.qualerel.lib.serv.module.account.util.AccountUtil;
import com.qualerel.lib.serv.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态登录
 */
public class DynamicLoginPolicy extends LoginPolicy {
    private MobileDivideEditText mMobileInput;// 账号
    private AutoClearEditText mVerifyCodeInput; // 验证码
    private VerificationCodeWidget mSMSCodeWidget;// 短信验证码模块
    private VerificationCodeWidget mVoiceCodeWidget;// 语音验证码模块
    private RelativeLayout mBtnLogin;// 登录按钮
    /**
     * Key is the number as typed, value true when blacklisted; an absent key means the number was
     * never looked up, and new users are never stored.
     */
    private Map<String, Boolean> mVerifyMobiles = new HashMap<>();// 缓存手机号是否在黑名单中
    private TextView tv_dynamic_login;

    /**
     * Shared by every login request; on success it saves the typed account under "login_account"
     * before passing the body to loginSuccessHandle.
     */
    private IRequestCallback mRequestProxyCallback = new DefaultRequestCallback(mActivity) {

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            DiaryLoginData loginResBody = jsonResponse.getResponseBody(DiaryLoginData.class);
            // A body that cannot be parsed ends the request silently, with no toast and no login
            // handling.
            if (loginResBody != null) {
                SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
                shPrefUtils.putString("login_account", getAccount());
                shPrefUtils.commitValue();
                showToast("登录成功");
                loginSuccessHandle(loginResBody);
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // Code 5500 opens the register prompt for the current account, 1203 and 1202 become
            // toasts, and any other business code shows nothing from this override.
            if ("5500".equals(jsonResponse.getRspCode())) {//未注册
                showGotoRegisterDialog(getAccount());
            } else if ("1203".equals(jsonResponse.getRspCode())) {
                showToast("验证码失效");
            } else if ("1202".equals(jsonResponse.getRspCode())) {
                showToast("验证码不正确");
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            showToast("登录取消");
        }
    };

    public DynamicLoginPolicy(LoginActivity act) {
        super(act);
    }

    @Override
    protected void init() {
        // 设置账号输入
        mMobileInput = new LoginMobileDivideEditText((AutoClearEditText) findViewById(R.id.et_login_dynamic_account_input));

        mMobileInput.addTextChangedListener(new SubmitStateWatcher());

        // The surrounding layout's selected state mirrors the mobile field's focus, which lets it
        // style itself as active.
        final View inputLayout = findViewById(R.id.ll_login_dynamic_input_layout);
        mMobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputLayout.setSelected(hasFocus);
            }
        });

        mVerifyCodeInput = (AutoClearEditText) findViewById(R.id.et_login_dynamic_code_input);
        mVerifyCodeInput.setIcon(R.drawable.icon_password_delete);
        mVerifyCodeInput.addTextChangedListener(new SubmitStateWatcher());
        TextView mVerifyCodeSendText = (TextView) findViewById(R.id.tv_login_dynamic_code_send);
        mVerifyCodeSendText.setOnClickListener(this);
        // Both widgets share the same code input and send text; sendCode decides which one fires
        // for a given click.
        mSMSCodeWidget = new SMSVerificationCodeWidget(mActivity, mVerifyCodeInput, mVerifyCodeSendText);
        mVoiceCodeWidget = new VoiceVerificationCodeWidget(mActivity, mVerifyCodeInput, mVerifyCodeSendText);

        mBtnLogin = (RelativeLayout) findViewById(R.id.btn_dynamic_login_commit);
        mBtnLogin.setOnClickListener(this);
        tv_dynamic_login = (TextView) findViewById(R.id.tv_dynamic_login);

        TextView codeReceiveTip = (TextView) findViewById(R.id.code_receive_tip);
        // The no-code tip comes from cached copy text; when that text is empty the tip keeps its
        // layout text and gets no click listener.
        String noVerificationCodeTipsV760 =
                MemoryCache.Instance.getCopyWritingList().noVerificationCodeTipsV760.tips;
        if (!TextUtils.isEmpty(noVerificationCodeTipsV760)) {
            CharSequence cs = StringFormatHelper.formatString(
                    noVerificationCodeTipsV760, mActivity.getResources().getString(R.string.phone_number_line), R.color.main_link);
            codeReceiveTip.setText(cs);
            codeReceiveTip.setOnClickListener(this);
        }
    }

    public String getAccount() {
        return mMobileInput.getText();
    }

    public void setAccount(String account) {
        mMobileInput.setText(account);
    }

    private String getVerifyCode() {
        return mVerifyCodeInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the login button, the send-code text and the receive tip, told apart
        // by view id.
        if (v.getId() == R.id.btn_dynamic_login_commit) {
            if (checkInput()) {
                sendLoginRequest();
            }
        } else if (v.getId() == R.id.tv_login_dynamic_code_send) {
            String mobile = getAccount();
            // The number must be exactly 11 characters and also pass isPhoneNumber before any
            // lookup or sending happens.
            if (mobile.length() != 11 || !DataCheckTools.isPhoneNumber(mobile)) {
                showToast("您输入的是一个无效的手机号码");
            } else {

                // A cached answer skips the lookup, and for a blacklisted number it also skips the
                // voice prompt, so a second tap sends a voice code straight away.
                if (mVerifyMobiles.containsKey(mobile)) {
                    sendCode(mVerifyMobiles.get(mobile));
                } else {
                    checkIsMobileInBlackList(mobile);
                }
            }
        } else if (v.getId() == R.id.code_receive_tip) {
            ListDialogUtil.showTongchengDialDialog(mActivity);
        }
    }


    /**
     * Empty fields are checked first, so an empty account shows the empty-field toast, while "138"
     * with a code shows the invalid-number toast.
     */
    private boolean checkInput() {
        boolean result = false;

        String mobile = getAccount();
        String verifyCode = getVerifyCode();

        if (mobile.length() == 0 || verifyCode.length() == 0) {
            showToast("账户和密码不能为空");
        } else {
            if (mobile.length() != 11 || !DataCheckTools.isPhoneNumber(mobile)) {
                showToast("您输入的是一个无效的手机号码");
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * A new user gets the register prompt and is not cached, so each later tap queries again;
     * otherwise the answer is cached before choosing voice or SMS.
     */
    private void checkIsMobileInBlackList(final String mobile) {
        MobileQuery.isMobileInBlackList(mActivity, mobile, new MobileQuery.BlackListCallBack() {
            @Override
            public void result(boolean isBlackList, boolean isNewUser) {
                if (isNewUser) {
                    showGotoRegisterDialog(mobile);
                } else {
                    mVerifyMobiles.put(mobile, isBlackList);
                    if (isBlackList) {
                        showVoiceVerificationDialog();
                    } else {
                        sendCode(false);
                    }
                }
            }
        });
    }

    /**
     * Only the "BTN_RIGHT" result, the register button, leads to gotoRegister with the number; any
     * other result does nothing here.
     */
    private void showGotoRegisterDialog(final String mobile) {
        FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {

            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    mActivity.gotoRegister(mobile);
                }

            }
        }, 0, "手机号" + mobile + "未注册示例旅行，是否注册？", "取消", "立即注册", "0");
        dialog.showdialog();
    }

    /**
     * The listener sends a voice code for whatever sType it receives.
     */
    private void showVoiceVerificationDialog() {
        AccountUtil.showVoiceVerificationDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                sendCode(true);
            }
        });
    }

    /**
     * true sends a voice code and false sends an SMS code, matching the blacklist value stored in
     * mVerifyMobiles.
     */
    private void sendCode(boolean flag) {
        if (flag) {
            sendVoiceCode();
        } else {
            sendSMSCode();
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSMSCode() {
        GetVerificationCodeReqBody verifyCodeRequest = new GetVerificationCodeReqBody();
        verifyCodeRequest.mobile = getAccount();
        mSMSCodeWidget.sendCode(AccountParameter.GET_LOGIN_DYNAMIC_CODE, verifyCodeRequest);
    }

    /**
     * 发送语音验证码
     */
    private void sendVoiceCode() {
        GetVerificationCodeReqBody verifyCodeRequest = new GetVerificationCodeReqBody();
        verifyCodeRequest.mobile = getAccount();
        verifyCodeRequest.flag = "1";//验证码获取方式 1:语音
        mVoiceCodeWidget.sendCode(AccountParameter.GET_VOICE_VERIFY_CODE, verifyCodeRequest);
    }

    /**
     * 发送登录请求
     */
    private void sendLoginRequest() {
        WebService service;
        LoginByDynamicCodeReqBody loginReqBody = new LoginByDynamicCodeReqBody();
        loginReqBody.mobile = getAccount();
        loginReqBody.verifyCode = getVerifyCode();
        // The endpoint is chosen by the number typed now, so a number never looked up, or edited
        // after the lookup, goes to LOGIN_BY_DYNAMIC_CODE.
        if (isInBlackList()) {
            service = new WebService(AccountParameter.CONFIRM_VOICE_VERIFY_CODE_DYNAMIC_LOGIN);
        } else {
            service = new WebService(AccountParameter.LOGIN_BY_DYNAMIC_CODE);
        }
        Requester requester = RequesterFactory.create(mActivity, service, loginReqBody);
        mActivity.sendRequestWithDialog(requester,
                new DialogConfig.Builder().loadingMessage(R.string.account_logining).build(),
                mRequestProxyCallback);
    }

    /**
     * The map holds a boxed Boolean, and get returns null for an unknown number; returning that
     * directly would throw on unboxing, so null is treated as false.
     */
    private boolean isInBlackList() {
        Boolean result = mVerifyMobiles.get(getAccount());
        if (result == null) {
            return false;
        } else {
            return result;
        }
    }

    /**
     * 输入框监听，用于更新登录按钮状态
     */
    private class SubmitStateWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when the account is exactly 11 characters and the code is
            // non-empty; checkInput still performs the full number check on click.
            mBtnLogin.setEnabled(
                    getAccount().length() == 11 &&
                            getVerifyCode().length() > 0);
            // The label alpha follows the same condition, fully opaque when enabled and half
            // transparent otherwise.
            tv_dynamic_login.setAlpha(
                    getAccount().length() == 11 &&
                            getVerifyCode().length() > 0 ? 1f : 0.5f);
        }
    }

    /**
     * Releases the SMS code widget.
     */
    public void destroy() {
        mSMSCodeWidget.destroy();
    }

}
