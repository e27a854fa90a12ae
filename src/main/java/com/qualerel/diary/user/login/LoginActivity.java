/*
 * Login screen that stacks a password form and a dynamic form in one container and switches
 * between them with two tabs, each form driven by a policy object built with this activity. The
 * account is prefilled from an intent extra or a saved preference, and it is copied between the
 * forms only when it is a phone number. Intent extras are saved with the instance state and merged
 * back into the intent on re-creation, so initData sees the same inputs. Static fields track the
 * live login pages so that loginSuccessBack can return to one of them. A password-altered receiver
 * is registered lazily before the reset and forget flows are opened.
 */
package com.qualerel.diary.user.login;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBackgroundActivity;
import com.qualerel.diary.user.login.policy.DynamicLoginPolicy;
import com.qualerel.diary.user.login.policy.StaticLoginPolicy;
import com.qualerel.lib.serv.module.account.receiver.AfterPwdAlteredBroadcastReceiver;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;

import de.greenrobot.event.EventBus;

/**
 * 登录页
 */
public class LoginActivity extends DiaryBackgroundActivity implements View.OnClickListener {

    /**
     * Intent extra keys read by initData; a non-empty password also makes the page submit the
     * password form automatically.
     */
    public static final String KEY_LOGIN_SECONDARY_TEXT = "loginSecondaryText";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";

    @Deprecated
    public static final String KEY_LOGIN_SOURCE = "loginSource";

    /**
     * Request code for registration; a successful result puts the new account into both forms.
     */
    private static final int REQUEST_CODE_REGISTER = 0;

    private View mStaticLoginView;
    private View mDynamicLoginView;


    private TextView mStaticLoginTab;
    private ImageView tv_login_tab_static_point;
    private ImageView tv_login_tab_dynamic_point;


    private TextView mDynamicLoginTab;

    private StaticLoginPolicy mStaticLoginPolicy;
    private DynamicLoginPolicy mDynamicLoginPolicy;

    private LoginPageReceiver mLoginPageReceiver;

    /**
     * Class of the most recently created or restored login page, shared by all instances and
     * cleared in onDestroy once none is left.
     */
    @SuppressWarnings("rawtypes")
    private static Class sLoginClass;

    /**
     * Number of login pages created and not yet destroyed.
     */
    private static int sLoginCount;

