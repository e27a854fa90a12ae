/*
 * Runs the first step of a password reset: it shows the mobile number taken from the launching
 * Intent, asks mCodeWidget to send an SMS code as soon as the screen is created, and lets the user
 * type that code. On submit, the code is checked with a server request, and only on success is
 * ResetPasswordStepTwoActivity started for a result with the mobile, code and any cached password.
 * When step two is left with back, its typed password comes back through onActivityResult and is
 * kept in mPasswordCache for the next launch. Back on this screen asks for confirmation unless
 * mCodeWidget.hasReceived() is true.
 */
package com.qualerel.lib.serv.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.BackgroundActivity;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.VerifyCodeReqBody;
import com.qualerel.lib.serv.module.account.format.DivisionFormatter;
import com.qualerel.lib.serv.module.account.widget.SMSVerificationCodeWidget;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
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
 * 描述：重置密码确认验证码页面
 */
public class ResetPasswordStepOneActivity extends BackgroundActivity implements View.OnClickListener {


    /**
     * Request code shared by startActivityForResult in verifyCode and the check in
     * onActivityResult; the two must match or the returned password is ignored.
     */
    private static final int REQUEST_CODE_DATA_CACHE = 1;
    public static final String KEY_MOBILE = "mobile";

    private AutoClearEditText mCodeInput;
    private Button mCodeSubmit;
    private SMSVerificationCodeWidget mCodeWidget;
    private String mMobile;
    /**
     * Password last typed in step two, received when that screen was left with back; null until
     * then, and passed back into step two so the user does not have to type it again.
     */
    private String mPasswordCache;

    private TextWatcher mInputWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the raw, untrimmed length, so two spaces enable the button; submitCode then
            // trims to "" and shows the toast instead of sending.
            mCodeSubmit.setEnabled(s.length() > 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_reset_password_step_one);
        setTitle("重置密码");
        initView();
        initData();
    }

    private void initView() {
        mCodeInput = (AutoClearEditText) findViewById(R.id.et_reset_password_code_input);
        mCodeInput.addTextChangedListener(mInputWatcher);
        mCodeInput.setIcon(R.drawable.icon_password_delete);
        TextView codeSend = (TextView) findViewById(R.id.tv_reset_password_code_send);
        codeSend.setOnClickListener(this);
        // The widget gets both the input and the send link, and all code requests go through it
        // (see getVerificationCode).
        mCodeWidget = new SMSVerificationCodeWidget(this, mCodeInput, codeSend);
        mCodeSubmit = (Button) findViewById(R.id.btn_reset_password_code_submit);
        mCodeSubmit.setOnClickListener(this);
        TextView appealText = (TextView) findViewById(R.id.tv_reset_password_appeal);
        String tip = MemoryCache.Instance.getCopyWritingList().noVerificationCodeTipsV760.tips;
        // The click listener is attached only when the copy-writing tip is non-empty, so otherwise
        // tapping this text does nothing.
        if (!TextUtils.isEmpty(tip)) {
            CharSequence cs = StringFormatHelper.formatString(tip, getResources().getString(R.string.phone_number_line), R.color.main_link);
            appealText.setText(cs);
            appealText.setOnClickListener(this);
        }
    }

    private void initData() {
        // The mobile is used for the display below, for every code request and for the verify
        // request.
        mMobile = getIntent().getStringExtra(KEY_MOBILE);
        TextView phoneText = (TextView) findViewById(R.id.tv_reset_password_phone_number);
        phoneText.setText(DivisionFormatter.format(mMobile, "ddd dddd dddd"));
        // A new code is requested each time onCreate runs, including when the activity is
        // recreated.
        getVerificationCode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset_password_code_submit) {
            submitCode();
        } else if (v.getId() == R.id.tv_reset_password_code_send) {
            sendCommonEvent("a_1089", "cz_cfyzm");
            getVerificationCode();
        } else if (v.getId() == R.id.tv_reset_password_appeal) {
            sendCommonEvent("a_1089", "cz_yzmts");
            ListDialogUtil.showTongchengDialDialog(this);
        }
    }

    /**
     * Builds a request body holding only the mobile and leaves sending, and whatever the widget
     * does with its views, to mCodeWidget; also used by the resend link.
     */
    public void getVerificationCode() {
        GetVerificationCodeReqBody verify = new GetVerificationCodeReqBody();
        verify.mobile = mMobile;
        mCodeWidget.sendCode(AccountParameter.GET_VERIFICATIONCODE, verify);
    }

    private void submitCode() {
        // Checks the trimmed code, the same value verifyCode later sends, so whitespace-only input
        // never reaches the server.
        if (getCode().isEmpty()) {
            showToast("请输入验证码!");
        } else {
            verifyCode();
        }
    }

    private String getCode() {
        return mCodeInput.getText().toString().trim();
    }

    /**
     * Sends mobile and code for checking; failures are left to DefaultRequestCallback, and only
     * onSuccess moves on to step two, which sends the same code again together with the new
     * password.
     */
    private void verifyCode() {
        VerifyCodeReqBody updatePwd = new VerifyCodeReqBody();
        updatePwd.mobile = mMobile;
        updatePwd.verifyCode = getCode();
        WebService webService = new WebService(AccountParameter.CONFIRM_VERIFICATION_CODE_MEMBER);
        Requester request = RequesterFactory.create(this, webService, updatePwd);
        sendRequestWithDialog(request, new DialogConfig.Builder().build(), new DefaultRequestCallback(this) {

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                Intent intent = new Intent(ResetPasswordStepOneActivity.this, ResetPasswordStepTwoActivity.class);
                intent.putExtra(ResetPasswordStepTwoActivity.KEY_MOBILE, mMobile);
                intent.putExtra(ResetPasswordStepTwoActivity.KEY_PASSWORD, mPasswordCache);
                intent.putExtra(ResetPasswordStepTwoActivity.KEY_VERIFY_CODE, getCode());
                // Started for a result so that step two's back press can hand its typed password
                // back here.
                startActivityForResult(intent, REQUEST_CODE_DATA_CACHE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with this request code and non-null data updates the cache; step two
        // sets RESULT_OK only on back, while its finish after a business error sets no result and
        // leaves the old cache in place.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_DATA_CACHE && data != null) {
            mPasswordCache = data.getStringExtra(ResetPasswordStepTwoActivity.KEY_PASSWORD);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // When hasReceived() is true, back closes the screen directly; otherwise a dialog asks
        // first.
        if (mCodeWidget.hasReceived()) {
            super.onBackPressed();
        } else {
            FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
                @Override
                public void refreshUI(String sType) {
                    // "BTN_LEFT" is the "返回" button and closes the screen; any other type only
                    // logs an event and the user stays on the page.
                    if (sType.equals("BTN_LEFT")) {
                        sendCommonEvent("a_1089", "cz_fh_back");
                        finish();
                    } else {
                        sendCommonEvent("a_1089", "cz_fh_wait");
                    }
                }
            }, 0, "验证码短信可能略有延迟，确定返回并重新开始？", "返回", "继续等待", "0");
            dialog.showdialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The widget is destroyed after super.onDestroy().
        mCodeWidget.destroy();
    }
}
