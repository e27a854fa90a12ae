/*
 * Lets a logged-in member attach a mobile number to the account with an SMS code. One shared text
 * watcher enables the submit button only when the number field holds 11 characters and the code
 * field is non-empty. Submitting first asks MobileQuery whether the number is already registered,
 * and sends the confirm request only on the "unregistered" answer. On success it updates
 * LoginDataStore and the saved login account, broadcasts ACTION_ACCOUNT_MOBILE_BIND and finishes
 * with RESULT_OK; leaving without a cached mobile sends the same broadcast from onDestroy. Every
 * "a_1202" event label starts with "email" or "three", chosen by isEmailAccount.
 */
package com.qualerel.lib.serv.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.qualerel.lib.serv.module.account.entity.reqbody.ConfirmMemberMobileCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.BindMobileResBody;
import com.qualerel.lib.serv.module.account.util.AccountConstants;
import com.qualerel.lib.serv.module.account.util.MobileQuery;
import com.qualerel.lib.serv.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.SMSVerificationCodeWidget;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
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
 * 绑定手机号码
 */
public class MobileBindActivity extends BackgroundActivity implements View.OnClickListener {
    private Button mBtnSubmit;
    private AutoClearEditText mCodeInput;
    private MobileDivideEditText mMobileInput;
    private SMSVerificationCodeWidget mCodeWidget;
    /**
     * Set once in initData from whether the cached login name passes the email check. It only
     * picks the label prefix for analytics events.
     */
    private boolean isEmailAccount;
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

