/*
 * Second step of registration: shows the mobile number, requests a verification code when the
 * screen opens, and lets the user resend it. A widget sends the code by SMS or by voice, depending
 * on the verificationType extra. Submitting a non-empty code opens RegisterStepThreeActivity for a
 * result, passing the mobile, the code, the code type and any cached password. Backing out of step
 * three returns the typed password, which is kept in mPasswordCache so a later visit is
 * pre-filled.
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
import com.qualerel.diary.widget.SMSVerificationCodeWidget;
import com.qualerel.diary.widget.VerificationCodeWidget;
import com.qualerel.diary.widget.VoiceVerificationCodeWidget;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.lib.serv.module.account.format.DivisionFormatter;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;

/**
 * 注册 - 2.输入验证码
 */
public class RegisterStepTwoActivity extends DiaryBackgroundActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult uses to recognise the result from
     * RegisterStepThreeActivity.
     */
    private static final int REQUEST_CODE_DATA_CACHE = 1;

    public static final String KEY_MOBILE = "mobile";

    public static final String KEY_VERIFICATION_TYPE = "verificationType";


    private String mMobile;

    /**
     * Password last typed on step three. It stays null until that screen returns RESULT_OK with
     * data, and it is passed back in on every later submit.
     */
    private String mPasswordCache;


    private AutoClearEditText mCodeInput;

    private Button mCodeSubmit;

    private TextView mCodeSend;

    private VerificationCodeWidget mCodeWidget;

    /**
     * Set once in initData; it picks both the widget class and the endpoint used for every send.
     */
    private boolean mIsVoiceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_step_two);
        setTitle("注册");

        initView();
        // 初始化数据并发送验证码
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mCodeInput = (AutoClearEditText) findViewById(R.id.et_register_step_two_code_input);
        mCodeInput.addTextChangedListener(mInputWatcher);
        mCodeInput.setIcon(R.drawable.icon_password_delete);

        mCodeSend = (TextView) findViewById(R.id.tv_register_step_two_code_send);
        mCodeSend.setOnClickListener(this);

        mCodeSubmit = (Button) findViewById(R.id.btn_register_step_two_code_submit);
        mCodeSubmit.setOnClickListener(this);

        TextView codeReceiveTip = (TextView) findViewById(R.id.code_receive_tip);
        // The tip comes from cached copywriting. When it is empty, the view keeps its layout text
        // and gets no click listener, so the dial dialog cannot be opened from it.
        String tip = MemoryCache.Instance.getCopyWritingList().noVerificationCodeTipsV760.tips;
        if (!TextUtils.isEmpty(tip)) {
            codeReceiveTip.setText(StringFormatHelper.formatString(tip,
                    getResources().getString(R.string.phone_number_line), R.color.main_link));
            codeReceiveTip.setOnClickListener(this);
        }
    }

    /**
     * 初始化数据并发送验证码
     */
    private void initData() {
        mMobile = getIntent().getStringExtra(KEY_MOBILE);
        // Only the exact string "1" selects voice; a missing extra or any other value means SMS.
        mIsVoiceCode = "1".equals(getIntent().getStringExtra(KEY_VERIFICATION_TYPE));

        TextView phoneText = (TextView) findViewById(R.id.tv_register_step_two_phone_number);
        // The pattern groups the digits 3-4-4, so an 11-digit number is shown as three
        // space-separated groups.
        phoneText.setText(DivisionFormatter.format(mMobile, "ddd dddd dddd"));

        getVerificationCode();
    }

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

    /**
     * 获取验证码
     */
    public void getVerificationCode() {
        // The widget is created lazily on the first send and reused for resends. initData's call
        // creates it, so onBackPressed and onDestroy still null-check it.
        if (mCodeWidget == null) {
            mCodeWidget = mIsVoiceCode ?
                    new VoiceVerificationCodeWidget(this, mCodeInput, mCodeSend) :
                    new SMSVerificationCodeWidget(this, mCodeInput, mCodeSend);
        }

        GetVerificationCodeReqBody reqBody = new GetVerificationCodeReqBody();
        reqBody.mobile = mMobile;
        // The endpoint follows the same flag as the widget: the voice code endpoint for voice, the
        // register SMS endpoint otherwise.
        mCodeWidget.sendCode((mIsVoiceCode ?
                AccountParameter.GET_VOICE_VERIFY_CODE : AccountParameter.GET_VERIFICATION_CODE_REGISTER), reqBody);
    }

    /**
     * 提交验证码
     */
    private void submitCode() {
        if (getCode().isEmpty()) {
            showToast("请输入验证码!");
        } else {
            Intent intent = new Intent(this, RegisterStepThreeActivity.class);
            intent.putExtra(RegisterStepThreeActivity.KEY_MOBILE, mMobile);
            intent.putExtra(RegisterStepThreeActivity.KEY_PASSWORD, mPasswordCache);
            intent.putExtra(RegisterStepThreeActivity.KEY_VERIFY_CODE, getCode());
            // The code type is sent as "1" for voice and "0" for SMS, the same encoding read from
            // KEY_VERIFICATION_TYPE.
            intent.putExtra(RegisterStepThreeActivity.KEY_VERIFY_CODE_TYPE, mIsVoiceCode ? "1" : "0");
            startActivityForResult(intent, REQUEST_CODE_DATA_CACHE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // Only a RESULT_OK with data updates the cache. Step three's error paths finish
            // without a result, so the previous cached value stays.
            if (REQUEST_CODE_DATA_CACHE == requestCode && data != null) {
                //设置密码界面输入的数据
                mPasswordCache = data.getStringExtra(RegisterStepThreeActivity.KEY_PASSWORD);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String getCode() {
        return mCodeInput.getText().toString().trim();
    }

    private TextWatcher mInputWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            mCodeSubmit.setEnabled(s.length() > 0);
        }
    };

    @Override
    public void onBackPressed() {
        // If the widget reports no code received yet, a confirm dialog is shown: BTN_LEFT logs and
        // finishes, while the other button only logs and stays.
        if (mCodeWidget != null && !mCodeWidget.hasReceived()) {
            FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity,
                    new CommonShowInfoDialogListener() {
                        @Override
                        public void refreshUI(String sType) {
                            if (sType.equals("BTN_LEFT")) {
                                sendCommonEvent("a_1092", "zc_2_fh_back");
                                finish();
                            } else {
                                sendCommonEvent("a_1092", "zc_2_fh_wait");
                            }
                        }
                    }, 0, "验证码发送可能略有延迟，确定返回并重新开始？", "返回",
                    "继续等待", "0");
            dialog.showdialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the widget is created only in getVerificationCode; destroy lets it
        // release whatever it holds for sending.
        if (mCodeWidget != null) {
            mCodeWidget.destroy();
        }
    }

}
