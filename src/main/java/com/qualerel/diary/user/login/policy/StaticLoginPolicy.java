/*
 * Drives the static account-and-password login screen, from input checks through the request to
 * handling each response. Both input fields feed a watcher that enables the submit button. A click
 * validates the input, checks a daily lock kept in shared preferences, and sends the account with
 * an MD5-then-encrypted, Base64-encoded password. The response callback either finishes the login,
 * offers registration or a password reset, or starts a voice-code flow whose dialog confirms the
 * code with the same credentials. Failed logins raise both a per-day counter in preferences that
 * blocks further attempts and an in-memory count that suggests resetting the password.
 */
package com.qualerel.diary.user.login.policy;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.diary.user.login.LoginActivity;
import com.qualerel.diary.user.login.resbody.DiaryStaticLoginResBody;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.ConfirmVoiceVerifyCodeReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.LoginReqBody;
import com.qualerel.lib.serv.module.account.entity.reqbody.MobileReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.MobileResBody;
import com.qualerel.lib.serv.module.account.util.AccountUtil;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.WebService;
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
 * Input fields and counters live on the policy instance, so the inner dialog and the callbacks
 * read the same account and password that the user typed.
 */
public class StaticLoginPolicy extends LoginPolicy {
    public static final int MIN_PASSWORD_LENGTH = 4;
    public static final int MAX_PASSWORD_LENGTH = 20;
    /**
     * Once this many failures are recorded on the current day, checkInput refuses to send a login.
     */
    private static final int MAX_ERROR_TO_LOCK = 30;

    private AutoClearEditText mAccountInput;
    private AutoPwdEditText mPasswordInput;
    private RelativeLayout mBtnLogin;
    private Button mBtnSecondary;

    /**
     * In memory only and never reset, so the reset suggestion reappears on every later such error
     * after the third.
     */
    private int mErrorNum;  //密码错误次数
    private TextView tv_login;

    /**
     * Collects a voice verification code and logs in with it; it reads the outer policy's account
     * and password fields when confirming.
     */
    public class VerificationCodeInputDialog extends StyleDialog {
        private EditText mInputCode;
        private TextView mInputTips;
        private View mLeftButton, mRightButton;