        // The raw field is wrapped, and getMobile reads through this wrapper, so every length and
        // format check runs on the wrapper's text.
        mMobileInput = new LoginMobileDivideEditText(mInput);
        // The same watcher goes on both fields, so an edit in either one re-checks whether submit
        // is enabled.
        mMobileInput.addTextChangedListener(mInputWatcher);
        InputMethodHelper.showInputMethodDelay(mInput);
        final View inputLayout = findViewById(R.id.ll_member_bind_mobile_input_layout);
        mMobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the number field's focus onto the surrounding layout's selected state.
                inputLayout.setSelected(hasFocus);
            }
        });
        mCodeInput = (AutoClearEditText) findViewById(R.id.et_member_bind_mobile_code_input);
        mCodeInput.addTextChangedListener(mInputWatcher);
        mCodeInput.setIcon(R.drawable.icon_password_delete);
        TextView tvSend = (TextView) findViewById(R.id.tv_member_bind_mobile_code_send);
        tvSend.setOnClickListener(this);
        // The widget is given both the code field and the send label. onClick reads its send count
        // and onBackPressed reads hasReceived, so it is the one place that tracks code sending.
        mCodeWidget = new SMSVerificationCodeWidget(this, mCodeInput, tvSend);
        mBtnSubmit = (Button) findViewById(R.id.btn_member_bind_mobile_commit);
        mBtnSubmit.setOnClickListener(this);

        TextView tvTips = (TextView) findViewById(R.id.code_receive_tip);
        // The tip text comes from cached copywriting. When it is empty the tip view gets no click
        // listener, so the code_receive_tip branch of onClick cannot run.
        String tips = MemoryCache.Instance.getCopyWritingList().noVerificationCodeTipsV760.tips;
        if (!TextUtils.isEmpty(tips)) {
            // Styles the tip with the phone_number_line string in the main_link colour.
            CharSequence s = StringFormatHelper.formatString(tips, getResources().getString(R.string.phone_number_line), R.color.main_link);
            tvTips.setText(s);
            tvTips.setOnClickListener(this);
        }
    }

    private void initData() {
        isEmailAccount = DataCheckTools.isEmail(MemoryCache.Instance.getLoginName());
    }

    @Override
    public void onClick(View v) {
        // Read once for all three branches; the tip branch ignores it.
        String mobile = getMobile();
        if (v.getId() == R.id.btn_member_bind_mobile_commit) {
            // Both checks must pass. For example, a 10-digit entry fails on length before the
            // format check runs.
            if (mobile.length() != 11 || !DataCheckTools.isPhoneNumber(mobile)) {
                showToast("您输入的是一个无效的手机号码");
                return;
            }
            sendCommonEvent("a_1202", isEmailAccount ? "email_bd_tijiao" : "three_bd_tijiao");

            // Binding does not start here: submit runs only if the registration check reports the
            // number as free.
            checkMobileRegister();

        } else if (v.getId() == R.id.tv_member_bind_mobile_code_send) {
            if (mobile.length() != 11 || !DataCheckTools.isPhoneNumber(mobile)) {
                showToast("您输入的是一个无效的手机号码");
                return;
            }
            // A count of 1 or more means a code was already sent, so this event marks a resend.
            // The first send records nothing.
            if (mCodeWidget.getSendCount() >= 1) {
                sendCommonEvent("a_1202", isEmailAccount ? "email_bd_cfyzm" : "three_bd_cfyzm");
            }
            getVerificationCode();
        } else if (v.getId() == R.id.code_receive_tip) {
            sendCommonEvent("a_1202", isEmailAccount ? "email_yzmts" : "three_yzmts");
            ListDialogUtil.showTongchengDialDialog(this);
        }
    }

    public void getVerificationCode() {
        GetVerificationCodeReqBody verify = new GetVerificationCodeReqBody();
        verify.mobile = getMobile();
        verify.memberId = MemoryCache.Instance.getMemberId();
        mCodeWidget.sendCode(AccountParameter.GET_BIND_MEMBER_MOBILE_CODE, verify, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onBizError(JsonResponse bizErrorResponse, RequestInfo requestInfo) {
                super.onBizError(bizErrorResponse, requestInfo);
                // Code "2001" opens a dialog offering the customer-service line, with the server
                // description as its text. Any other business error only toasts that description.
                if("2001".equals(bizErrorResponse.getRspCode())){
                    showDialDialog(bizErrorResponse.getRspDesc());
                }else{
                    showToast(bizErrorResponse.getRspDesc());
                }
            }
        });
    }

    //判断绑定的账号是不是已经注册
    private void checkMobileRegister(){
        // Registered numbers stop here: the server message is appended to the event label and
        // shown as a toast, and no bind request is sent.
        MobileQuery.isMobileRegistered(this, getMobile(), new MobileQuery.QueryCallBack() {

            @Override
            public void unregistered(String msg) {
                submit();
            }

            @Override
            public void registered(String msg) {
                sendCommonEvent("a_1202",
                        (isEmailAccount ? "email_tj_" : "three_tj_") + msg);
                showToast(msg);
            }
        });
    }

    private void submit() {
        ConfirmMemberMobileCodeReqBody reqBody = new ConfirmMemberMobileCodeReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.mobile = getMobile();
        reqBody.loginName = MemoryCache.Instance.getLoginName();
        reqBody.verifyCode = getCode();

        // The loading dialog cannot be cancelled, so the user cannot dismiss it while the bind
        // request is in flight.
        sendRequestWithDialog(RequesterFactory.create(this, new WebService(AccountParameter.CONFIRM_BIND_MEMBER_MOBILE_CODE_WOPWD), reqBody),
                new DialogConfig.Builder()
                        .loadingMessage(R.string.mobile_binding)
                        .cancelable(false)
                        .build(),
                new DefaultRequestCallback(this) {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        BindMobileResBody resBody = jsonResponse.getResponseBody(BindMobileResBody.class);
                        // A successful response with no parsable body still counts as a failed
                        // bind.
                        if (resBody == null) {
                            showToast("手机号绑定失败");
                        } else {
                            showToast("手机号绑定成功");
                            sendCommonEvent("a_1202", (isEmailAccount ? "email" : "three") + "_bd_success");
                            // update login data
                            LoginDataStore.updateMobile(getMobile(), resBody.responseString);
                            // update shared preferences
                            shPrefUtils.putString("login_account", getMobile());
                            // Commits the putString above so the new login account is written to
                            // the preferences.
                            shPrefUtils.commitValue();
                            // Listeners for ACTION_ACCOUNT_MOBILE_BIND learn that the bind is done
                            // before this screen finishes.
                            LocalBroadcastManager.getInstance(MobileBindActivity.this)
                                    .sendBroadcast(new Intent(AccountConstants.ACTION_ACCOUNT_MOBILE_BIND));
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse bizErrorResponse, RequestInfo requestInfo) {
                        // Calls super for the default handling, then records the event with the
                        // server description.
                        super.onBizError(bizErrorResponse, requestInfo);
                        sendCommonEvent("a_1202", (isEmailAccount ? "email_tj_" : "three_tj_") + bizErrorResponse.getRspDesc());
                    }
                });
    }

    private void showDialDialog(String content) {
        // The left button "暂不" only records an event. The right button "联系客服" records one and then
        // opens the dial dialog.
        CommonDialogFactory.createDouble(this, content,"暂不", "联系客服",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCommonEvent("a_1202", isEmailAccount ? "email_tk_no" : "three_tk_no");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCommonEvent("a_1202", isEmailAccount ? "email_tk_tel" : "three_tk_tel");
                        ListDialogUtil.showTongchengDialDialog(MobileBindActivity.this);
                    }
                }
        ).show();
    }

    /**
     * Built as a field initializer, so it already exists when initView attaches it to both fields.
     * For example, 11 characters with an empty code leaves submit disabled.
     */
    private TextWatcher mInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            boolean isMobileState = getMobile().length() == 11;
            boolean isCodeState = mCodeInput.getText().length() > 0;
            mBtnSubmit.setEnabled(isMobileState && isCodeState);
        }
    };

    private String getCode() {
        return mCodeInput.getText().toString().trim();
    }

    private String getMobile() {
        return mMobileInput.getText();
    }

    @Override
    public void onBackPressed() {
        // Once the widget reports a received code, back leaves right away. Otherwise a dialog asks
        // whether to give up waiting for the SMS.
        if(mCodeWidget.hasReceived()){
            sendCommonEvent("a_1202", isEmailAccount ? "email_bd_back" : "three_bd_back");
            super.onBackPressed();
            return;
        }
        //跳出dialog
        FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String btnFlag) {
                // "BTN_LEFT" is the "返回" button and finishes the screen. Any other flag is treated
                // as "继续等待" and only records an event.
                if (btnFlag.equals("BTN_LEFT")) {
                    sendCommonEvent("a_1202", isEmailAccount ? "email_bd_tk_back" : "three_bd_tk_back");
                    MobileBindActivity.this.finish();
                } else {
                    sendCommonEvent("a_1202", isEmailAccount ? "email_bd_tk_wait" : "three_bd_tk_wait");
                }
            }
        }, 0, "验证码短信可能略有延迟，确定返回并重新开始？", "返回", "继续等待", "0");
        dialog.showdialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the code widget after the base class has torn down.
        mCodeWidget.destroy();
        // Leaving without binding tells a waiting MobileCheckAction too, which drops its receiver
        // and, finding no mobile, replays nothing.
        if (isFinishing() && TextUtils.isEmpty(MemoryCache.Instance.getMobile())) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(AccountConstants.ACTION_ACCOUNT_MOBILE_BIND));
        }
    }
}
