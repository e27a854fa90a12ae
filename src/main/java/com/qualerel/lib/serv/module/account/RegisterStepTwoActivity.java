/*
 * Second registration step: shows the mobile number and requests a verification code as soon as
 * the screen opens. The code comes by voice or SMS, as chosen by step one's type extra, and a
 * lazily created VerificationCodeWidget sends it. Resends reuse that same widget. Submitting
 * passes the number, the trimmed code, its type and any cached password to step three, started for
 * a result. A RESULT_OK from step three updates the cached password. A back press before the
 * widget reports a received code asks the user to confirm, and onDestroy releases the widget.
 */
package com.qualerel.lib.serv.module.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.BackgroundActivity;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.lib.serv.module.account.format.DivisionFormatter;
import com.qualerel.lib.serv.module.account.widget.SMSVerificationCodeWidget;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.module.account.widget.VerificationCodeWidget;
import com.qualerel.lib.serv.module.account.widget.VoiceVerificationCodeWidget;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;

/**
 * Module模块:  登录注册相关
 * 描  述:  注册第二步 -- 验证手机号
 */
public class RegisterStepTwoActivity extends BackgroundActivity implements View.OnClickListener {

    public static final String KEY_MOBILE = "mobile";
    /**
     * Only the value "1" selects voice codes; any other value, or a missing extra, selects SMS.
     */
    public static final String KEY_VERIFICATION_TYPE = "verificationType";
    /**
     * Request code that onActivityResult matches to step three's result.
     */
    private static final int REQUEST_CODE_DATA_CACHE = 1;

    private AutoClearEditText mCodeInput;
    private TextView mCodeSend;
    private Button mCodeSubmit;
    /**
     * Created on the first getVerificationCode call and reused for resends; null before that.
     */
    private VerificationCodeWidget mCodeWidget;
    private String mMobile;
    private boolean mIsVoiceCode;
    /**
     * Password that step three returns on back press; null until step three has returned RESULT_OK
     * with data.
     */
    private String mPasswordCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_step_two);
        setTitle("注册");
        initView();
        initData();
    }

    private void initView() {
        mCodeInput = (AutoClearEditText) findViewById(R.id.et_register_step_two_code_input);
        mCodeInput.addTextChangedListener(mInputWatcher);
        mCodeInput.setIcon(R.drawable.icon_password_delete);
        mCodeSend = (TextView) findViewById(R.id.tv_register_step_two_code_send);
        mCodeSend.setOnClickListener(this);
        mCodeSubmit = (Button) findViewById(R.id.btn_register_step_two_code_submit);
        mCodeSubmit.setOnClickListener(this);

        TextView codeReceiveTip = (TextView) findViewById(R.id.code_receive_tip);
        // Tip text comes from the cached copywriting list. When it is empty, the tip is neither
        // styled nor clickable.
        String notice = MemoryCache.Instance.getCopyWritingList().noVerificationCodeTipsV760.tips;

        if (!TextUtils.isEmpty(notice)) {
            String styleMobile = getResources().getString(R.string.phone_number_line);
            // The part of notice matching the phone_number_line string is drawn in the link color,
            // and tapping the tip opens the dial dialog.
            CharSequence styleText = StringFormatHelper.formatString(notice, styleMobile, R.color.main_link);
            codeReceiveTip.setText(styleText);
            codeReceiveTip.setOnClickListener(this);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mMobile = intent.getStringExtra(KEY_MOBILE);
        // An exact match on "1", which is the value step one sends for voice verification.
        mIsVoiceCode = "1".equals(intent.getStringExtra(KEY_VERIFICATION_TYPE));

        TextView mMobileShow = (TextView) findViewById(R.id.tv_register_step_two_phone_number);
        mMobileShow.setText(DivisionFormatter.format(mMobile, "ddd dddd dddd"));
        // The first code request goes out as soon as the screen opens, without a tap from the
        // user.
        getVerificationCode();
    }

    private TextWatcher mInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty input enables submit; submitCode trims the input, so input made only
            // of spaces is rejected there.
            mCodeSubmit.setEnabled(s.length() > 0);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register_step_two_code_submit) {
            sendCommonEvent("a_1092", "zc_2_tjyzm");
            submitCode();
        } else if (v.getId() == R.id.tv_register_step_two_code_send) {
            sendCommonEvent("a_1092", "zc_2_cfyzm");
            getVerificationCode();
        } else if (v.getId() == R.id.code_receive_tip) {
            sendCommonEvent("a_1092", "zc_2_yzmts");
            ListDialogUtil.showTongchengDialDialog(this);
        }
    }

    public void getVerificationCode() {
        // The widget type is fixed when it is first created; mIsVoiceCode does not change after
        // initData, so reusing it is consistent.
        if (mCodeWidget == null) {
            mCodeWidget = mIsVoiceCode ?
                    new VoiceVerificationCodeWidget(RegisterStepTwoActivity.this, mCodeInput, mCodeSend) :
                    new SMSVerificationCodeWidget(this, mCodeInput, mCodeSend);
        }
        GetVerificationCodeReqBody body = new GetVerificationCodeReqBody();
        body.mobile = mMobile;
        // The endpoint follows mIsVoiceCode, and the body carries only the mobile number.
        mCodeWidget.sendCode(mIsVoiceCode ? AccountParameter.GET_VOICE_VERIFY_CODE : AccountParameter.GET_VERIFICATION_CODE_REGISTER, body);
    }

    private void submitCode() {
        String code = getCode();
        // An empty code after trimming shows a toast and stays on this screen.
        if (code.isEmpty()) {
            showToast("请输入验证码!");
            return;
        }
        Intent intent = new Intent(this, RegisterStepThreeActivity.class);
        intent.putExtra(RegisterStepThreeActivity.KEY_MOBILE, mMobile);
        // Forwards the cached password so step three can prefill it after the user went back from
        // there.
        intent.putExtra(RegisterStepThreeActivity.KEY_PASSWORD, mPasswordCache);
        intent.putExtra(RegisterStepThreeActivity.KEY_VERIFY_CODE, getCode());
        intent.putExtra(RegisterStepThreeActivity.KEY_VERIFY_CODE_TYPE, mIsVoiceCode ? "1" : "0");
        // Started for a result so that the password typed in step three comes back through
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_DATA_CACHE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cache is replaced only when step three returns RESULT_OK with data, which happens on
        // its back press. A finish after a code error sets no result and leaves the cache as it
        // was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DATA_CACHE && data != null) {
            mPasswordCache = data.getStringExtra(RegisterStepThreeActivity.KEY_PASSWORD);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String getCode() {
        return mCodeInput.getText().toString().trim();
    }

    @Override
    public void onBackPressed() {
        // Back exits at once when there is no widget or the widget reports that a code was
        // received. Otherwise a confirmation dialog appears: "BTN_LEFT" finishes the screen, and
        // any other choice keeps waiting.
        if (mCodeWidget == null || mCodeWidget.hasReceived()) {
            super.onBackPressed();
        } else {
            FlightShowInfoDialog d = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
                @Override
                public void refreshUI(String sType) {
                    if (sType.equals("BTN_LEFT")) {
                        sendCommonEvent("a_1092", "zc_2_fh_back");
                        finish();
                    } else {
                        sendCommonEvent("a_1092", "zc_2_fh_wait");
                    }
                }
            }, 0, "验证码发送可能略有延迟，确定返回并重新开始？", "返回", "继续等待", "0");
            d.showdialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no widget was ever created.
        if (mCodeWidget != null) {
            mCodeWidget.destroy();
        }
    }
}