    /**
     * Relaunches the tracked login class with CLEAR_TOP and SINGLE_TOP, so an existing instance is
     * brought forward and receives onNewIntent, which completes the login; the calling activity
     * then finishes. Does nothing when no login page is alive.
     */
    @SuppressWarnings("unchecked")
    static void loginSuccessBack(Activity fromActivity) {
        if (sLoginClass != null) {
            Intent intent = new Intent(fromActivity, sLoginClass);
            // setFlags replaces any earlier flags, and addFlags then adds SINGLE_TOP on top of
            // CLEAR_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fromActivity.startActivity(intent);
            fromActivity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 为了处理异常退出之前缓存的数据，即onSaveInstance中存下来的数据
        if (savedInstanceState != null) {
            getIntent().putExtras(savedInstanceState);
        }
        // Records this instance so that loginSuccessBack can reach it and onDestroy can balance
        // the count.
        sLoginClass = getClass();
        sLoginCount++;
        setContentView(R.layout.user_login);
        // initView must run first, because initData uses the tab views and the inflated form
        // layouts.
        initView();

        initData();

    }

    private void initView() {
        setBackIcon(R.drawable.icon_delete);
        View backV = findViewById(R.id.back);
        backV.setOnClickListener(this);

        FrameLayout flLoginTypeContainer = (FrameLayout) findViewById(R.id.fl_login_type_container);
        // Inflated without attaching, then added, so both forms stay in the container and only
        // their visibility changes.
        mStaticLoginView = LayoutInflater.from(this).inflate(R.layout.account_login_static_weiyouji,
                flLoginTypeContainer, false);
        flLoginTypeContainer.addView(mStaticLoginView);
        mDynamicLoginView = LayoutInflater.from(this).inflate(R.layout.account_login_dynamic_weiyouji,
                flLoginTypeContainer, false);
        flLoginTypeContainer.addView(mDynamicLoginView);

        mStaticLoginTab = (TextView) findViewById(R.id.tv_login_tab_static);
        mStaticLoginTab.setOnClickListener(this);

        mDynamicLoginTab = (TextView) findViewById(R.id.tv_login_tab_dynamic);
        mDynamicLoginTab.setOnClickListener(this);

        tv_login_tab_static_point = (ImageView) findViewById(R.id.tv_login_tab_static_point);
        tv_login_tab_dynamic_point = (ImageView) findViewById(R.id.tv_login_tab_dynamic_point);

        View tvRegister = findViewById(R.id.tv_login_register);
        tvRegister.setOnClickListener(this);

        View tvReset = findViewById(R.id.tv_login_reset);
        tvReset.setOnClickListener(this);
    }

    private void initData() {
        mStaticLoginPolicy = new StaticLoginPolicy(this);
        mDynamicLoginPolicy = new DynamicLoginPolicy(this);

        // Starts on the password tab; because the tab is already selected, the first tap on it is
        // a no-op in showStaticTab.
        mStaticLoginTab.setSelected(true);
        tv_login_tab_static_point.setVisibility(View.VISIBLE);
        mDynamicLoginView.setVisibility(View.GONE);
        tv_login_tab_dynamic_point.setVisibility(View.GONE);
        String secondaryText = getIntent().getStringExtra(KEY_LOGIN_SECONDARY_TEXT);
        if (!TextUtils.isEmpty(secondaryText)) {
            mStaticLoginPolicy.showSecondaryButton(secondaryText);
        }
        String account = getIntent().getStringExtra(KEY_ACCOUNT);
        if (TextUtils.isEmpty(account)) {
            // Falls back to the saved "login_account" preference; the account may still be null
            // here.
            account = shPrefUtils.getString("login_account", null);
        }
        mStaticLoginPolicy.setAccount(account);
        // The dynamic form only takes phone numbers, so an account that is not one goes to the
        // password form alone.
        if (account != null && DataCheckTools.isPhoneNumber(account)) {
            mDynamicLoginPolicy.setAccount(account);
        }
        String password = getIntent().getStringExtra(KEY_PASSWORD);
        if (!TextUtils.isEmpty(password)) {
            mStaticLoginPolicy.setPassword(password);
            mStaticLoginPolicy.autoClickLogin();
        }
    }

    private void showStaticTab() {
        // The selected-state guard makes repeated taps harmless; the swap toggles the views and
        // the indicator dots as a pair.
        if (!mStaticLoginTab.isSelected()) {
            mStaticLoginTab.setSelected(true);
            mStaticLoginView.setVisibility(View.VISIBLE);
            tv_login_tab_static_point.setVisibility(View.VISIBLE);
            mDynamicLoginTab.setSelected(false);
            mDynamicLoginView.setVisibility(View.GONE);
            tv_login_tab_dynamic_point.setVisibility(View.GONE);
            // Carries the account over only when it is a non-empty phone number, so an arbitrary
            // user name is not copied.
            String dynamicAccount = mDynamicLoginPolicy.getAccount();
            if (!TextUtils.isEmpty(dynamicAccount) && DataCheckTools.isPhoneNumber(dynamicAccount)) {
                mStaticLoginPolicy.setAccount(dynamicAccount);
            }
        }
    }

    private void showDynamicTab() {
        if (!mDynamicLoginTab.isSelected()) {
            mDynamicLoginTab.setSelected(true);
            mDynamicLoginView.setVisibility(View.VISIBLE);
            tv_login_tab_dynamic_point.setVisibility(View.VISIBLE);
            mStaticLoginTab.setSelected(false);
            mStaticLoginView.setVisibility(View.GONE);
            tv_login_tab_static_point.setVisibility(View.GONE);
            String staticAccount = mStaticLoginPolicy.getAccount();
            if (!TextUtils.isEmpty(staticAccount) && DataCheckTools.isPhoneNumber(staticAccount)) {
                mDynamicLoginPolicy.setAccount(staticAccount);
            }
        }
    }

    public void gotoResetPassword(String mobile) {
        // Registers before launching, so that the password-changed broadcast brings the user back
        // here; the mobile is forwarded unchecked.
        registerLoginPageReceiver();
        Intent intent = new Intent(this, ResetPasswordStepOneActivity.class);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
    }

    public void gotoForgetPassword(String mobile) {
        registerLoginPageReceiver();
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // Unlike gotoResetPassword, only a valid phone number is forwarded.
        if (mobile != null && DataCheckTools.isPhoneNumber(mobile)) {
            intent.putExtra("mobile", mobile);
        }

        startActivity(intent);

    }

    private void registerLoginPageReceiver() {
        // Registered at most once per instance, with priority -1000; it is unregistered in
        // onDestroy.
        if (mLoginPageReceiver == null) {
            mLoginPageReceiver = new LoginPageReceiver();
            IntentFilter filter = new IntentFilter("after.password.alter");
            filter.setPriority(LoginPageReceiver.PRIORITY);
            registerReceiver(mLoginPageReceiver, filter);
        }
    }

    /**
     * Broadcasts the login and an info query, then returns RESULT_OK to the caller with the
     * original loginSource extra echoed back, and finishes.
     */
    public void loginSuccess() {
        sendBroadcast(new Intent("action.account.login"));
        sendBroadcast(new Intent("action.query.info"));

        Intent intent = new Intent();
        intent.putExtra("loginSource", getIntent().getStringExtra("loginSource"));
        setResult(RESULT_OK, intent);
        finish();

    }

    public void gotoRegister(String mobile) {
        Intent intent = new Intent(this, RegisterStepOneActivity.class);
        intent.putExtra("mobile", mobile);
        startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the reset link passes the password form's account, which
        // gotoForgetPassword keeps only if it is a phone number.
        if (v.getId() == R.id.tv_login_tab_static) {
            showStaticTab();
        } else if (v.getId() == R.id.tv_login_tab_dynamic) {
            showDynamicTab();
        } else if (v.getId() == R.id.tv_login_register) {
            gotoRegister(null);
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_login_reset) {
            gotoForgetPassword(mStaticLoginPolicy.getAccount());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored instance re-registers its class, because the static field may have been
        // cleared while the page was gone.
        sLoginClass = getClass();
    }

    /**
     * Any new intent delivered to this instance is treated as a completed login, as happens after
     * loginSuccessBack.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        loginSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled; other request codes are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_REGISTER:
                    String account = data.getStringExtra("account");
                    mStaticLoginPolicy.setAccount(account, true);
                    mDynamicLoginPolicy.setAccount(account);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 页面可能被系统回收，将intent中的数据存起来，以便重建时恢复。
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copies every intent extra so that onCreate can merge them back into the intent after
        // re-creation.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            outState.putAll(extras);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mDynamicLoginPolicy != null) {
            mDynamicLoginPolicy.destroy();
        }
        // Posts the loginSource on the EventBus whenever the page is destroyed, whether or not the
        // login succeeded.
        String loginSource = getIntent().getStringExtra("loginSource");
        if (!TextUtils.isEmpty(loginSource)) {
            EventBus.getDefault().post(loginSource);
        }
        if (mLoginPageReceiver != null) {
            unregisterReceiver(mLoginPageReceiver);
        }
        // Clears the class once no login page is left, so a later loginSuccessBack call does nothing.
        if (--sLoginCount <= 0) {
            sLoginCount = 0;
            sLoginClass = null;
        }
        super.onDestroy();
    }

    /**
     * Reacts to a password change by relaunching this page's class with its original extras and
     * the new phone number as the account, so initData prefills it.
     */
    private class LoginPageReceiver extends AfterPwdAlteredBroadcastReceiver {

        private static final int PRIORITY = -1000;

        @Override
        protected void backToPage(String phoneNumber) {
            Intent intent = new Intent(LoginActivity.this, LoginActivity.this.getClass());
            // Guards against a null intent before reading its extras.
            Bundle extras = LoginActivity.this.getIntent() == null ? null : LoginActivity.this.getIntent()
                    .getExtras();
            if (extras != null && !extras.isEmpty()) {
                intent.putExtras(extras);
            }
            // Put after putExtras, so the new phone number overrides any earlier account extra.
            intent.putExtra(KEY_ACCOUNT, phoneNumber);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
