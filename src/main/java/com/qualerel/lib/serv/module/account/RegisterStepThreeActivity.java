/*
 * Final registration step: takes a password of 6 to 18 characters and sends the register request.
 * The request carries the number, verification code and code type passed in by step two, the
 * encrypted password and device identifiers. On success, doRegisterData stores the login data and
 * runs tracking, the login-success callback and the optional nickname push. Server codes "1202"
 * and "1203" close this screen so the user can redo the code in step two. A back press hands the
 * typed password to step two, which returns it here as KEY_PASSWORD on the next submit.
 */
package com.qualerel.lib.serv.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.MessageBridge;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.device.DeviceUtils;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.BackgroundActivity;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.cache.LoginDataStore;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.RegisterReqBody;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.module.setting.entity.resboty.SettingResBody;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.AutoPwdEditText;
import com.qualerel.lib.serv.utils.input.InputMethodHelper;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * Module模块:  登录注册相关
 * 描  述:  注册第三步
 */
public class RegisterStepThreeActivity extends BackgroundActivity implements View.OnClickListener {
    /**
     * These intent keys are filled by step two. KEY_PASSWORD's value must stay equal to the
     * "password" literal that onBackPressed uses, because step two reads the result back under
     * this key.
     */
    public static final String KEY_MOBILE = "mobile";
    /*验证码类型*/
    public static final String KEY_VERIFY_CODE_TYPE = "verifyCodeType";
    public static final String KEY_VERIFY_CODE = "verifyCode";
    public static final String KEY_PASSWORD = "password";

