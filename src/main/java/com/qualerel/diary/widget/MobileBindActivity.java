/*
 * Binds a mobile number to the logged-in member: the user enters an 11-digit number and an SMS
 * code, and the code request goes through mCodeWidget. Submitting first asks MobileQuery whether
 * the number is already registered, and only an unregistered number leads to the confirm request
 * in submit. On success, submit updates the stored login data, saves the number as the quick-login
 * account and returns RESULT_OK to the caller. mInputWatcher decides whether the submit button is
 * enabled, and mCodeWidget is shared by sending, back handling and onDestroy.
 */
package com.qualerel.diary.widget;

import android.content.res.Resources;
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
import com.qualerel.diary.user.login.cache.DiaryLoginDataStore;
import com.qualerel.diary.utils.MobileQuery;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.ConfirmMemberMobileCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.BindMobileResBody;
import com.qualerel.lib.serv.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.input.InputMethodHelper;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 绑定手机号
 */
public class MobileBindActivity extends DiaryBackgroundActivity implements View.OnClickListener {
    /**
     * Wraps the raw AutoClearEditText built in initView; getMobile reads its getText, so every
     * length check counts what this wrapper returns.
     */
    private MobileDivideEditText mMobileInput;
    private AutoClearEditText mCodeInput;
    private Button mBtnSubmit;

    private SMSVerificationCodeWidget mCodeWidget;

    /**
     * Set once in initData: true when the cached login name passes DataCheckTools.isEmail.
     */
    private boolean isEmailAccount;

