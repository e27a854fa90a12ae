/*
 * Second step of registration: shows the mobile number, requests a verification code when the
 * screen opens, and lets the user resend it. A widget sends the code by SMS or by voice, depending
 * on the verificationType extra. Submitting a non-empty code opens RegisterStepThreeActivity for a
 * result, passing the mobile, the code, the code type and any cached password. Backing out of step
 * three returns the typed password, which is kept in mPasswordCache so a later visit is
 * pre-filled.
 */
package com.qualerel.diary.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBackgroundActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.diary.user.login.cache.DiaryLoginDataStore;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.MessageBridge;
import com.qualerel.lib.serv.device.DeviceUtils;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.RegisterReqBody;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.module.setting.entity.resboty.SettingResBody;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.AutoPwdEditText;
import com.qualerel.lib.serv.utils.input.InputMethodHelper;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 注册 - 3.输入密码
 */
public class RegisterStepThreeActivity extends DiaryBackgroundActivity implements View.OnClickListener {

    /**
     * Inclusive password length bounds: register rejects anything outside them, and the text
     * watcher uses them to enable the submit button and show the length hint.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private static final int MAX_PASSWORD_LENGTH = 18;

    /**
     * Intent extra keys shared with RegisterStepTwoActivity: the first three arrive from it, and
     * KEY_PASSWORD works both ways, pre-filling the field and carrying the typed text back on back
     * press.
     */
    public static final String KEY_MOBILE = "mobile";

    public static final String KEY_VERIFY_CODE_TYPE = "verifyCodeType";

    public static final String KEY_VERIFY_CODE = "verifyCode";

    public static final String KEY_PASSWORD = "password";

    /**
     * Mobile, code and code type are only stored in initData and read when the register request
     * body is built.
     */
    private String mMobile;

    private String mVerifyCode;

    private String mVerifyCodeType;

    private AutoPwdEditText mPasswordInput;

    private Button mRegisterSubmit;
    private View tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_step_three);
        setTitle("注册");

        initView();
        initData();
    }

    /**
     * 初始化View
     */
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
        mMobile = getIntent().getStringExtra(KEY_MOBILE);
        mVerifyCode = getIntent().getStringExtra(KEY_VERIFY_CODE);
        mVerifyCodeType = getIntent().getStringExtra(KEY_VERIFY_CODE_TYPE);

        // Pre-fills the password typed on an earlier visit, which the previous step keeps and
        // passes back in under the same key.
        EditTextAutoSelection.setText(mPasswordInput, getIntent().getStringExtra(KEY_PASSWORD));
        InputMethodHelper.showInputMethodDelay(mPasswordInput);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register_step_three_submit) {
            register();
        }
    }

    /**
     * 注册账户
     */
    private void register() {
        //校验密码
        String password = getPassword();
        // Length check with both bounds inclusive: 5 or 19 characters give the toast, while 6 and
        // 18 go on to the request.
        if (password.length() > MAX_PASSWORD_LENGTH || password.length() < MIN_PASSWORD_LENGTH) {
            showToast("密码必须是6-18位数字、字母或符号组合");
        } else {
            sendRegisterRequest();
        }
    }

    private void sendRegisterRequest() {
        RegisterReqBody registerReqBody = new RegisterReqBody();
        registerReqBody.loginName = mMobile;
        registerReqBody.verifyCode = mVerifyCode;
        registerReqBody.verifyCodeType = mVerifyCodeType;
        // The password is read from the field again here, encrypted with Crypto, then
        // Base64-encoded before it goes into the body.
        registerReqBody.password = new String(Base64.encode(Crypto.encrypt(getPassword())));
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            registerReqBody.androidImei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // Device id is unavailable without the phone-state permission; register without it.
            registerReqBody.androidImei = null;
        }
        registerReqBody.androidId = DeviceUtils.getDeviceId();
        WebService webService = new WebService(AccountParameter.REGISTER);
        Requester request = RequesterFactory.create(this, webService, registerReqBody);
        // The loading dialog cannot be cancelled, so the user can't dismiss it while the register
        // call is in flight.
        DialogConfig config = new DialogConfig.Builder().cancelable(false).loadingMessage(R.string.account_registering).build();
        sendRequestWithDialog(request, config, new DefaultRequestCallback(this) {

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                DiaryLoginData registerResBody = jsonResponse.getResponseBody(DiaryLoginData.class);
                // A body that parses to null ends the callback silently, with no toast, no saved
                // data and the screen left open.
                if (registerResBody != null) {
                    showToast("注册成功");
                    // The mobile is written under login_account and committed before the returned
                    // login data is handed to doRegisterData.
                    shPrefUtils.putString("login_account", mMobile);
                    shPrefUtils.commitValue();
                    doRegisterData(registerResBody);
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Codes 1202 and 1203 toast and finish without setResult, so the previous step
                // gets RESULT_CANCELED and keeps its older password cache. All other codes show
                // the server's description and leave this screen open.
                if ("1202".equals(jsonResponse.getRspCode())) {
                    showToast("验证码不正确，请重新输入");
                    finish();
                } else if ("1203".equals(jsonResponse.getRspCode())) {
                    showToast("验证码已失效，请重新获取");
                    finish();
                } else if ("5501".equals(jsonResponse.getRspCode())) {
                    showToast(jsonResponse.getRspDesc());
                } else {
                    showToast(jsonResponse.getRspDesc());
                }
            }
        });
    }


    /**
     * 处理注册返回的登录数据
     */
    private void doRegisterData(DiaryLoginData registerResBody) {
        //保存登录信息
        DiaryLoginDataStore.saveLoginData(registerResBody);
        // Login data is saved first, then login success is reported, and only after that are the
        // nickname push message and the register tracking event sent.
        LoginActivity.loginSuccessBack(mActivity);
        //发送修改昵称消息
        sendNicknameMessage();
        //埋点
        TalkingDataClient.getInstance().onRegister(mActivity);
    }

    /**
     * @return 输入的密码
     */
    private String getPassword() {
        return mPasswordInput.getText().toString();
    }

    private TextWatcher mInputWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Called on every edit. For example, 5 characters keep submit disabled and 6 enable
            // it. The hint shows only above 18, so at 19 the button stays enabled and register
            // rejects the input on tap.
            mRegisterSubmit.setEnabled(s.length() >= MIN_PASSWORD_LENGTH);
            tip.setVisibility(s.length() > MAX_PASSWORD_LENGTH ? View.VISIBLE : View.INVISIBLE);
        }
    };

    private void sendNicknameMessage() {
        SettingResBody settingResBody = MemoryCache.Instance.getSettingResBody();
        // The push bridge is called only when the cached settings exist and carry
        // modifyNicknamePushInfo; its task tag and expire time go into the bundle as they are.
        if (settingResBody != null && settingResBody.modifyNicknamePushInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("taskTag", settingResBody.modifyNicknamePushInfo.taskTag);
            bundle.putString("expireTime", settingResBody.modifyNicknamePushInfo.expireTime);
            URLBridge.get().bridge(getApplicationContext(), MessageBridge.PUSH, bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with the current field text, even if empty, so the previous step
        // caches it and passes it back on the next visit.
        Intent intent = new Intent();
        intent.putExtra(KEY_PASSWORD, getPassword());
        setResult(RESULT_OK, intent);
        finish();
    }

}
