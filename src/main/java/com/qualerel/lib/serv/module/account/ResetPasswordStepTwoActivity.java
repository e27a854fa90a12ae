/*
 * Runs the second step of a password reset: it takes the mobile and verified code from step one,
 * pre-fills the password field with any password step one cached, and sends the new password
 * encrypted and Base64-encoded. The text watcher and resetPassword share the same length bounds.
 * Success shows a toast and sends an ordered broadcast within this package. A wrong or expired
 * code closes the screen back to step one. Back returns the typed password to step one with
 * RESULT_OK.
 */
package com.qualerel.lib.serv.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.account.base.BackgroundActivity;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.UpdatePasswordWithoutOriginalReqBody;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.AutoPwdEditText;
import com.qualerel.lib.serv.utils.input.InputMethodHelper;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 描述：重置密码设置新密码页面
 */
public class ResetPasswordStepTwoActivity extends BackgroundActivity implements View.OnClickListener {

    /**
     * Keys filled by step one when it starts this screen; KEY_PASSWORD is also used for the result
     * that back sends to step one.
     */
    public static final String KEY_MOBILE = "moblie";
    public static final String KEY_VERIFY_CODE = "verifyCode";
    public static final String KEY_PASSWORD = "password";
    /**
     * Both bounds are inclusive, both here and in resetPassword.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 18;

    private AutoPwdEditText mPasswordInput;
    private Button mResetSubmit;
    /**
     * Hint view that is shown only while the input is longer than MAX_PASSWORD_LENGTH.
     */
    private View tip;
    private String mMobile;
    private String mVerifyCode;

    private TextWatcher mInputWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Example: 5 characters leaves the button disabled; 19 enable it and also show the
            // hint, and a click then gets the length toast from resetPassword.
            mResetSubmit.setEnabled(s.length() >= MIN_PASSWORD_LENGTH);
            tip.setVisibility(s.length() <= MAX_PASSWORD_LENGTH ? View.INVISIBLE : View.VISIBLE);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_reset_password_step_two);
        setTitle("重置密码");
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
        mMobile = getIntent().getStringExtra(KEY_MOBILE);
        mVerifyCode = getIntent().getStringExtra(KEY_VERIFY_CODE);
        // Pre-fills the field with the password step one cached; on the first launch that extra is
        // null.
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
        // Lengths 6 to 18 are sent; 19 or more reach this branch because the button only checks
        // the lower bound.
        if (password.length() <= MAX_PASSWORD_LENGTH && password.length() >= MIN_PASSWORD_LENGTH) {
            sendResetPasswordRequest();
        } else {
            showToast("密码必须是6-18位数字、字母或符号组合");
        }
    }

    private void sendResetPasswordRequest(){
        UpdatePasswordWithoutOriginalReqBody updatePwd = new UpdatePasswordWithoutOriginalReqBody();
        updatePwd.mobile = mMobile;
        updatePwd.verifyCode = mVerifyCode;
        // The password goes through Crypto.encrypt, then Base64, then becomes a String, so the
        // body never carries the typed text as is.
        updatePwd.newPassword = new String(Base64.encode(Crypto.encrypt(getPassword())));
        WebService webService = new WebService(AccountParameter.UPDATE_PASSWORD_WITHOUTORIGINAL);
        Requester request = RequesterFactory.create(this, webService, updatePwd);
        // The progress dialog cannot be cancelled, so the request cannot be abandoned from the
        // dialog.
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new DefaultRequestCallback(this){
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                showToast("密码修改成功!");
                // Ordered broadcast limited to this app's package and carrying the mobile as
                // "account"; this screen does not finish itself here.
                Intent intent = new Intent("after.password.alter");
                intent.putExtra("account", mMobile);
                intent.setPackage(getPackageName());
                sendOrderedBroadcast(intent, null);
            }
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The two code errors finish without setResult, so the user lands on step one, can
                // get a new code there, and step one keeps its old password cache.
                if ("1202".equals(jsonResponse.getRspCode())) {
                    sendCommonEvent("a_1089","cz_wrong");
                    showToast("验证码不正确，请重新输入");
                    finish();
                } else if ("1203".equals(jsonResponse.getRspCode())) {
                    sendCommonEvent("a_1089","cz_invalid");
                    showToast("验证码已失效，请重新获取");
                    finish();
                } else if ("5501".equals(jsonResponse.getRspCode())) {
                    sendCommonEvent("a_1089","cz_weak");
                    showToast(jsonResponse.getRspDesc());
                } else {
                    showToast(jsonResponse.getRspDesc());
                }
            }
        });
    }
    private String getPassword() {
        // Not trimmed, unlike step one's code, so spaces count toward the length and are sent.
        return mPasswordInput.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // Returns the current text, even when it is empty, so step one can pre-fill it on the next
        // launch.
        Intent intent = new Intent();
        intent.putExtra(KEY_PASSWORD, getPassword());
        setResult(RESULT_OK, intent);
        finish();
    }
}