    /**
     * Attached to both inputs, so the button is re-evaluated whenever either changes. It enables
     * only for exactly 11 mobile characters plus a non-empty code; 10 digits and a code keep it
     * disabled. Number format is checked later in onClick.
     */
    private TextWatcher mInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(final Editable s) {
            final boolean isValid = getMobile().length() == 11 && mCodeInput.getText().length() > 0;
            mBtnSubmit.setEnabled(isValid);
        }
    };

    /*
     * (non-Javadoc)
     * 
     * @see com.qualerel.diary.base.DiaryBackgroundActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_mobile);
        setTitle("绑定手机号");

        // initView creates every field that onClick, onBackPressed and onDestroy use, so it has to
        // run here before any user interaction.
        initView();
        initData();
    }

    private void initView() {
        final AutoClearEditText mobileInput = (AutoClearEditText) findViewById(R.id.et_member_bind_mobile_input);
        // The number is read through this wrapper rather than the raw view, and the watcher and
        // the focus listener are attached to the wrapper as well.
        mMobileInput = new LoginMobileDivideEditText(mobileInput);
        mMobileInput.addTextChangedListener(mInputWatcher);
        InputMethodHelper.showInputMethodDelay(mobileInput);

        final View view = findViewById(R.id.ll_member_bind_mobile_input_layout);
        // Keeps the surrounding layout's selected state in step with the mobile field's focus.
        mMobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                view.setSelected(hasFocus);
            }
        });

        mCodeInput = (AutoClearEditText) findViewById(R.id.et_member_bind_mobile_code_input);
        mCodeInput.addTextChangedListener(mInputWatcher);
        // 自动清除按钮
        mCodeInput.setIcon(R.drawable.icon_password_delete);

        final TextView codeSend = (TextView) findViewById(R.id.tv_member_bind_mobile_code_send);
        codeSend.setOnClickListener(this);

        // Gets the code field and the send button; getVerificationCode sends through it, and
        // onBackPressed reads its hasReceived.
        mCodeWidget = new SMSVerificationCodeWidget(this, mCodeInput, codeSend);

        mBtnSubmit = (Button) findViewById(R.id.btn_member_bind_mobile_commit);
        mBtnSubmit.setOnClickListener(this);

        //无法收到验证码提示
        final TextView codeReceiveTip = (TextView) findViewById(R.id.code_receive_tip);
        // When this copywriting tip is empty, the tip view keeps its layout text and gets no click
        // listener, so code_receive_tip clicks never reach onClick.
        String tip = MemoryCache.Instance.getCopyWritingList().noVerificationCodeTipsV760.tips;
        if (!TextUtils.isEmpty(tip)) {
            final Resources resources = getResources();
            // The result of formatting the tip with the phone_number_line string and main_link
            // color is shown, and tapping it opens the dial dialog from onClick.
            CharSequence cs = StringFormatHelper.formatString(tip, resources.getString(R.string.phone_number_line), R.color.main_link);
            codeReceiveTip.setText(cs);
            codeReceiveTip.setOnClickListener(this);
        }
    }

    private void initData() {
        String loginName = MemoryCache.Instance.getLoginName();
        isEmailAccount = DataCheckTools.isEmail(loginName);
    }

    @Override
    public void onClick(final View v) {
        // Read once per click and used by both validation branches.
        final String mobile = getMobile();
        if (v.getId() == R.id.btn_member_bind_mobile_commit) {
            // Both checks must pass: an enabled button only guarantees a length of 11, not a valid
            // number format.
            if (mobile.length() != 11 || !DataCheckTools.isPhoneNumber(mobile)) {
                showToast("您输入的是一个无效的手机号码");
                return;
            }

            // The bind request goes out only from the unregistered callback; a registered number
            // just shows the server's message.
            checkMobileRegister();

        } else if (v.getId() == R.id.tv_member_bind_mobile_code_send) {
            if (mobile.length() != 11 || !DataCheckTools.isPhoneNumber(mobile)) {
                showToast("您输入的是一个无效的手机号码");
                return;
            }

            if (mCodeWidget.getSendCount() >= 1) {
            }

            getVerificationCode();
        }else if (v.getId() == R.id.code_receive_tip) {
            ListDialogUtil.showTongchengDialDialog(this);
        }
    }

    /**
     * The request carries the current number and the cached member id. Nothing happens here on
     * success, and business errors are split by response code.
     */
    public void getVerificationCode() {
        final GetVerificationCodeReqBody verify = new GetVerificationCodeReqBody();
        verify.mobile = getMobile();
        verify.memberId = MemoryCache.Instance.getMemberId();
        mCodeWidget.sendCode(AccountParameter.GET_BIND_MEMBER_MOBILE_CODE, verify, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The default error handling runs first, and then the dialog or toast is shown.
                super.onBizError(jsonResponse, requestInfo);
                //状态码为2001时弹出联系客服对话框
                if ("2001".equals(jsonResponse.getRspCode())) {
                    showDialDialog(jsonResponse.getRspDesc());
                } else {
                    showToast(jsonResponse.getRspDesc());
                }
            }
        });
    }

    private void checkMobileRegister() {
        MobileQuery.isMobileRegistered(this, getMobile(), new MobileQuery.QueryCallBack() {
            @Override
            public void unregistered(final String msg) {
                submit();
            }

            @Override
            public void registered(final String msg) {
                showToast(msg);
            }
        });
    }
    
    /**
     * Reached only through checkMobileRegister's unregistered callback; the number and code are
     * read when the request is built.
     */
    private void submit() {
        ConfirmMemberMobileCodeReqBody reqBody = new ConfirmMemberMobileCodeReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.mobile = getMobile();
        reqBody.loginName = MemoryCache.Instance.getLoginName();
        reqBody.verifyCode = getCode();
            
        // cancelable(false) keeps the loading dialog up until the bind request completes.
        sendRequestWithDialog(
                RequesterFactory.create(this, new WebService(AccountParameter.CONFIRM_BIND_MEMBER_MOBILE_CODE_WOPWD), reqBody), 
                new DialogConfig.Builder()
                        .loadingMessage(R.string.mobile_binding)
                        .cancelable(false)
                        .build(),
                new DefaultRequestCallback(this) {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        BindMobileResBody resBody = jsonResponse.getResponseBody(BindMobileResBody.class);
                        // A null body counts as a failed bind even though the request itself
                        // succeeded.
                        if (resBody == null) {
                            showToast("手机号绑定失败");
                        } else {

                            showToast("手机号绑定成功");
                            // The stored mobile is updated with the response's responseString. The
                            // quick-login account is then written and committed before setResult
                            // and finish, so the caller sees RESULT_OK.
                            DiaryLoginDataStore.updateMobile(getMobile(), resBody.responseString);
                            // 记录快捷登录中的手机号
                            shPrefUtils.putString("login_account", getMobile());
                            shPrefUtils.commitValue();
                            setResult(RESULT_OK);
                            finish();
                        }                        
                    }
    
                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        super.onBizError(jsonResponse, requestInfo);
                    }
    
                });
    }

    private void showDialDialog(String msg) {
        // The left button's listener does nothing; only the right one opens the dial dialog.
        CommonDialogFactory.createDouble(this, msg,
                "暂不", "联系客服",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListDialogUtil.showTongchengDialDialog(MobileBindActivity.this);
                    }
                })
                .show();
    }

    private String getCode() {
        // Trimmed here, while mInputWatcher counts untrimmed characters.
        return mCodeInput.getText().toString().trim();
    }

    private String getMobile() {
        return mMobileInput.getText();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only if the widget reports a received code. Otherwise a confirm dialog
        // appears: BTN_LEFT finishes the activity, and the other button leaves it open.
        if (mCodeWidget.hasReceived()) {
            super.onBackPressed();
        } else {
            FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
                @Override
                public void refreshUI(String sType) {
                    if (sType.equals("BTN_LEFT")) {
                        finish();
                    }
                }
            }, 0, "验证码短信可能略有延迟，确定返回并重新开始？", "返回", "继续等待", "0");
            dialog.showdialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the code widget when the activity goes away.
        mCodeWidget.destroy();
    }
}
