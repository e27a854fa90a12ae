/*
 * Finishes a social-account login by binding a mobile number with an SMS code, then signs the user
 * in. Requesting a code stores the regionOrLogin value from the response, and accountBind later
 * sends it with the social credentials cached in MemoryCache, the number and the code. A
 * successful bind with a body saves the returned login data, sends the member tracking event and
 * hands control to LoginActivity.loginSuccessBack. Every "a_1210" event label includes loginType,
 * a display name taken from R.array.loginTypes by the cached login-type index.
 */
package com.qualerel.lib.serv.module.account;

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
import com.qualerel.lib.serv.module.account.cache.LoginDataStore;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.SocialUserBindByDynamicCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.AccountBindCodeResBody;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.lib.serv.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.SMSVerificationCodeWidget;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.input.InputMethodHelper;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 第三方账号通过手机验证码绑定并登录
 */
public class NewAccountBindActivity extends BackgroundActivity implements View.OnClickListener {
    private Button mBtnSubmit;
    private AutoClearEditText mCodeInput;
    private MobileDivideEditText mMobileInput;
    private SMSVerificationCodeWidget mCodeWidget;
    private String loginType;
    /**
     * Stays null until a code response with a body sets it; accountBind sends whatever it holds at
     * that moment.
     */
    private String regionOrLogin;

