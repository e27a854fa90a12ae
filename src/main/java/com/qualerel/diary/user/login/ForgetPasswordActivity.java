/*
 * Collects a mobile number and validates it, then asks MobileQuery whether it is registered before
 * moving to the first reset step. The submit button is enabled only while exactly 11 characters
 * are entered. On submit, format is checked before any query is made. The watcher and onClick read
 * views that initView assigns, so initView must run after setContentView in onCreate.
 */
package com.qualerel.diary.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBackgroundActivity;
import com.qualerel.diary.utils.MobileQuery;
import com.qualerel.lib.serv.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;

/**
 * 找回密码页面
 */
public class ForgetPasswordActivity extends DiaryBackgroundActivity implements View.OnClickListener {
    /**
     * Same key reads a prefilled number from the incoming intent and passes the checked number to
     * the next step.
     */
    public static final String KEY_MOBILE = "mobile";
    private MobileDivideEditText mMobileInput;
    private Button mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_forgetpassword);
        setTitle("重置密码");
        initView();
    }

    private void initView() {
        mBtnSubmit = (Button) findViewById(R.id.btn_forget_password_phone_submit);
        mBtnSubmit.setOnClickListener(this);

        mMobileInput = new LoginMobileDivideEditText((AutoClearEditText) findViewById(R.id.et_forget_password_phone_input));
        // Registered before setText so a prefilled number also passes through the watcher and sets
        // the button's initial state.
        mMobileInput.addTextChangedListener(mPhoneNumberInputWatcher);
        mMobileInput.setText(getIntent().getStringExtra(KEY_MOBILE));

        TextView appealText = (TextView) findViewById(R.id.tv_reset_password_appeal);
        // Colors the phone_number_line text inside the appeal label with main_link, marking the
        // part that can be tapped.
        CharSequence cs = StringFormatHelper.formatString(appealText.getText().toString()
                , getResources().getString(R.string.phone_number_line), R.color.main_link);
        appealText.setText(cs);
        appealText.setOnClickListener(this);
    }

    /**
     * Built before onCreate, but it touches views only on text changes, which come after initView
     * has assigned both fields.
     */
    private TextWatcher mPhoneNumberInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Checks length only: 10 characters keep the button disabled and 11 enable it; format
            // is checked later in register.
            mBtnSubmit.setEnabled(mMobileInput.getText().length() == 11);
        }
    };

    private String getMobile() {
        return mMobileInput.getText();
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the submit button and the appeal text, told apart by view id.
        if (view.getId() == R.id.btn_forget_password_phone_submit) {
            register();
        }
        else if (view.getId() == R.id.tv_reset_password_appeal) {
            ListDialogUtil.showTongchengDialDialog(this);
        }
    }

    private void register() {
        final String mobile = getMobile();
        // Repeats the length check and adds a format check, so bad input shows a toast and never
        // reaches the network query.
        if (mobile.length() != 11
                || !DataCheckTools.isPhoneNumber(mobile)) {
            showToast("您输入的是一个无效的手机号码");
            return;
        }
        checkMobileRegister(mobile);
    }

    /**
     * 检查手机号码是否已注册
     */
    private void checkMobileRegister(final String mobile) {
        // The callback's message argument is ignored in both branches.
        MobileQuery.isMobileRegistered(this, mobile, new MobileQuery.QueryCallBack() {
            @Override
            public void unregistered(String msg) {
                showToast("该手机号未注册同程会员");
            }

            @Override
            public void registered(String msg) {
                // This activity stays open, so backing out of the next step returns here.
                Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordStepOneActivity.class);
                intent.putExtra(KEY_MOBILE, mobile);
                startActivity(intent);
            }
        });
    }
}
