/*
 * Hosts two login tabs, one for account and password and one for a phone number, each driven by
 * its own policy object, plus a third-party login policy. When the user switches tabs, a
 * phone-number account is copied across. Static fields shared by all instances record which login
 * class to return to: onCreate claims them, loginSuccessBack uses them to bring that page to the
 * top, and onNewIntent then turns the arrival into loginSuccess, which broadcasts and finishes
 * with RESULT_OK. Reset and forget-password flows first register a receiver whose broadcast
 * reopens this page with the changed mobile as KEY_ACCOUNT. Intent extras are saved and restored
 * so a recreated page reads the same inputs.
 */
package com.qualerel.lib.serv.module.account;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.account.base.BackgroundActivity;
import com.qualerel.lib.serv.module.account.policy.DynamicLoginPolicy;
import com.qualerel.lib.serv.module.account.policy.StaticLoginPolicy;
import com.qualerel.lib.serv.module.account.policy.ThirdLoginPolicy;
import com.qualerel.lib.serv.module.account.receiver.AfterPwdAlteredBroadcastReceiver;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * 静态登录：<br/>
 * 1.静态登录手机输入<br/>
 * 2.传入或从注册页带回的账号<br/>
 * 3.上次登录的账号<br/>
 * <p/>
 * 动态登录手机输入：<br/>
 * 1.同步静态登录手机号码输入<br/>
 */
public class LoginActivity extends BackgroundActivity implements View.OnClickListener {

    /**
     * 传入的密码，不为空时自动登录
     */
    public static final String KEY_PASSWORD = "password";
    /**
     * 传入的账户
     */
    public static final String KEY_ACCOUNT = "account";
    /**
     * 静态登录副按钮的文本
     */
    public static final String KEY_LOGIN_SECONDARY_TEXT = "loginSecondaryText";
    /**
     * 登录的来源，登录页销毁时通过EventBus发送
     */
    @Deprecated
    public static final String KEY_LOGIN_SOURCE = "loginSource";

    /**
     * Passed to startActivityForResult in gotoRegister and matched in onActivityResult to pick up
     * the registered account.
     */
    private static final int REQUEST_CODE_REGISTER = 0;

    // 登录成功后返回的登录页类
    private static Class<?> sLoginClass;
    // 最近创建的登录页标识
    private static int sLoginToken;
    /**
     * Token taken at creation. For example, pages A (token 1) and B (token 2) are alive:
     * destroying A keeps sLoginClass, while destroying B clears it.
     */
    private int mLoginToken;
    // 登录标签页Tab
    private TextView mStaticLoginTab;
    private TextView mDynamicLoginTab;
    // 登录标签页内容
    private View mStaticLoginView;
    private View mDynamicLoginView;

    private ImageView img_tab_static;
    private ImageView img_tab_dynamic;

    // 登录策略
    private StaticLoginPolicy mStaticLoginPolicy;
    private DynamicLoginPolicy mDynamicLoginPolicy;
    private ThirdLoginPolicy mThirdLoginPolicy;
    // 监听重置密码返回的广播接收器
    private LoginPageReceiver mLoginPageReceiver;
    private LinearLayout ll_tab_static;

    private LinearLayout ll_tab_dynamic;