    /**
     * Both bounds are used by the watcher and by register: below 6 the submit button is disabled,
     * above 18 the hint is shown, and register rejects either case.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 18;

    private AutoPwdEditText mPasswordInput;
    private Button mRegisterSubmit;
    private String mMobile;
    private String mVerifyCode;
    /*验证码类型:0短信 1语音*/
    private String mVerifyCodeType;
    /**
     * Hint view that the watcher shows while the password is longer than MAX_PASSWORD_LENGTH.
     */
    private View tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_step_three);
        setTitle("注册");
        initView();
        initData();
    }

    private void initView() {
        mPasswordInput = (AutoPwdEditText) findViewById(R.id.et_register_step_three_password_input);
        mPasswordInput.setPlainIcon(R.drawable.icon_password_show);
        mPasswordInput.setCipherIcon(R.drawable.icon_password_hide);
        mPasswordInput.addTextChangedListener(mInputWatcher);
        mRegisterSubmit = (Button) findViewById(R.id.btn_register_step_three_submit);
        mRegisterSubmit.setOnClickListener(this);
        tip = findViewById(R.id.tv_register_step_three_password_hint);
    }

    private void initData() {
        Intent intent = getIntent();
        mMobile = intent.getStringExtra(RegisterStepThreeActivity.KEY_MOBILE);
        mVerifyCode = intent.getStringExtra(RegisterStepThreeActivity.KEY_VERIFY_CODE);
        mVerifyCodeType = intent.getStringExtra(RegisterStepThreeActivity.KEY_VERIFY_CODE_TYPE);

        // Prefills the password that step two cached from an earlier visit. On the first visit
        // step two has no cached password, so the extra is null.
        EditTextAutoSelection.setText(mPasswordInput, getIntent().getStringExtra(KEY_PASSWORD));
        InputMethodHelper.showInputMethodDelay(mPasswordInput);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register_step_three_submit) {
            sendCommonEvent("a_1093", "zc_3_zc");
            register();
        }
    }

    private TextWatcher mInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Example: 5 characters keeps submit disabled. 19 characters enables it but shows the
            // hint, and register then rejects the password with a toast. INVISIBLE keeps the
            // hint's layout space, so the form does not shift.
            mRegisterSubmit.setEnabled(s.length() >= MIN_PASSWORD_LENGTH);
            // 密码提示
            tip.setVisibility(s.length() > MAX_PASSWORD_LENGTH ? View.VISIBLE : View.INVISIBLE);
        }
    };

    private void register() {
        String password = getPassword();
        // 密码检测
        if (password.length() > MAX_PASSWORD_LENGTH || password.length() < MIN_PASSWORD_LENGTH) {
            showToast("密码必须是6-18位数字、字母或符号组合");
            return;
        }
        sendRegisterRequest();
    }

    private void sendRegisterRequest() {
        RegisterReqBody body = new RegisterReqBody();
        body.loginName = mMobile;
        body.verifyCode = mVerifyCode;
        body.verifyCodeType = mVerifyCodeType;
        // The plain password never goes into the body. It is passed through Crypto.encrypt and the
        // resulting bytes are Base64-encoded into a String.
        body.password = new String(Base64.encode(Crypto.encrypt(getPassword())));
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            body.androidImei = tm.getDeviceId();
        } catch (SecurityException e) {
            // Device id is unavailable without the phone-state permission; register without it.
            body.androidImei = null;
        }
        // The Android id from DeviceUtils is sent whether or not the IMEI could be read.
        body.androidId = DeviceUtils.getDeviceId();

        Requester serviceRequest = RequesterFactory.create(this, new WebService(AccountParameter.REGISTER), body);
        // The loading dialog is built non-cancelable, so it stays up with the registering message
        // until the request returns.
        DialogConfig config = new DialogConfig.Builder()
                .cancelable(false)
                .loadingMessage(R.string.account_registering)
                .build();
        sendRequestWithDialog(serviceRequest, config, new DefaultRequestCallback(this) {

            @Override
            public void onSuccess(JsonResponse json, RequestInfo info) {
                DiaryLoginData loginData = json.getResponseBody(DiaryLoginData.class);
                // The success path runs only when the response body parses to a non-null
                // DiaryLoginData; otherwise nothing is shown or stored.
                if (loginData != null) {
                    showToast("注册成功");
                    // The mobile number is saved under "login_account" and committed before the
                    // login data is handled.
                    shPrefUtils.putString("login_account", mMobile);
                    shPrefUtils.commitValue();
                    doRegisterData(loginData);
                }
            }

            @Override
            public void onBizError(JsonResponse json, RequestInfo info) {
                // Codes "1202" and "1203" finish this screen without setResult, so step two keeps
                // its earlier password cache and the user can re-enter or re-request the code
                // there.
                if ("1202".equals(json.getRspCode())) {
                    sendCommonEvent("a_1093", "zc_3_wrong");
                    showToast("验证码不正确，请重新输入");
                    finish();
                } else if ("1203".equals(json.getRspCode())) {
                    sendCommonEvent("a_1093", "zc_3_invalid");
                    showToast("验证码已失效，请重新获取");
                    finish();
                } else if ("5501".equals(json.getRspCode())) {
                    // "5501" logs its own event but keeps the user here to change the password,
                    // showing the server's description.
                    sendCommonEvent("a_1093", "zc_3_weak");
                    showToast(json.getRspDesc());
                } else {
                    showToast(json.getRspDesc());
                }
            }
        });
    }

    /**
     * Runs in this order: cache the login data, send the member tracking event with "1", call
     * LoginActivity's success callback, send the nickname push, and report the registration to
     * TalkingData.
     */
    private void doRegisterData(DiaryLoginData loginData) {
        // 写入内存和磁盘缓存
        LoginDataStore.saveLoginData(loginData);
        // ([系统埋点] 会员登录/注册事件)
        Track.getInstance(mActivity).sendMemberEvent("1");
        LoginActivity.loginSuccessBack(mActivity);

        // 发送一个userId-Nickname上报消息的URLBridge切换跳转
        sendNicknameMessage();
        TalkingDataClient.getInstance().onRegister(mActivity);
    }

    private String getPassword() {
        return mPasswordInput.getText().toString();
    }

    /**
     * Runs only when the cached settings hold modifyNicknamePushInfo. Its taskTag and expireTime
     * go to the message bridge through the application context.
     */
    private void sendNicknameMessage() {
        SettingResBody mSettingRes = MemoryCache.Instance.getSettingResBody();
        if (mSettingRes != null && mSettingRes.modifyNicknamePushInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("taskTag", mSettingRes.modifyNicknamePushInfo.taskTag);
            bundle.putString("expireTime", mSettingRes.modifyNicknamePushInfo.expireTime);
            URLBridge.get().bridge(getApplicationContext(), MessageBridge.PUSH, bundle);
        }
    }

    /**
     * Does not call super. It returns the current password with RESULT_OK and finishes. Example:
     * the user types "abc123", goes back to fix the code, and on the next submit step two passes
     * "abc123" back in as KEY_PASSWORD.
     */
    @Override
    public void onBackPressed() {
        sendCommonEvent("a_1093", "zc_3_back");
        Intent intent = new Intent();
        intent.putExtra("password", getPassword());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
