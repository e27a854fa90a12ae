/*
 * Collects a mobile number for password recovery, checks it locally, and then asks MobileQuery
 * whether it is registered before opening ResetPasswordStepOneActivity with that number. The
 * submit button's enabled state follows the input's length through a text watcher. A number passed
 * in under KEY_MOBILE goes through the same watcher, because the watcher is attached before the
 * text is set. The appeal text is restyled and made clickable to open a dialog from
 * ListDialogUtil.
 */
package com.qualerel.lib.serv.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.account.base.BackgroundActivity;
import com.qualerel.lib.serv.module.account.util.MobileQuery;
import com.qualerel.lib.serv.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;

/**
 * 点击登录页中的忘记密码，必须在输入框中输入一个有效的手机号码
 */
public class ForgetPasswordActivity extends BackgroundActivity implements View.OnClickListener {
    private Button mBtnSubmit;
    private MobileDivideEditText mMobileInput;

    /**
     * Reads the wrapper's getText() rather than the Editable s, so the button follows the same
     * value that getMobile later submits; the 11-character rule matches the length check in
     * register.
     */
    private TextWatcher mPhoneNumberInputWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(mMobileInput.getText().length() == 11);
        }
    };

    /**
     * 从登录页传递过来的手机号
     */
    public static final String KEY_MOBILE= "mobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_forgetpassword);
        setTitle("重置密码");

        initView();
    }

    private void initView(){
        mBtnSubmit = (Button) findViewById(R.id.btn_forget_password_phone_submit);
        mBtnSubmit.setOnClickListener(this);

        mMobileInput = new LoginMobileDivideEditText(
                (AutoClearEditText) findViewById(R.id.et_forget_password_phone_input));
        // The listener must be attached before setText below, or a number prefilled from the
        // intent would leave the button disabled until the user edits it.
        mMobileInput.addTextChangedListener(mPhoneNumberInputWatcher);
        mMobileInput.setText(getIntent().getStringExtra(KEY_MOBILE));

        TextView appealText = (TextView) findViewById(R.id.tv_reset_password_appeal);
        // The full appeal text, the phone_number_line string and a link colour go to
        // StringFormatHelper; how the matched part is styled is decided there.
        CharSequence cs = StringFormatHelper.formatString(appealText.getText().toString(),
                getResources().getString(R.string.phone_number_line), R.color.main_link);
        appealText.setText(cs);
        appealText.setOnClickListener(this);
    }

    private String getMobile(){
        return mMobileInput.getText();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_forget_password_phone_submit) {
            register();
        } else if (v.getId() == R.id.tv_reset_password_appeal) {
            ListDialogUtil.showTongchengDialDialog(this);
        }
    }

    /**
     * Both conditions must hold before any query is made: exactly 11 characters and
     * DataCheckTools.isPhoneNumber. For example, a 10-digit entry only shows the invalid-number
     * toast.
     */
    private void register(){
        String mobile = getMobile();
        if(mobile.length() == 11 && DataCheckTools.isPhoneNumber(mobile)){
            checkMobileRegister(mobile);
        }else {
            showToast("您输入的是一个无效的手机号码");
        }
    }

    /**
     * The callback runs later, so mobile is final to be captured and forwarded under KEY_MOBILE;
     * an unregistered number only shows a toast and the user stays on this page.
     */
    private void checkMobileRegister(final String mobile) {
        MobileQuery.isMobileRegistered(this,mobile, new  MobileQuery.QueryCallBack(){
            @Override
            public void unregistered(String msg){
                showToast("该手机号未注册同程会员");
            }

            @Override
            public void registered(String msg){
                Intent intent = new Intent(ForgetPasswordActivity.this,
                        ResetPasswordStepOneActivity.class);
                intent.putExtra(KEY_MOBILE, mobile);
                startActivity(intent);
            }
        });
    }
}