    /**
     * Enables submit only when the number has 11 characters and the code field is non-empty; both
     * fields share this watcher.
     */
    private TextWatcher mInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            boolean isMobileState = getMobile().length() == 11;
            boolean isCodeState = mCodeInput.getText().length() > 0;
            mBtnSubmit.setEnabled(isMobileState && isCodeState);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_mobile);
        setTitle("绑定手机号");
        initView();
        initData();
    }

    private void initView() {

        AutoClearEditText mInput = (AutoClearEditText) findViewById(R.id.et_member_bind_mobile_input);

        mMobileInput = new LoginMobileDivideEditText(mInput);
        mMobileInput.addTextChangedListener(mInputWatcher);
        InputMethodHelper.showInputMethodDelay(mInput);
        final View inputLayout = findViewById(R.id.ll_member_bind_mobile_input_layout);
        mMobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputLayout.setSelected(hasFocus);
            }
        });
        mCodeInput = (AutoClearEditText) findViewById(R.id.et_member_bind_mobile_code_input);
        mCodeInput.addTextChangedListener(mInputWatcher);
        mCodeInput.setIcon(R.drawable.icon_password_delete);
        TextView tvSend = (TextView) findViewById(R.id.tv_member_bind_mobile_code_send);
        tvSend.setOnClickListener(this);
        mCodeWidget = new SMSVerificationCodeWidget(this, mCodeInput, tvSend);
        mBtnSubmit = (Button) findViewById(R.id.btn_member_bind_mobile_commit);
        // The shared layout's button is relabelled "登录" because a successful bind here also logs
        // the user in.
        mBtnSubmit.setText("登录");
        mBtnSubmit.setOnClickListener(this);
        TextView tvTips = (TextView) findViewById(R.id.code_receive_tip);
        String tips = MemoryCache.Instance.getCopyWritingList().noVerificationCodeTipsV760.tips;
        if (!TextUtils.isEmpty(tips)) {
            CharSequence s = StringFormatHelper.formatString(tips, getResources().getString(R.string.phone_number_line), R.color.main_link);
            tvTips.setText(s);
            tvTips.setOnClickListener(this);
        }
    }

    private void initData() {
        // The cached login type is parsed as an index into the loginTypes array, falling back to 0
        // when it cannot be parsed. For example, "2" selects the third entry.
        loginType = getResources().getStringArray(R.array.loginTypes)[StringConversionUtil.parseInt(MemoryCache.Instance.getLoginType(), 0)];
    }

    private String getCode() {
        return mCodeInput.getText().toString().trim();
    }

    private String getMobile() {
        return mMobileInput.getText();
    }

    @Override
    public void onClick(View v) {
        String mobile = getMobile();
        // Unlike the code request, submitting needs no registration check: the bind request goes
        // straight out once the number is valid.
        if (v.getId() == R.id.btn_member_bind_mobile_commit) {
            if (mobile.length() != 11 || !DataCheckTools.isPhoneNumber(mobile)) {
                showToast("您输入的是一个无效的手机号码");
                return;
            }
            accountBind();
        } else if (v.getId() == R.id.tv_member_bind_mobile_code_send) {
            if (mobile.length() != 11 || !DataCheckTools.isPhoneNumber(mobile)) {
                showToast("您输入的是一个无效的手机号码");
                return;
            }
            getVerificationCode();
        } else if (v.getId() == R.id.code_receive_tip) {
            ListDialogUtil.showTongchengDialDialog(this);
        }
    }

    private void getVerificationCode() {
        GetVerificationCodeReqBody verify = new GetVerificationCodeReqBody();
        verify.mobile = getMobile();
        // Uses the social-bind code endpoint, and only the mobile number is set on the request
        // body.
        mCodeWidget.sendCode(AccountParameter.GET_DYNAMIC_CODE_BY_SOCIAL_USER_BIND, verify, new DefaultRequestCallback(this) {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The base callback runs first, then the response body is read for regionOrLogin.
                super.onSuccess(jsonResponse, requestInfo);
                AccountBindCodeResBody codeResBody = jsonResponse.getResponseBody(AccountBindCodeResBody.class);
                if (codeResBody != null) {
                    regionOrLogin = codeResBody.regionOrLogin;
                }

            }
        });
    }

    private void accountBind() {
        SocialUserBindByDynamicCodeReqBody reqBody = new SocialUserBindByDynamicCodeReqBody();
        reqBody.socialType = MemoryCache.Instance.getLoginType();
        reqBody.userId = MemoryCache.Instance.getUserId();
        reqBody.accessToken = MemoryCache.Instance.getToken();
        reqBody.socialCode = MemoryCache.Instance.getSocialCode();
        reqBody.mobile = getMobile();
        reqBody.regionOrLogin = regionOrLogin;
        reqBody.verifyCode = getCode();

        sendRequestWithDialog(RequesterFactory.create(this, new WebService(AccountParameter.SOCIAL_USER_BIND_BY_DYNAMIC_CODE), reqBody),
                new DialogConfig.Builder()
                        .loadingMessage(R.string.mobile_binding)
                        .cancelable(false)
                        .build(),
                new DefaultRequestCallback(this) {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

                        // The toast appears before the body is checked, so it shows even when no
                        // login data comes back and no login follows.
                        showToast(loginType + "账号已与您的同程账号绑定");
                        DiaryLoginData loginResBody = jsonResponse.getResponseBody(DiaryLoginData.class);
                        // Saving login data, tracking, the login-success hand-off and the
                        // TalkingData login call all run only when the response parses into
                        // DiaryLoginData.
                        if (loginResBody != null) {
                            sendCommonEvent("a_1210", "login_" + loginType + "_success");
                            LoginDataStore.saveLoginData(loginResBody);
                            Track.getInstance(mActivity).sendMemberEvent("2");
                            LoginActivity.loginSuccessBack(mActivity);
                            TalkingDataClient.getInstance().onLogin(mContext);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse bizErrorResponse, RequestInfo requestInfo) {
                        // This override does not call super, so the only thing done here is
                        // recording the failure with the server description.
                        sendCommonEvent("a_1210", loginType + "_fail_" + bizErrorResponse.getRspDesc());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When a code has already been received, back exits directly and records the same "_back"
        // event as the dialog's "返回" button.
        if (mCodeWidget.hasReceived()) {
            sendCommonEvent("a_1210", "login_" + loginType + "_back");
            super.onBackPressed();
            return;
        }
        //跳出dialog
        FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String btnFlag) {
                if (btnFlag.equals("BTN_LEFT")) {
                    sendCommonEvent("a_1210", "login_" + loginType + "_back");
                    NewAccountBindActivity.this.finish();
                } else {
                    // Any button other than "BTN_LEFT" keeps the screen open and records the
                    // "_wait" event.
                    sendCommonEvent("a_1210", "login_" + loginType + "_wait");
                }
            }
        }, 0, "验证码短信可能略有延迟，确定返回并重新开始？", "返回", "继续等待", "0");
        dialog.showdialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the code widget. Unlike the member bind screen, nothing is broadcast on exit.
        mCodeWidget.destroy();
    }
}