    /**
     * CLEAR_TOP removes the activities above the existing login page, and SINGLE_TOP hands it the
     * intent through onNewIntent instead of recreating it, which fires loginSuccess there; the
     * calling activity is finished either way.
     */
    static void loginSuccessBack(Activity fromActivity) {
        if (null != sLoginClass) {
            Intent intent = new Intent(fromActivity, sLoginClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fromActivity.startActivity(intent);
            fromActivity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Puts the extras written by onSaveInstanceState back into the intent, so initData and
        // onDestroy read the same KEY_* values after recreation.
        if (savedInstanceState != null) {
            getIntent().putExtras(savedInstanceState);
        }

        // getClass() rather than LoginActivity.class, so a subclass gets itself back; the
        // pre-increment makes this instance the newest holder.
        sLoginClass = this.getClass();
        mLoginToken = ++sLoginToken;

        setContentView(R.layout.account_login);
        initView();
        initData();
    }

    private void initView() {
        setBackIcon(R.drawable.icon_delete);
        View view = findViewById(R.id.back);
        view.setOnClickListener(this);
        FrameLayout loginTypeContainer = (FrameLayout) findViewById(R.id.fl_login_type_container);
        // Both tab layouts stay in the container and switching only toggles visibility, so text
        // typed in a hidden tab survives a switch.
        mStaticLoginView = LayoutInflater.from(this).inflate(R.layout.account_login_static, loginTypeContainer, false);
        loginTypeContainer.addView(mStaticLoginView);
        mDynamicLoginView = LayoutInflater.from(this).inflate(R.layout.account_login_dynamic, loginTypeContainer, false);
        loginTypeContainer.addView(mDynamicLoginView);

        mStaticLoginTab = (TextView) findViewById(R.id.tv_login_tab_static);
        mDynamicLoginTab = (TextView) findViewById(R.id.tv_login_tab_dynamic);

        ll_tab_static = (LinearLayout) findViewById(R.id.ll_tab_static);
        ll_tab_static.setOnClickListener(this);
        ll_tab_dynamic = (LinearLayout) findViewById(R.id.ll_tab_dynamic);
        ll_tab_dynamic.setOnClickListener(this);

        img_tab_static = (ImageView) findViewById(R.id.img_tab_static);
        img_tab_dynamic = (ImageView) findViewById(R.id.img_tab_dynamic);

        View registerView = findViewById(R.id.tv_login_register);
        registerView.setOnClickListener(this);

        View resetView = findViewById(R.id.tv_login_reset);
        resetView.setOnClickListener(this);
    }

    private void initData() {
        mThirdLoginPolicy = new ThirdLoginPolicy(this);
        mStaticLoginPolicy = new StaticLoginPolicy(this);
        mDynamicLoginPolicy = new DynamicLoginPolicy(this);

        mStaticLoginTab.setSelected(true);
        img_tab_static.setVisibility(View.VISIBLE);
        img_tab_dynamic.setVisibility(View.INVISIBLE);

        mDynamicLoginView.setVisibility(View.GONE);

        String loginSecondaryText = getIntent().getStringExtra(KEY_LOGIN_SECONDARY_TEXT);
        if (!TextUtils.isEmpty(loginSecondaryText)) {
            mStaticLoginPolicy.showSecondaryButton(loginSecondaryText);
        }

        // 传入的账号
        String account = getIntent().getStringExtra(KEY_ACCOUNT);
        // 上次登录留下的账号（账号可能是邮箱、手机号等等）
        if (TextUtils.isEmpty(account)) {
            // Account precedence is the KEY_ACCOUNT extra, then the saved login_account
            // preference, then null. Only a phone number is copied to the dynamic tab, so an email
            // stays on the static tab only.
            account = shPrefUtils.getString("login_account", null);
        }
        mStaticLoginPolicy.setAccount(account);
        // 动态登录仅同步手机号码
        if (null != account && DataCheckTools.isPhoneNumber(account)) {
            mDynamicLoginPolicy.setAccount(account);
        }

        // 传入密码时自动登录
        String password = getIntent().getStringExtra(KEY_PASSWORD);
        // Runs after the account is set above, so auto-login submits both values together.
        if (!TextUtils.isEmpty(password)) {
            mStaticLoginPolicy.setPassword(password);
            mStaticLoginPolicy.autoClickLogin();
        }
    }

    /**
     * Returns early when the tab is already selected, so repeated taps do nothing; a valid phone
     * number in the dynamic tab overwrites the static account, while any other value leaves it
     * unchanged.
     */
    private void showStaticTab() {
        if (!mStaticLoginTab.isSelected()) {
            mStaticLoginTab.setSelected(true);
            mStaticLoginView.setVisibility(View.VISIBLE);

            mDynamicLoginTab.setSelected(false);
            mDynamicLoginView.setVisibility(View.GONE);

            img_tab_static.setVisibility(View.VISIBLE);
            img_tab_dynamic.setVisibility(View.INVISIBLE);
            // 仅同步动态登录的手机号码
            String dynamicLoginAccount = mDynamicLoginPolicy.getAccount();
            if (!TextUtils.isEmpty(dynamicLoginAccount)
                    && DataCheckTools.isPhoneNumber(dynamicLoginAccount)) {
                mStaticLoginPolicy.setAccount(dynamicLoginAccount);
            }
        }
    }

    /**
     * Mirror of showStaticTab: on a real switch, a phone-number static account overwrites the
     * dynamic one.
     */
    private void showDynamicTab() {
        if (!mDynamicLoginTab.isSelected()) {
            mDynamicLoginTab.setSelected(true);
            mDynamicLoginView.setVisibility(View.VISIBLE);

            mStaticLoginTab.setSelected(false);
            mStaticLoginView.setVisibility(View.GONE);

            img_tab_static.setVisibility(View.INVISIBLE);
            img_tab_dynamic.setVisibility(View.VISIBLE);

            // 仅同步静态登录的手机号码
            String staticLoginAccount = mStaticLoginPolicy.getAccount();
            if (!TextUtils.isEmpty(staticLoginAccount)
                    && DataCheckTools.isPhoneNumber(staticLoginAccount)) {
                mDynamicLoginPolicy.setAccount(staticLoginAccount);
            }
        }
    }

    public void gotoResetPassword(String mobile) {
        // Registers before leaving so the broadcast sent after the password changes can reopen
        // this page; the literal "mobile" key equals ForgetPasswordActivity.KEY_MOBILE.
        registerLoginPageReceiver();
        Intent intent = new Intent(this, ResetPasswordStepOneActivity.class);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
    }

    public void gotoForgetPassword(String mobile) {
        registerLoginPageReceiver();
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // A non-phone account such as an email is not forwarded, so the forget page opens without
        // a prefilled number.
        if (null != mobile && DataCheckTools.isPhoneNumber(mobile)) {
            intent.putExtra(ForgetPasswordActivity.KEY_MOBILE, mobile);
        }
        startActivity(intent);
    }

    /**
     * 注册密码修改后返回登录页的广播接收器（仅注册一次）
     */
    private void registerLoginPageReceiver() {
        // Registered at most once per instance and unregistered in onDestroy; priority -1000
        // places it late among ordered-broadcast receivers for after.password.alter.
        if (null == mLoginPageReceiver) {
            mLoginPageReceiver = new LoginPageReceiver();
            IntentFilter intentFilter = new IntentFilter("after.password.alter");
            intentFilter.setPriority(-1000);
            registerReceiver(mLoginPageReceiver, intentFilter);
        }
    }

    /**
     * Also reached from onNewIntent. The loginSource extra may be null when the page was opened
     * without KEY_LOGIN_SOURCE.
     */
    public void loginSuccess() {
        // 广播登录成功的消息
        sendBroadcast(new Intent("action.account.login"));
        // 拉取账户信息
        sendBroadcast(new Intent("action.query.info"));

        Intent data = new Intent();
        data.putExtra("loginSource", getIntent().getStringExtra(KEY_LOGIN_SOURCE));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 重置密码返回登录此时广播接收器接收到了消息，返回登录页面
     */
    private class LoginPageReceiver extends AfterPwdAlteredBroadcastReceiver {
        private static final int PRIORITY = -1000;

        @Override
        protected void backToPage(String mobile) {
            // The original extras are copied, and KEY_ACCOUNT is then replaced by the broadcast
            // mobile. With CLEAR_TOP but no SINGLE_TOP, a standard-launch-mode page is recreated
            // through onCreate rather than given onNewIntent, so this path is not treated as a
            // login success.
            Intent loginPageIntent = new Intent(LoginActivity.this, LoginActivity.this.getClass());
            Bundle extras = (LoginActivity.this.getIntent() == null) ? null : LoginActivity.this.getIntent().getExtras();
            if (extras != null && !extras.isEmpty()) {
                loginPageIntent.putExtras(extras);
            }
            loginPageIntent.putExtra(KEY_ACCOUNT, mobile);

            loginPageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginPageIntent);
        }
    }

    /**
     * The registration page's result comes back under KEY_ACCOUNT and is applied in
     * onActivityResult.
     */
    public void gotoRegister(String account) {
        Intent intent = new Intent(LoginActivity.this, RegisterStepOneActivity.class);
        intent.putExtra("mobile", account);
        startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    @Override
    public void onClick(View v) {
        // Each branch first sends a tracking event under a_1007 and then acts; the reset link
        // passes the static account, which gotoForgetPassword forwards only if it is a phone
        // number.
        if (v.getId() == R.id.ll_tab_static) {
            sendCommonEvent("a_1007", "dl_tczh");
            showStaticTab();
        } else if (v.getId() == R.id.ll_tab_dynamic) {
            sendCommonEvent("a_1007", "dl_wmm");
            showDynamicTab();
        } else if (v.getId() == R.id.tv_login_register) {
            sendCommonEvent("a_1007", "dl_zhuce");
            gotoRegister(null);
        } else if (v.getId() == R.id.back) {
            sendCommonEvent("a_1007", "dl_fanhuianniu");
            onBackPressed();
        } else if (v.getId() == R.id.tv_login_reset) {
            sendCommonEvent("a_1007", "dl_zhaohui");
            gotoForgetPassword(mStaticLoginPolicy.getAccount());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Claims sLoginClass again after restore, so loginSuccessBack still targets this page.
        super.onRestoreInstanceState(savedInstanceState);
        sLoginClass = this.getClass();
    }

    /**
     * 通过loginSuccessBack返回登录页时视为登录成功
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so loginSuccess still reads KEY_LOGIN_SOURCE from the original
        // intent; any new intent reaching this instance counts as a successful login.
        loginSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with data from registration updates the tabs; here the dynamic tab gets
        // the account without the phone-number check used elsewhere.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_CODE_REGISTER:
                    // 刷新手机号
                    String account = data.getStringExtra(KEY_ACCOUNT);
                    mStaticLoginPolicy.setAccount(account, true);
                    mDynamicLoginPolicy.setAccount(account);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves all intent extras, such as the password, account and source, so onCreate can merge
        // them back into the intent.
        Bundle savedBundle = getIntent().getExtras();
        if (savedBundle != null) {
            outState.putAll(savedBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Shuts down the dynamic and third-party policies, then posts the source as a plain String
        // event on the default EventBus, and unregisters the receiver only if one of the goto
        // methods created it.
        if (null != mDynamicLoginPolicy) {
            mDynamicLoginPolicy.destroy();
        }
        if (null != mThirdLoginPolicy) {
            mThirdLoginPolicy.destroy();
        }

        String loginSource = getIntent().getStringExtra(KEY_LOGIN_SOURCE);
        if (!TextUtils.isEmpty(loginSource)) {
            EventBus.getDefault().post(loginSource);
        }

        if (null != mLoginPageReceiver) {
            unregisterReceiver(mLoginPageReceiver);
        }
        // Clearing the field makes later loginSuccessBack calls do nothing. Only the most recently
        // created page clears it, so a relaunched page keeps its return target.
        if (mLoginToken == sLoginToken) {
            sLoginClass = null;
        }
        super.onDestroy();
    }
}
