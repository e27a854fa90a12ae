/*
 * First step of password reset: sends an SMS code to the mobile from the intent and checks the
 * entered code with the server before moving on. An SMS widget created in initView handles sending
 * and resending, and reports whether a code has arrived. After a successful check it opens
 * ResetPasswordStepTwoActivity for a result with the mobile, the code and any cached password; a
 * RESULT_OK reply refreshes that cache. initView must run before initData, because initData sends
 * the first code through the widget.
 */
package com.qualerel.diary.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBackgroundActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.diary.widget.SMSVerificationCodeWidget;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.VerifyCodeReqBody;
import com.qualerel.lib.serv.module.account.format.DivisionFormatter;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 重置密码 - 1.输入验证码
 */
public class ResetPasswordStepOneActivity extends DiaryBackgroundActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult uses to recognise the result from
     * ResetPasswordStepTwoActivity.
     */
    private static final int REQUEST_CODE_DATA_CACHE = 1;

    public static final String KEY_MOBILE = "mobile";

    private String mMobile;

    /**
     * Password returned by step two under the "password" extra and sent back to it on the next
     * successful check; it is null until then.
     */
    private String mPasswordCache;

    private AutoClearEditText mCodeInput;

    private Button mCodeSubmit;

    private SMSVerificationCodeWidget mCodeWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_reset_password_step_one);
        setTitle("重置密码");

        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mCodeInput = (AutoClearEditText) findViewById(R.id.et_reset_password_code_input);
        mCodeInput.addTextChangedListener(mInputWatcher);
        mCodeInput.setIcon(R.drawable.icon_password_delete);

        TextView codeSend = (TextView) findViewById(R.id.tv_reset_password_code_send);
        codeSend.setOnClickListener(this);
        // The widget is created eagerly here, so getVerificationCode, onBackPressed and onDestroy
        // use it without a null check.
        mCodeWidget = new SMSVerificationCodeWidget(this, mCodeInput, codeSend);

        mCodeSubmit = (Button) findViewById(R.id.btn_reset_password_code_submit);
        mCodeSubmit.setOnClickListener(this);

        TextView appealText = (TextView) findViewById(R.id.tv_reset_password_appeal);
        // Same copywriting tip as registration; when it is empty the appeal text gets no click
        // listener.
        String tip = MemoryCache.Instance.getCopyWritingList().noVerificationCodeTipsV760.tips;
        if (!TextUtils.isEmpty(tip)) {
            appealText.setText(StringFormatHelper.formatString(tip,
                    getResources().getString(R.string.phone_number_line), R.color.main_link));
            appealText.setOnClickListener(this);
        }
    }

    private void initData() {
        mMobile = getIntent().getStringExtra(KEY_MOBILE);

        TextView phoneText = (TextView) findViewById(R.id.tv_reset_password_phone_number);
        phoneText.setText(DivisionFormatter.format(mMobile, "ddd dddd dddd"));
        getVerificationCode();
    }

    private TextWatcher mInputWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            mCodeSubmit.setEnabled(s.length() > 0);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset_password_code_submit) {
            submitCode();
        } else if (v.getId() == R.id.tv_reset_password_code_send) {
            getVerificationCode();
        } else if (v.getId() == R.id.tv_reset_password_appeal) {
            ListDialogUtil.showTongchengDialDialog(this);
        }
    }

    public void getVerificationCode() {
        GetVerificationCodeReqBody reqBody = new GetVerificationCodeReqBody();
        reqBody.mobile = mMobile;
        // Always the SMS code endpoint; reset has no voice option here.
        mCodeWidget.sendCode(AccountParameter.GET_VERIFICATIONCODE, reqBody);
    }

    private void submitCode() {
        if (getCode().isEmpty()) {
            showToast("请输入验证码!");
        } else {
            // Unlike registration, the code is checked with the server on this step before the
            // next screen opens.
            verifyCode();
        }
    }

    private String getCode() {
        return mCodeInput.getText().toString().trim();
    }

    private void verifyCode() {
        VerifyCodeReqBody reqBody = new VerifyCodeReqBody();
        reqBody.mobile = mMobile;
        reqBody.verifyCode = getCode();

        WebService webService = new WebService(AccountParameter.CONFIRM_VERIFICATION_CODE_MEMBER);
        Requester request = RequesterFactory.create(this, webService, reqBody);
        // Default dialog settings, unlike the register call, which makes its loading dialog
        // non-cancelable.
        DialogConfig config = new DialogConfig.Builder().build();
        sendRequestWithDialog(request, config, new DefaultRequestCallback(this) {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Opened only when the server accepts the code; the code is read from the field
                // again at this moment.
                Intent intent = new Intent(ResetPasswordStepOneActivity.this, ResetPasswordStepTwoActivity.class);
                intent.putExtra("moblie", mMobile);
                intent.putExtra("password", mPasswordCache);
                intent.putExtra("verifyCode", getCode());
                startActivityForResult(intent, REQUEST_CODE_DATA_CACHE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with data from step two replaces the cached password.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_DATA_CACHE == requestCode && data != null) {
                //修改密码界面输入的数据
                mPasswordCache = data.getStringExtra("password");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A received code allows a normal back. Otherwise a confirm dialog is shown, and only
        // BTN_LEFT finishes; the other button just closes the dialog.
        if (mCodeWidget.hasReceived()) {
            super.onBackPressed();
        } else {
            FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity,
                    new CommonShowInfoDialogListener() {
                        @Override
                        public void refreshUI(String sType) {
                            if (sType.equals("BTN_LEFT")) {
                                finish();
                            }
                        }
                    }, 0, "验证码短信可能略有延迟，确定返回并重新开始？", "返回",
                    "继续等待", "0");
            dialog.showdialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Always called because the widget exists from initView onward.
        mCodeWidget.destroy();
    }

}
