/*
 * Drives the account-and-password login screen. It wires up the inputs and buttons, checks what
 * was typed, sends an encrypted login request, and routes the server's answer either to success
 * handling or to one of several dialogs. A per-day failure count kept in the activity's shared
 * preferences blocks login once it reaches MAX_ERROR_TO_LOCK; every business error that falls to
 * the generic branch adds one, and checkInput reads it before anything is sent. One response code
 * starts a voice-code flow: sendVoiceVerifyCode requests a code, the inner dialog collects it, and
 * confirmVoiceVerifyCode repeats the login with that code. Both paths end in loginSuccess, which
 * stores the account and hands the response to loginSuccessHandle.
 */
package com.qualerel.lib.serv.module.account.policy;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.account.LoginActivity;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.ConfirmVoiceVerifyCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.LoginReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.MobileReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.MobileResBody;
import com.qualerel.diary.user.login.resbody.DiaryStaticLoginResBody;
import com.qualerel.lib.serv.module.account.util.AccountUtil;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.StyleDialog;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.ui.view.AutoPwdEditText;
import com.qualerel.lib.serv.utils.date.DateTimeUtils;
import com.qualerel.lib.serv.utils.input.InputMethodHelper;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

/**
 * Login policy for account plus password, built on LoginPolicy, which supplies findViewById,
 * mActivity, sendCommonEvent, showToast and loginSuccessHandle.
 */
public class StaticLoginPolicy extends LoginPolicy {

    /**
     * Password length bounds on the trimmed text. The login button enables at MIN_PASSWORD_LENGTH
     * characters or more, and checkInput rejects any length outside 4..20 with a wrong-password
     * toast, without contacting the server.
     */
    public static final int MIN_PASSWORD_LENGTH = 4;
    public static final int MAX_PASSWORD_LENGTH = 20;

    private AutoClearEditText mAccountInput;
    private AutoPwdEditText mPasswordInput;
    private Button mBtnLogin;
    private Button mBtnSecondary;
    /**
     * Count of code 5503 errors for this instance only. It lives in memory, unlike the daily lock
     * count, and is never reset here, so the third such error and every later one shows the
     * forget-password dialog.
     */
    private int mErrorNum;
    /**
     * Compared with the stored daily count in loginLock. When the 30th failure of a day is
     * recorded, the next tap is refused before any request is sent.
     */
    private static final int MAX_ERROR_TO_LOCK = 30;//当日账号密码错误次数达到此值，当日锁定登录

    public StaticLoginPolicy(LoginActivity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        // The login button starts disabled; the SubmitStateWatcher attached to both inputs is what
        // turns it on.
        mBtnLogin = (Button) findViewById(R.id.btn_login_static_commit);
        mBtnLogin.setOnClickListener(this);
        mBtnLogin.setEnabled(false);

        mAccountInput = (AutoClearEditText) findViewById(R.id.et_login_static_account_input);
        mAccountInput.setIcon(R.drawable.icon_password_delete);
        // Each input gets its own watcher, but both watchers recompute from both fields, so typing
        // in either one updates the button.
        mAccountInput.addTextChangedListener(new SubmitStateWatcher());

        mPasswordInput = (AutoPwdEditText) findViewById(R.id.et_login_static_password_input);
        mPasswordInput.setPlainIcon(R.drawable.icon_password_show);
        mPasswordInput.setCipherIcon(R.drawable.icon_password_hide);
        mPasswordInput.addTextChangedListener(new SubmitStateWatcher());

        // This button's text and visibility are set only through showSecondaryButton.
        mBtnSecondary = (Button) findViewById(R.id.btn_nomember_book);
        mBtnSecondary.setOnClickListener(this);
    }

    /**
     * Fills in the account without moving focus or the keyboard to the password field.
     */
    public void setAccount(String account) {
        this.setAccount(account, false);
    }
    public void setPassword(String password) {
        mPasswordInput.setText(password);
    }
    /**
     * Goes through the same path as a real tap, so a preset password is still validated and still
     * subject to the daily lock.
     */
    public void autoClickLogin(){
        this.onClick(mBtnLogin);
    }

