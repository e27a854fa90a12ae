/*
 * Runs the mobile-plus-code login form. init, called from the LoginPolicy constructor, wires the
 * mobile and code inputs, the send-code text, the login button and the help tip. On a send click,
 * a valid mobile is first checked through MobileQuery. That result is cached per mobile in
 * mVerifyMobiles and decides whether the code goes out by voice (true) or SMS, while an
 * unregistered mobile gets a register prompt instead. On login, the same cached flag picks the
 * voice or SMS login endpoint. A successful response saves the account and hands the data to
 * loginSuccessHandle.
 */
package com.qualerel.lib.serv.module.account.policy;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.LoginActivity;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.LoginByDynamicCodeReqBody;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.lib.serv.module.account.util.AccountUtil;
import com.qualerel.lib.serv.module.account.util.MobileQuery;
import com.qualerel.lib.serv.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.SMSVerificationCodeWidget;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.module.account.widget.VerificationCodeWidget;
import com.qualerel.lib.serv.module.account.widget.VoiceVerificationCodeWidget;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态登录Policy
 */
public class DynamicLoginPolicy extends LoginPolicy 
{
    /**
     * Cached result of the black-list query, keyed by mobile. A key's presence means the query
     * already ran, so later sends skip it. It is null during init, because field initializers run
     * only after the superclass constructor returns.
     */
    private Map<String, Boolean> mVerifyMobiles = new HashMap<String, Boolean>();

    /**
     * These view fields have no initializers on purpose. init() assigns them inside the superclass
     * constructor, and an initializer would run afterwards and overwrite those values.
     */
    private MobileDivideEditText mMobileInput;
    private AutoClearEditText mVerifyCodeInput;
    private Button mBtnLogin;
    private VerificationCodeWidget mSMSCodeWidget;
    private VerificationCodeWidget mVoiceCodeWidget;

    public DynamicLoginPolicy(LoginActivity activity)
    {
        super(activity);
    }

