/*
 * Runs the second step of a password reset. The launching intent supplies the mobile number, a
 * verify code and an optional pre-filled password. The user's new password is length-checked,
 * encrypted, Base64-encoded and sent with the mobile number and code. On success an ordered
 * broadcast carrying the account goes out within the app's own package. Pressing back hands the
 * typed password to the caller as the activity result.
 */
package com.qualerel.diary.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBackgroundActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.UpdatePasswordWithoutOriginalReqBody;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.AutoPwdEditText;
import com.qualerel.lib.serv.utils.input.InputMethodHelper;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class ResetPasswordStepTwoActivity extends DiaryBackgroundActivity implements View.OnClickListener {

    public static final String KEY_MOBILE = "moblie";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_VERIFY_CODE = "verifyCode";

    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 18;

    private AutoPwdEditText mPasswordInput;
    private Button mResetSubmit;

    private String mMobile;
    private String mVerifyCode;

    private View tip;

    /**
     * Submit is enabled from 6 characters, with no upper limit. The hint appears only above 18
     * characters: 5 characters leave submit disabled, while 19 enable it and show the hint, and
     * resetPassword then rejects the value.
     */
    private TextWatcher mInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            mResetSubmit.setEnabled(s.length() >= MIN_PASSWORD_LENGTH);
            tip.setVisibility(s.length() > 18 ? View.VISIBLE : View.INVISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_reset_password_step_two);
        setTitle("重置密码");
        // initView must come first because initData writes into mPasswordInput, and the watcher
        // reads mResetSubmit and tip, all of which initView assigns.
        initView();
        initData();
    }

    private void initView() {
        mPasswordInput = (AutoPwdEditText) findViewById(R.id.et_reset_password_input);
        mPasswordInput.setPlainIcon(R.drawable.icon_password_show);
        mPasswordInput.setCipherIcon(R.drawable.icon_password_hide);
        mPasswordInput.addTextChangedListener(mInputWatcher);
        mResetSubmit = (Button) findViewById(R.id.btn_reset_password_reset_submit);
        mResetSubmit.setOnClickListener(this);
        tip = findViewById(R.id.tv_reset_password_hint);
    }

    private void initData() {
        // A missing extra gives null, and that null is put into the request body unchanged.
        mMobile = getIntent().getStringExtra(KEY_MOBILE);
        mVerifyCode = getIntent().getStringExtra(KEY_VERIFY_CODE);
        EditTextAutoSelection.setText(mPasswordInput, getIntent().getStringExtra(KEY_PASSWORD));
        InputMethodHelper.showInputMethodDelay(mPasswordInput);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset_password_reset_submit) {
            resetPassword();
        }
    }

    private void resetPassword() {
        String password = getPassword();
        // Both bounds are inclusive, so 6 and 18 characters pass, while 5 or 19 only show a toast
        // and send nothing.
        if (password.length() > MAX_PASSWORD_LENGTH || password.length() < MIN_PASSWORD_LENGTH) {
            showToast("密码必须是6-18位数字、字母或符号组合");
        } else {
            sendResetPasswordRequest();
        }
    }

    private void sendResetPasswordRequest() {
        UpdatePasswordWithoutOriginalReqBody updatePwd = new UpdatePasswordWithoutOriginalReqBody();
        updatePwd.mobile = mMobile;
        updatePwd.verifyCode = mVerifyCode;
        // The password is read from the field again at send time. The encrypted bytes are
        // Base64-encoded and turned into a String with the platform default charset.
        updatePwd.newPassword =new String(Base64.encode(Crypto.encrypt(getPassword())));
        WebService webService = new WebService(AccountParameter.UPDATE_PASSWORD_WITHOUTORIGINAL);
        Requester request = RequesterFactory.create(this, webService, updatePwd);
        // The dialog is not cancelable, so the user cannot dismiss it while the request is in
        // flight.
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new DefaultRequestCallback(this) {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                showToast("密码修改成功!");
                // The action string and the "account" extra form the contract that receivers must
                // match. setPackage keeps the broadcast inside this app, and the null permission
                // means no receiver permission is required. This activity stays open after
                // success.
                Intent intent = new Intent("after.password.alter");
                intent.putExtra("account", mMobile);
                intent.setPackage(getPackageName());
                ResetPasswordStepTwoActivity.this.sendOrderedBroadcast(intent, null);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Only response codes "1202" and "1203" close the screen after their toast. Every
                // other business error shows the server's description and leaves the user on this
                // screen to retry.
                if ("1202".equals(jsonResponse.getRspCode())) {
                    showToast("验证码不正确，请重新输入");
                    ResetPasswordStepTwoActivity.this.finish();
                } else if ("1203".equals(jsonResponse.getRspCode())) {
                    showToast("验证码已失效，请重新获取");
                    ResetPasswordStepTwoActivity.this.finish();
                } else if ("5501".equals(jsonResponse.getRspCode())) {
                    showToast(jsonResponse.getRspDesc());
                } else {
                    showToast(jsonResponse.getRspDesc());
                }
            }
        });
    }

    private String getPassword() {
        return mPasswordInput.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK with the current text under KEY_PASSWORD. This is the
        // same key initData reads, so the caller can pass it back to restore the field.
        Intent intent = new Intent();
        intent.putExtra(KEY_PASSWORD, getPassword());
        setResult(RESULT_OK, intent);
        finish();
    }
}