    public void setAccount(String account, boolean switchToPWD) {
        // EditTextAutoSelection sets the text and puts the cursor at the end of it.
        EditTextAutoSelection.setText(mAccountInput, account);        //无论光标在什么位置，均自动滑动到文末
        // The text is set either way; the flag only decides whether the password field receives
        // focus and the soft keyboard.
        if (switchToPWD) {
            InputMethodHelper.showInputMethodDelay(mPasswordInput);			//界面刷新后输入框获得焦点，请求显示软键盘
        }
    }

    /*设置并显示非会员入口按钮*/
    public void showSecondaryButton(String buttonTip) {
        mBtnSecondary.setText(buttonTip);
        mBtnSecondary.setVisibility(View.VISIBLE);
        // The analytics label carries the button text, so each distinct text is reported
        // separately.
        sendCommonEvent("a_1007", "dl_" + buttonTip);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_static_commit) {
            sendCommonEvent("a_1007", "dl_denglu");//邮箱、手机号登录
            if (checkInput()) {
                sendLoginRequest();
            }
        } else if (v.getId() == R.id.btn_nomember_book) {
            sendCommonEvent("a_1007", "dl_feihuiyuan_"+mBtnSecondary.getText());//邮箱、手机号登录
            // The non-member path sends no request: it reports success to the activity and posts
            // the launching intent's extras to the default EventBus.
            mActivity.loginSuccess();
            EventBus.getDefault().post(mActivity.getIntent().getExtras());
        }
    }

    public String getAccount() {
        // Both getters trim, so the length checks, the MD5 input, the regex test and the stored
        // account all see the same trimmed text.
        return mAccountInput.getText().toString().trim();
    }

    private String getPassword() {
        return mPasswordInput.getText().toString().trim();
    }

    /**
     * 登录前校验输入项,校验账号和密码的合法性
     * @return true:校验成功， false:校验失败
     */
    private boolean checkInput() {
        // Checks run in a fixed order: empty fields first, then the lock, then length. A locked
        // user with an empty field therefore sees the empty-field toast, not the lock dialog.
        boolean result = false;
        String account = getAccount();
        String password = getPassword();

        if (account.length() == 0 || password.length() == 0) {
            showToast("账户和密码不能为空");
        } else if (loginLock()) {
            sendCommonEvent("a_1219", "freeze_30");
            showLoginLockDialog();
        } else if (password.length() < MIN_PASSWORD_LENGTH || password.length() > MAX_PASSWORD_LENGTH) {
            showToast("会员登录失败：密码错误");
        } else {
            result = true;
        }
        return result;
    }

    private void sendLoginRequest() {
        LoginReqBody reqBody = new LoginReqBody();
        reqBody.loginName = getAccount();
        reqBody.password = getEncryptedPassword();
        // Sends the account as loginName and the encrypted password; the result is delivered to
        // mRequestProxyCallback while the loading dialog is shown.
        reqBody.isUserLogin = "1";

        Requester requester = RequesterFactory.create(mActivity,
                new WebService(AccountParameter.GET_LOGIN), reqBody);
        mActivity.sendRequestWithDialog(requester,
                new DialogConfig.Builder().loadingMessage(R.string.account_logining).build(), mRequestProxyCallback);
    }

    private String getEncryptedPassword() {
        // Hashes the trimmed password with MD5, upper-cases the hex string, encrypts it with
        // Crypto, then Base64-encodes it into a String. It returns null only when MD5 returns
        // null. The voice-code login reuses it, so both requests carry the password in the same
        // form.
        String md5 = MD5.getMD5(getPassword());
        String password = null;
        if (md5 != null) {
            md5 = md5.toUpperCase();
            password = new String(Base64.encode(Crypto.encrypt(md5)));
        }
        return password;
    }

    /**
     * Only success, business error and cancel are overridden here; other outcomes go to
     * DefaultRequestCallback's handling.
     */
    private IRequestCallback mRequestProxyCallback = new DefaultRequestCallback(mActivity) {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            DiaryStaticLoginResBody resBody = jsonResponse.getResponseBody(DiaryStaticLoginResBody.class);
            // A body that cannot be parsed ends the callback silently, with no toast and no login.
            if (resBody == null) {
                return;
            }
            // When the server sends a pattern, the plain trimmed password is tested against it on
            // the device. String.matches requires the whole password to match; any mismatch opens
            // the reset dialog with the response's mobile instead of logging in.
            if (TextUtils.isEmpty(resBody.regexLogin)) {
                loginSuccess(resBody);
            } else {
                if (getPassword().matches(resBody.regexLogin)) {
                    loginSuccess(resBody);
                } else {
                    String rspDesc = "您的密码安全等级太弱，请重新设置密码以提升账户安全";
                    showResetPwdDialog(rspDesc, resBody.mobile);
                }
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            String account = getAccount();
            // Code 5500 is handled specially only for phone-number accounts; an email account
            // getting 5500 falls through to the last branch and counts toward the lock.
            if("5500".equals(jsonResponse.getRspCode())
                    && DataCheckTools.isPhoneNumber(account)){
                showGotoRegisterDialog(account);
                sendCommonEvent("a_1007", "dl_mobile_0_0");
            } else if("5501".equals(jsonResponse.getRspCode())){
                // The 5501 body is parsed as MobileResBody; a null body passes a null mobile,
                // which the reset dialog sends to the forget-password route.
                MobileResBody mobileResBody = jsonResponse.getResponseBody(MobileResBody.class);
                showResetPwdDialog(jsonResponse.getRspDesc(), mobileResBody == null ? null : mobileResBody.mobile);
            } else if ("5588".equals(jsonResponse.getRspCode())) {
                sendCommonEvent("a_1007", "dl_mobile_1_1");
                if(DataCheckTools.isPhoneNumber(account)){
                    sendVoiceVerifyCode(account);
                }else{
                    showToast("您是黑名单用户，请使用手机号登录");
                }
            }else {
                // Every other code shows the server's description and records one failure for
                // today via noteToLoginLock.
                sendCommonEvent("a_1007", "dl_mobile_1_0");
                showToast(jsonResponse.getRspDesc());
                noteToLoginLock();
                if ("5503".equals(jsonResponse.getRspCode())) {
                    /* 密码错误次数达到3次时，提示用户去重置密码 */
                    mErrorNum++;
                    // Because the check is >= 3, the third 5503 opens the dialog, and so does each
                    // one after it.
                    if (mErrorNum >= 3) {
                        String rspDesc = "您是不是忘记密码了？可以试试重置密码";
                        showForgetPwdDialog(rspDesc);
                    }
                }
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            showToast("登录取消");
        }
    };

    private void loginSuccess(DiaryStaticLoginResBody resBody) {
        // The analytics tag depends on the account kind; an account that is neither a phone number
        // nor an email sends no tag. The trimmed account is saved under login_account and
        // committed before handing off.
        if(DataCheckTools.isPhoneNumber(getAccount())){
            sendCommonEvent("a_1096", "mobile");
        }else if(DataCheckTools.isEmail(getAccount())){
            sendCommonEvent("a_1096", "email");
        }
        SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
        shPrefUtils.putString("login_account", getAccount());
        shPrefUtils.commitValue();
        showToast("登录成功");
        loginSuccessHandle(resBody);
    }

    private void showGotoRegisterDialog(final String mobile) {
        FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // BTN_RIGHT is the right-hand button; any other type is reported as a cancel.
                if (sType.equals("BTN_RIGHT")) {
                    mActivity.gotoRegister(mobile);
                    sendCommonEvent("a_1007", "dl_mobile_Guest_go");
                } else {
                    sendCommonEvent("a_1007", "dl_mobile_Guest_cancel");
                }
            }
        }, 0, "手机号" + mobile + "未注册示例出行，是否注册？", "取消", "立即注册", "0");
        dialog.showdialog();
    }

    /**
     * 弹出重置密码弹窗
     * @param msg 弹框提示语
     * @param mobile 电话，可以为空
     */
    private void showResetPwdDialog(String msg, final String mobile) {
        FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    sendCommonEvent("a_1007", "dl_czmm_qcz");//邮箱、手机号登录
                    // An empty or null mobile routes to forget-password; otherwise reset-password
                    // is opened for that number.
                    if(TextUtils.isEmpty(mobile)){
                        mActivity.gotoForgetPassword(mobile);//没有手机号时转到忘记密码
                    }else{
                        mActivity.gotoResetPassword(mobile);
                    }
                }else{
                    sendCommonEvent("a_1007", "dl_czmm_qx");//邮箱、手机号登录
                }
            }
        }, 0, msg, "取消", "去重置", "0");
        dialog.showdialog();
    }

    private void showForgetPwdDialog(String msg) {
        FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // Only the right-hand button acts, passing the account currently in the field.
                if (sType.equals("BTN_RIGHT"))
                    mActivity.gotoForgetPassword(getAccount());
            }
        }, 0, msg, "取消", "去重置", "0");
        dialog.showdialog();
    }

    private void showLoginLockDialog() {
        String title = "密码输入错误已达到上限，请于今日24点后再试。";
        AccountUtil.showReminderDialog(mActivity, title,"知道了");
    }

    private boolean loginLock() {
        // Missing keys default to 0. A date of 0 is not today, so a fresh install is never locked,
        // and a count left from an earlier day does not lock either.
        long errorDate = mActivity.shPrefUtils.getLong("login_error_date", 0);
        int errorTimes = mActivity.shPrefUtils.getInt("login_error_times", 0);
        return DateTimeUtils.isToday(errorDate) && errorTimes >= MAX_ERROR_TO_LOCK;
    }

    private void noteToLoginLock() {
        // The counter restarts when the stored date is not today, then increments and is stamped
        // with the current time. Example: 29 stored yesterday becomes 1; 29 stored today becomes
        // 30, and the next checkInput shows the lock dialog.
        long errorDate = mActivity.shPrefUtils.getLong("login_error_date", 0);
        int errorTimes = mActivity.shPrefUtils.getInt("login_error_times", 0);
        if (!DateTimeUtils.isToday(errorDate)) {
            errorTimes = 0;
        }
        errorTimes += 1;
        mActivity.shPrefUtils.putLong("login_error_date", DateGetter.getInstance().timeMillis());
        mActivity.shPrefUtils.putInt("login_error_times", errorTimes);
        mActivity.shPrefUtils.commitValue();
    }
    /**
     * 语音验证码
     * @param mobile
     */
    private void sendVoiceVerifyCode(String mobile){
        // Asks the server to send a voice code to the account number. Only success is overridden:
        // it opens the input dialog, and errors go to DefaultRequestCallback.
        MobileReqBody rebody = new MobileReqBody();
        rebody.mobile = mobile;
        Requester requester = RequesterFactory.create(mActivity,
                new WebService(AccountParameter.GET_VOICE_VERIFY_CODE), rebody);
        mActivity.sendRequestWithDialog(requester,
                new DialogConfig.Builder().loadingMessage(R.string.verify_code_sending).build(), new DefaultRequestCallback(mActivity){

                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        showCodeInputDialog();
                    }
                });
    }
    private void showCodeInputDialog(){
        VerificationCodeInputDialog verifyInputDialog = new VerificationCodeInputDialog(mActivity);
        // A tap outside does not close the dialog; its left button dismisses it.
        verifyInputDialog.setCanceledOnTouchOutside(false);
        verifyInputDialog.show();
    }
    /**
     * An inner, non-static class so it can call the outer getAccount, getEncryptedPassword,
     * loginSuccess and showToast.
     */
    public class VerificationCodeInputDialog extends StyleDialog {
        private View mRightButton, mLeftButton;
        private EditText mInputCode;
        private TextView mInputTips;

        public VerificationCodeInputDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.account_verification_input_dialog);
            initView();
        }

        private void initView() {
            mLeftButton = findViewById(R.id.btn_dialog_left);
            // The left button closes the dialog without sending anything.
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mRightButton = findViewById(R.id.btn_dialog_right);
            mInputTips = (TextView) findViewById(R.id.input_tip);
            // An empty code is caught here with a toast. Otherwise the account in the outer field
            // is sent as the mobile number.
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String verifyCode = mInputCode.getText().toString();
                    if (TextUtils.isEmpty(verifyCode)) {
                        showToast("请输入验证码!");
                    } else {
                        confirmVoiceVerifyCode(getAccount(),verifyCode);
                    }
                }
            });
            mInputCode = (EditText) findViewById(R.id.input_code);
            mInputCode.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the confirm button enabled only while the code field holds text.
                    mRightButton.setEnabled(s.length() > 0);
                }
            });
            // The keyboard request is delayed by 100 ms.
            InputMethodHelper.showInputMethodDelay(mInputCode, 100); 
        }

        private void confirmVoiceVerifyCode(String mobile,String verifyCode) {
            // Repeats the login fields (account and encrypted password) together with the mobile
            // and the typed code; the account is used for both loginName and mobile.
            ConfirmVoiceVerifyCodeReqBody reqBody = new ConfirmVoiceVerifyCodeReqBody();
            reqBody.isUserLogin = "1";
            reqBody.loginName = getAccount();
            reqBody.mobile = mobile;
            reqBody.password = getEncryptedPassword();
            reqBody.verifyCode = verifyCode;
            Requester requester = RequesterFactory.create(mActivity,
                    new WebService(AccountParameter.CONFIRM_VOICE_VERIFY_CODE_LOGIN), reqBody);
            // No loading dialog is shown; instead progress appears in the tip line and the inputs
            // are disabled, and the error callbacks restore them.
            mActivity.sendRequestWithNoDialog(requester,
                    new DefaultRequestCallback(mActivity){
                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            DiaryStaticLoginResBody resBody = jsonResponse.getResponseBody(DiaryStaticLoginResBody.class);
                            // With a null body nothing further happens and the dialog stays open.
                            if (resBody == null) {
                                return;
                            }
                            // The dialog is dismissed before loginSuccess hands off the response.
                            VerificationCodeInputDialog.this.dismiss();
                            loginSuccess(resBody);
                        }
                        @Override
                        public void onError(ErrorInfo err, RequestInfo requestInfo) {
                            setTip(err.getDesc(),true);
                            enable(true);
                        }
                        @Override
                        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            setTip(jsonResponse.getRspDesc(),true);
                            if("1202".equals(jsonResponse.getRspCode())){// 提示输入错误，清空输入框
                                // Clearing the field also disables the confirm button through the
                                // text watcher, so the user must type a new code.
                                mInputCode.setText(null);
                            }
                            enable(true);
                        }
                    });
            // Shows a neutral, non-alert tip and locks the controls while the request is
            // outstanding.
            setTip("正在验证...",false);
            enable(false);
        }
        private void enable(boolean isEnabled){
            mInputCode.setEnabled(isEnabled);
            mLeftButton.setEnabled(isEnabled);
            // Even when enabling, the confirm button stays off if the code field is empty.
            mRightButton.setEnabled(isEnabled && mInputCode.getText().length() > 0);
        }
        private void setTip(String tip,boolean isAlert){
            mInputTips.setText(tip);
            // The selected state carries the alert flag, letting the tip look different for errors
            // than for the progress message.
            mInputTips.setSelected(isAlert);
        }
    }

    private class SubmitStateWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Only the lower password bound is checked here. A 25-character password enables the
            // button, but checkInput then rejects it.
            mBtnLogin.setEnabled(getAccount().length() > 0 &&
                    getPassword().length() >= MIN_PASSWORD_LENGTH);
        }
    }
}