    @Override
    protected void init() {
        mMobileInput = new LoginMobileDivideEditText((AutoClearEditText) findViewById(R.id.et_login_dynamic_account_input));
        // Both inputs share SubmitStateWatcher, so editing either one updates whether the login
        // button is enabled.
        mMobileInput.addTextChangedListener(new SubmitStateWatcher());

        final View inputLayout = findViewById(R.id.ll_login_dynamic_input_layout);
        mMobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputLayout.setSelected(hasFocus);
            }
        });

        mVerifyCodeInput = (AutoClearEditText) findViewById(R.id.et_login_dynamic_code_input);
        mVerifyCodeInput.setIcon(R.drawable.icon_password_delete);
        mVerifyCodeInput.addTextChangedListener(new SubmitStateWatcher());

        TextView verifyCodeSendText = (TextView) findViewById(R.id.tv_login_dynamic_code_send);
        verifyCodeSendText.setOnClickListener(this);
        // Both widgets write into the same code input and send text. Which one is used depends
        // only on the cached flag in sendCode.
        mSMSCodeWidget = new SMSVerificationCodeWidget(mActivity, mVerifyCodeInput, verifyCodeSendText);
        mVoiceCodeWidget = new VoiceVerificationCodeWidget(mActivity, mVerifyCodeInput, verifyCodeSendText);

        mBtnLogin = (Button) findViewById(R.id.btn_dynamic_login_commit);
        mBtnLogin.setOnClickListener(this);

        TextView codeReceiveTip = (TextView) findViewById(R.id.code_receive_tip);
        // The tip gets its link styling and click handler only when the copywriting text is
        // non-empty, so code_receive_tip clicks reach onClick only in that case.
        String tip = MemoryCache.Instance.getCopyWritingList().noVerificationCodeTipsV760.tips;
        if (!TextUtils.isEmpty(tip)) {
            CharSequence cs = StringFormatHelper.formatString(tip, mActivity.getResources()
                    .getString(R.string.phone_number_line), R.color.main_link);
            codeReceiveTip.setText(cs);
            codeReceiveTip.setOnClickListener(this);
        }
    }

    public String getAccount()
    {
        return mMobileInput.getText();
    }

    public void setAccount(String account) {
        mMobileInput.setText(account);
    }

    private String getVerifyCode()
    {
        return mVerifyCodeInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_dynamic_login_commit)
        {
            if (checkInput())
            {
                sendLoginRequest();
            }
        }
        else if (v.getId() == R.id.tv_login_dynamic_code_send)
        {
            // A code is requested only for an 11-character account that also passes
            // DataCheckTools.isPhoneNumber.
            final String account = getAccount();
            if(account.length() != 11 || !DataCheckTools.isPhoneNumber(account)){
            	showToast("您输入的是一个无效的手机号码");
            	return ;
            }
            // A mobile checked before reuses its stored flag without a new query.
            if(mVerifyMobiles.containsKey(account))
            {
                sendCode(mVerifyMobiles.get(account));
            }
            else {
                checkIsMobileInBlackList(account); // 检查手机是否属于黑名单列表(属于列表标识进行语音验证)
            }
            // Sent on every click that passes validation, including one that only starts the
            // black-list query.
            sendCommonEvent("a_1007", "dl_cfyzm");//重发验证码的统计
        }
        else if (v.getId() == R.id.code_receive_tip)
        {
            sendCommonEvent("a_1007", "dl_yzmts");
            ListDialogUtil.showTongchengDialDialog(mActivity);
        }
    }

    /**
     * The empty check comes first, so a blank mobile shows the empty message rather than the
     * invalid-number one.
     */
    private boolean checkInput()
    {
        String mobile = getAccount();
        String verifyCode = getVerifyCode();

        boolean result = false;
        if (mobile.length() == 0 || verifyCode.length() == 0)
        {
            showToast("账户和密码不能为空");
        }
        else if (mobile.length() != 11 || !DataCheckTools.isPhoneNumber(mobile))
        {
            showToast("您输入的是一个无效的手机号码");
        }
        else
        {
            result = true;
        }

        return result;
    }

    private void checkIsMobileInBlackList(final String mobile)
    {
        MobileQuery.isMobileInBlackList(mActivity, mobile, new MobileQuery.BlackListCallBack() {
            @Override
            public void result(boolean inwhite, boolean isFastRegister) {
                // A mobile flagged as fast-register gets the register prompt, and nothing is
                // cached for it, so its next send click queries again.
                if(isFastRegister)
                {
                    showGotoRegisterDialog(mobile);
                }
                else
                {
                    mVerifyMobiles.put(mobile, inwhite);
                    if(inwhite)
                    {
                        // In this branch isFastRegister is false, so the event values are always
                        // "dl_dynamic_1_1" here and "dl_dynamic_1_0" below.
                        sendCommonEvent("a_1007", "dl_dynamic_"+(isFastRegister?"0":"1")+"_1");
                        showVoiceVerificationDialog();
                    }
                    else
                    {
                        sendCommonEvent("a_1007", "dl_dynamic_"+(isFastRegister?"0":"1")+"_0");
                        sendCode(false); // 不在列表中，发短信验证码
                    }
                }
            }

        });
    }

    private void showGotoRegisterDialog(final String mobile){
        FlightShowInfoDialog mFlightShowInfoDialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // Only the "BTN_RIGHT" result opens registration with this mobile; every other
                // result is logged as a cancel.
                if (sType.equals("BTN_RIGHT")) {
                    mActivity.gotoRegister(mobile);
                    sendCommonEvent("a_1007","dl_dynamic_Guest_go");
                }else{
                    sendCommonEvent("a_1007","dl_dynamic_Guest_cancel");
                }
            }
        }, 0, "手机号"+mobile+"未注册同程旅游，是否注册？", "取消", "立即注册", "0");

        mFlightShowInfoDialog.showdialog();
    }

    private void showVoiceVerificationDialog() {
        AccountUtil.showVoiceVerificationDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // sType is ignored, so every callback from this dialog sends the voice code.
                sendCode(true);
            }
        });

    }

    private void sendCode(boolean voiceVerify)
    {
        if (voiceVerify) // 语音验证码
        {
            sendVoiceCode();
        }
        else
        // 短信验证码
        {
            sendSMSCode();
        }
    }

    private void sendSMSCode() {
        GetVerificationCodeReqBody verify = new GetVerificationCodeReqBody();
        verify.mobile = getAccount();
        mSMSCodeWidget.sendCode(AccountParameter.GET_LOGIN_DYNAMIC_CODE, verify);
    }

    private void sendVoiceCode() {
        GetVerificationCodeReqBody verify = new GetVerificationCodeReqBody();
        verify.mobile = getAccount();
        // The flag is set only on the voice request; the SMS request leaves it unset.
        verify.flag = "1";
        mVoiceCodeWidget.sendCode(AccountParameter.GET_VOICE_VERIFY_CODE,verify);
    }

    private void sendLoginRequest()
    {
        LoginByDynamicCodeReqBody loginReqBody = new LoginByDynamicCodeReqBody();
        loginReqBody.mobile = getAccount();
        loginReqBody.verifyCode = getVerifyCode();

        // The endpoint follows the flag cached when the code was sent. A mobile never checked
        // counts as false and uses LOGIN_BY_DYNAMIC_CODE.
        WebService ws = new WebService(isInBlackList() ? AccountParameter.CONFIRM_VOICE_VERIFY_CODE_DYNAMIC_LOGIN : AccountParameter.LOGIN_BY_DYNAMIC_CODE);
        Requester requester = RequesterFactory.create(mActivity, ws, loginReqBody);
        // Shows a loading dialog while the request runs and delivers the result to
        // mRequestProxyCallback.
        mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder().loadingMessage(R.string.account_logining).build(), mRequestProxyCallback);
    }

    private boolean isInBlackList(){
        Boolean isInBlackList = mVerifyMobiles.get(getAccount());
        // A missing key gives null, which is mapped to false so it does not throw on unboxing.
        return isInBlackList == null ? false : isInBlackList;
    }

    private class SubmitStateWatcher extends SimpleTextWatcher
    {
        @Override
        public void afterTextChanged(Editable s)
        {
            // Enables the button when the account is 11 characters and the code is non-empty.
            // Phone format is checked on click by checkInput.
            boolean allowSubmit = getAccount().length() == 11 && getVerifyCode().length() > 0;
            mBtnLogin.setEnabled(allowSubmit);
        }
    }

    /**
     * Created after the superclass constructor, when mActivity is already set, so init must not
     * use this field.
     */
    private IRequestCallback mRequestProxyCallback = new DefaultRequestCallback(mActivity)
    {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo)
        {
            DiaryLoginData loginResBody = response.getResponseBody(DiaryLoginData.class);
            // A response without a body gives no toast, no saved account and no login handling.
            if (loginResBody != null)
            {
                sendCommonEvent("a_1007", "dl_dynamic_1_0");
                sendCommonEvent("a_1096", "dynamic"); //登录
                SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
                // Saves the mobile under "login_account". commitValue writes it before the success
                // handling runs.
                shPrefUtils.putString("login_account", getAccount());
                shPrefUtils.commitValue();
                showToast("登录成功");
                loginSuccessHandle(loginResBody);
            }
        }

        @Override
        public void onBizError(JsonResponse response, RequestInfo requestInfo)
        {
            // Code "5500" leads to the register prompt for the current mobile. super is not
            // called, so this method takes no action for any other code.
            if ("5500".equals(response.getRspCode()))
            {
                sendCommonEvent("a_1007", "dl_dynamic_0_0");
                showGotoRegisterDialog(getAccount());
            }
        }

        @Override
        public void onCanceled(CancelInfo requestInfo)
        {
            showToast("登录取消");
        }
    };

    public void destroy(){
        mSMSCodeWidget.destroy();
    }


}