        public VerificationCodeInputDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.account_verification_input_dialog);
            initView();
        }

        /**
         * The right button starts out as the layout defines it and is then enabled only while the
         * code field has text.
         */
        private void initView() {
            mLeftButton = findViewById(R.id.btn_dialog_left);
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerificationCodeInputDialog.this.dismiss();
                }
            });

            mRightButton = findViewById(R.id.btn_dialog_right);

            mInputTips = (TextView) findViewById(R.id.input_tip);
            // An empty code gives a toast and sends nothing; otherwise the trimmed account is sent
            // as both mobile and login name.
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String input = mInputCode.getText().toString();
                    if (TextUtils.isEmpty(input)) {
                        showToast("请输入验证码!");
                    } else {
                        confirmVoiceVerifyCode(getAccount(), input);
                    }
                }
            });

            mInputCode = (EditText) findViewById(R.id.input_code);
            mInputCode.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mRightButton.setEnabled(s.length() > 0);
                }
            });

            // Opens the soft keyboard on the code field after a short delay.
            InputMethodHelper.showInputMethodDelay(mInputCode, 100);
        }

        /**
         * Uses the same encrypted password as the normal login, so editing the password field
         * while the dialog is open changes what is sent.
         */
        private void confirmVoiceVerifyCode(String mobile, String code) {
            ConfirmVoiceVerifyCodeReqBody reqBody = new ConfirmVoiceVerifyCodeReqBody();
            reqBody.isUserLogin = "1";
            reqBody.loginName = getAccount();
            reqBody.mobile = mobile;
            reqBody.password = getEncryptedPassword();
            reqBody.verifyCode = code;
            Requester requester = RequesterFactory.create(mActivity,
                    new WebService(AccountParameter.CONFIRM_VOICE_VERIFY_CODE_LOGIN),
                    reqBody);
            // No loading dialog is used; instead the tip text and disabled controls signal the
            // pending check, and each failure path restores them through enable(true).
            mActivity.sendRequestWithNoDialog(requester, new DefaultRequestCallback(mActivity) {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    DiaryStaticLoginResBody loginResBody = jsonResponse.getResponseBody(DiaryStaticLoginResBody.class);
                    if (loginResBody != null) {
                        // The dialog closes only when the body parses; a null body leaves it open
                        // with controls still disabled.
                        VerificationCodeInputDialog.this.dismiss();
                        loginSuccess(loginResBody);
                    }
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    setTip(err.getDesc(), true);
                    enable(true);
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    setTip(jsonResponse.getRspDesc(), true);
                    // Response code 1202 additionally clears the typed code, which via the watcher
                    // also disables the confirm button.
                    if ("1202".equals(jsonResponse.getRspCode())) {
                        mInputCode.setText(null);
                    }
                    enable(true);
                }
            });
            setTip("正在验证...", false);
            enable(false);
        }

        /**
         * The confirm button is re-enabled only if the field holds text, so enable(true) on an
         * empty field keeps it disabled.
         */
        private void enable(boolean enable) {
            mInputCode.setEnabled(enable);
            mLeftButton.setEnabled(enable);
            mRightButton.setEnabled(enable && mInputCode.getText().length() > 0);
        }

        /**
         * The selected state marks alert tips for styling, and "verifying" tips are shown
         * unselected.
         */
        private void setTip(String tip, boolean isAlert) {
            mInputTips.setText(tip);
            mInputTips.setSelected(isAlert);
        }
    }

    public StaticLoginPolicy(LoginActivity activity) {
        super(activity);
    }

    /**
     * The two fields get separate watcher instances, but each one recomputes the state from both
     * fields.
     */
    @Override
    protected void init() {
        mBtnLogin = (RelativeLayout) findViewById(R.id.btn_login_static_commit);
        mBtnLogin.setOnClickListener(this);
        // Starts disabled until the watcher sees a non-empty account and a password of at least
        // MIN_PASSWORD_LENGTH.
        mBtnLogin.setEnabled(false);
        tv_login = (TextView) findViewById(R.id.tv_login);


        mAccountInput = (AutoClearEditText) findViewById(R.id.et_login_static_account_input);
        mAccountInput.setIcon(R.drawable.icon_password_delete);
        mAccountInput.addTextChangedListener(new SubmitStateWatcher());
        mPasswordInput = (AutoPwdEditText) findViewById(R.id.et_login_static_password_input);
        mPasswordInput.setPlainIcon(R.drawable.icon_password_show);
        mPasswordInput.setCipherIcon(R.drawable.icon_password_hide);
        mPasswordInput.addTextChangedListener(new SubmitStateWatcher());

        mBtnSecondary = (Button) findViewById(R.id.btn_nomember_book);
        mBtnSecondary.setOnClickListener(this);
    }

    public void setAccount(String account) {
        setAccount(account, false);
    }

    public void setPassword(String password) {
        mPasswordInput.setText(password);
    }


    /**
     * Routes through onClick, so input checks and the lock still apply.
     */
    public void autoClickLogin() {
        onClick(mBtnLogin);
    }

    /**
     * With switchToPWD the keyboard is opened on the password field so the user can type it next.
     */
    public void setAccount(String account, boolean switchToPWD) {
        EditTextAutoSelection.setText(mAccountInput, account);
        if (switchToPWD) {
            InputMethodHelper.showInputMethodDelay(mPasswordInput);
        }
    }

    public void showSecondaryButton(String text) {
        mBtnSecondary.setText(text);
        mBtnSecondary.setVisibility(View.VISIBLE);
    }

    /**
     * The secondary button skips the request entirely: it reports success to the activity and
     * posts the launching intent's extras on the default EventBus.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_static_commit) {
            if (checkInput()) {
                sendLoginRequest();
            }
        } else if (v.getId() == R.id.btn_nomember_book) {
            //乘客非会员下单登录成功
            mActivity.loginSuccess();
            EventBus.getDefault().post(mActivity.getIntent().getExtras());
        }
    }

    public String getAccount() {
        return mAccountInput.getText().toString().trim();
    }

    private String getPassword() {
        return mPasswordInput.getText().toString().trim();
    }

    /**
     * Checks run in order: empty fields first, then the daily lock, then length; for example a
     * 3-character password when not locked gives the "wrong password" toast without any request.
     */
    private boolean checkInput() {
        boolean result = false;
        String account = getAccount();
        String password = getPassword();
        if (account.length() == 0 || password.length() == 0) {
            showToast("账户和密码不能为空");
        } else if (loginLock()) {
            showLoginLockDialog();
        } else if ((password.length() < MIN_PASSWORD_LENGTH)||(password.length() > MAX_PASSWORD_LENGTH)) {
            showToast("会员登录失败：密码错误");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The request shows a loading dialog and reports back to mRequestProxyCallback.
     */
    private void sendLoginRequest() {
        final LoginReqBody loginReqBody = new LoginReqBody();
        loginReqBody.loginName = getAccount();
        loginReqBody.password = getEncryptedPassword();
        loginReqBody.isUserLogin = "1";


        Requester requester = RequesterFactory.create(mActivity, new WebService(AccountParameter.GET_LOGIN),
                loginReqBody);
        mActivity.sendRequestWithDialog(requester,
                new DialogConfig.Builder().loadingMessage(R.string.account_logining).build(), mRequestProxyCallback);
    }


    /**
     * Trimmed password, MD5, upper-cased, encrypted with Crypto, then Base64; if MD5 returns null
     * the field is sent as null.
     */
    private String getEncryptedPassword() {
        String passwordMd5 = MD5.getMD5(getPassword());
        return null == passwordMd5 ? null : new String(Base64.encode(Crypto.encrypt(passwordMd5.toUpperCase())));
    }


    /**
     * The account is committed to preferences under "login_account" before the activity-level
     * success handling runs.
     */
    private void loginSuccess(DiaryStaticLoginResBody loginResBody) {
        SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
        shPrefUtils.putString("login_account", getAccount());
        shPrefUtils.commitValue();

        showToast("登录成功");
        loginSuccessHandle(loginResBody);
    }

    /**
     * Handles only the plain login request; the voice-code flow uses its own callback.
     */
    private IRequestCallback mRequestProxyCallback = new DefaultRequestCallback(mActivity) {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            DiaryStaticLoginResBody loginResBody = jsonResponse.getResponseBody(DiaryStaticLoginResBody.class);
            if (loginResBody != null) {
                //密码不符合后台返回的强度规则
                if (!TextUtils.isEmpty(loginResBody.regexLogin) && !getPassword().matches(loginResBody.regexLogin)) {
                    showResetPwdDialog("您的密码安全等级太弱，请重新设置密码以提升账户安全", loginResBody.mobile);
                } else {
                    loginSuccess(loginResBody);
                }
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            String account = getAccount();
            // Code 5500 offers registration only when the account looks like a phone number;
            // otherwise it falls through to the generic branch below.
            if ("5500".equals(jsonResponse.getRspCode()) && DataCheckTools.isPhoneNumber(account)) {
                    showGotoRegisterDialog(account);
            } else if ("5501".equals(jsonResponse.getRspCode())) {
                // The mobile may be null if the body does not parse, and the dialog then takes the
                // forget-password route.
                MobileResBody mobileResBody = jsonResponse.getResponseBody(MobileResBody.class);
                // 用户需修改密码
                showResetPwdDialog(jsonResponse.getRspDesc(), mobileResBody == null ? null : mobileResBody.mobile);
            } else if ("5588".equals(jsonResponse.getRspCode())) {
                // Code 5588 triggers a voice code only for phone-number accounts; others get a
                // toast and are not counted as failures.
                if (DataCheckTools.isPhoneNumber(account)) {
                    sendVoiceVerifyCode(account);                   //发送语音验证码
                } else {
                    showToast("您是黑名单用户，请使用手机号登录");
                }
            } else {
                // Every other business error counts toward the daily lock, not only wrong-password
                // errors.
                showToast(jsonResponse.getRspDesc());
                noteToLoginLock();
                if ("5503".equals(jsonResponse.getRspCode())) {
                    mErrorNum++;
                    // With 5503 on the 1st, 2nd and 3rd attempt, the dialog first shows on the
                    // 3rd.
                    if (mErrorNum >= 3) {
                        showForgetPwdDialog("您是不是忘记密码了？可以试试重置密码");
                    }
                }
            }
        }


        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            showToast("登录取消");
        }
    };

    private void showGotoRegisterDialog(final String mobile) {
        FlightShowInfoDialog noteDialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    mActivity.gotoRegister(mobile);
                }
            }
        }, 0, "手机号" + mobile + "未注册同程旅游，是否注册？", "取消", "立即注册", "0");
        noteDialog.showdialog();
    }

    private void showResetPwdDialog(String msg, final String mobile) {
        FlightShowInfoDialog noteDialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    // Without a mobile the user goes to the forget-password screen; with one, to
                    // the reset screen for that number.
                    if (TextUtils.isEmpty(mobile)) {
                        mActivity.gotoForgetPassword(mobile);
                    } else {
                        mActivity.gotoResetPassword(mobile);
                    }
                }
            }
        }, 0, msg, "取消", "去重置", "0");
        noteDialog.showdialog();
    }

    private void showForgetPwdDialog(String msg) {
        FlightShowInfoDialog noteDialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    mActivity.gotoForgetPassword(getAccount());
                }
            }
        }, 0, msg, "取消", "去重置", "0");
        noteDialog.showdialog();
    }

    private void showLoginLockDialog() {
        AccountUtil.showReminderDialog(mActivity, "密码输入错误已达到上限，请于今日24点后再试。", "知道了");
    }

    /**
     * Locked only if the stored failure time is today and at least 30 failures were counted; a
     * count from an earlier day never locks.
     */
    private boolean loginLock() {
        long loginErrorDate = mActivity.shPrefUtils.getLong("login_error_date",
                0);
        int loginErrorTimes = mActivity.shPrefUtils.getInt("login_error_times", 0);

        return DateTimeUtils.isToday(loginErrorDate) && loginErrorTimes >= MAX_ERROR_TO_LOCK;
    }

    private void noteToLoginLock() {
        long loginErrorDate = mActivity.shPrefUtils.getLong("login_error_date",
                0);
        int loginErrorTimes = mActivity.shPrefUtils.getInt("login_error_times", 0);

        // Restarts the count when the last failure was on another day: stored yesterday with 30,
        // this failure saves 1 with the current time.
        int times = DateTimeUtils.isToday(loginErrorDate) ? loginErrorTimes : 0;
        times++;
        SharedPreferencesUtils shPrefUtils = mActivity.shPrefUtils;
        // The time is rewritten on every failure, so the count always belongs to the day of the
        // latest failure.
        shPrefUtils.putLong("login_error_date", DateGetter.getInstance().timeMillis());
        shPrefUtils.putInt("login_error_times", times);
        shPrefUtils.commitValue();
    }

    /**
     * 请求语音验证码
     */
    private void sendVoiceVerifyCode(String mobile) {
        MobileReqBody reqBody = new MobileReqBody();
        reqBody.mobile = mobile;
        Requester requester = RequesterFactory.create(mActivity, new WebService(AccountParameter.GET_VOICE_VERIFY_CODE),
                reqBody);
        mActivity.sendRequestWithDialog(requester,
                new DialogConfig.Builder().loadingMessage(R.string.verify_code_sending).build(),
                new DefaultRequestCallback(mActivity) {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // The code-input dialog opens only after the server accepts the voice-code
                        // request.
                        showCodeInputDialog();
                    }
                });
    }

    private void showCodeInputDialog() {
        VerificationCodeInputDialog dialog = new VerificationCodeInputDialog(mActivity);
        // Touching outside cannot close it; only the left button or a successful confirmation
        // does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 当输入结束时，改变提交按钮的状态
     */
    private class SubmitStateWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as checkInput's minimum but without the maximum, so a password over 20
            // characters still enables the button and is rejected on click.
            mBtnLogin.setEnabled(getAccount().length() > 0 && getPassword().length() >= MIN_PASSWORD_LENGTH);
            tv_login.setAlpha(getAccount().length() > 0 && getPassword().length() >= MIN_PASSWORD_LENGTH ? 1.0f : 0.5f);
        }
    }


}
