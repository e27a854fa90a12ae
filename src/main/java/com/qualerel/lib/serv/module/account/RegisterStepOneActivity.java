/*
 * First registration step: the user enters a mobile number, which must be exactly 11 characters
 * and pass DataCheckTools.isPhoneNumber, and the server is then asked whether that number is
 * already registered. An unregistered number goes through a blacklist query whose result is cached
 * per number in mVerifyMobiles. A flagged number must go through the voice verification dialog and
 * then opens step two with voice type "1". Any other unregistered number opens step two directly
 * with SMS type "0". A registered number gets a dialog offering login, which can finish this
 * screen with RESULT_OK and the number.
 */
package com.qualerel.lib.serv.module.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.WebBridge;
import com.qualerel.lib.serv.module.account.base.BackgroundActivity;
import com.qualerel.lib.serv.module.account.util.AccountUtil;
import com.qualerel.lib.serv.module.account.util.MobileQuery;
import com.qualerel.lib.serv.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Module模块:  登录注册相关
 * 描  述:  注册第一步
 */
public class RegisterStepOneActivity extends BackgroundActivity implements View.OnClickListener {
    /**
     * Intent extra key; if the launching screen supplies a value, initData uses it to prefill the
     * number input.
     */
    public static final String EXTRA_MOBILE = "mobile";

    /**
     * Page opened in the static web view when the policy text is tapped, with the title put in the
     * same bundle.
     */
    private static final String POLICY_LINK = "https://passport.travel-site.example/m/serviceterm.html";

    /**
     * Wrapper around the layout's AutoClearEditText; getMobile returns its getText result, which
     * every length and format check uses.
     */
    private MobileDivideEditText mMobileInput;
    private Button mBtnSubmit;

    /**
     * Blacklist results keyed by mobile number: true means voice verification is required, false
     * means go straight to SMS. Filled by checkIsMobileInBlackList, so a later submit of the same
     * number skips that query.
     */
    private Map<String, Boolean> mVerifyMobiles = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_step_one);
        setTitle("注册");
        initView();
        // initView must run before initData, because initData writes into mMobileInput, which is
        // only created in initView.
        initData();
    }

    private void initView() {
        // 输入手机号
        mMobileInput = new LoginMobileDivideEditText((AutoClearEditText) findViewById(R.id.et_register_phone_input));
        // The watcher is a field initializer, so it already exists when the activity object is
        // built and is non-null here.
        mMobileInput.addTextChangedListener(mPhoneNumberInputWatcher);

        // 提交按钮
        mBtnSubmit = (Button) findViewById(R.id.btn_register_phone_submit);
        mBtnSubmit.setOnClickListener(this);

        // 阅读并同意
        String content = "已阅读并同意《示例旅游服务条款》";
        // Substring of content that StringFormatHelper draws in the main_link color.
        String hight = "《示例旅游服务条款》";
        TextView policyLink = (TextView) findViewById(R.id.tv_register_policy);
        CharSequence styleText = StringFormatHelper.formatString(content, hight, R.color.main_link);
        policyLink.setText(styleText);
        // The whole TextView is clickable, not just the highlighted terms; onClick tells it apart
        // by its id.
        policyLink.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        mMobileInput.setText(intent.getStringExtra(EXTRA_MOBILE));
    }

    private String getMobile() {
        return mMobileInput.getText();
    }

    @Override
    public void onClick(View v) {
        // The submit button and the policy text share this listener, so the view id decides which
        // branch runs.
        if (v.getId() == R.id.btn_register_phone_submit) {
            sendCommonEvent("a_1091", "zc_1_hqyzm");
            register();
        } else if (v.getId() == R.id.tv_register_policy) {
            sendCommonEvent("a_1091", "zc_1_tiaokuan");
            Bundle bundle = new Bundle();
            bundle.putString("title", "示例旅游服务条款");
            bundle.putString("url", POLICY_LINK);
            URLBridge.get().bridge(mActivity, WebBridge.STATIC, bundle);
        }
    }

    /**
     * Enables submit only at exactly 11 characters; for example, 10 or 12 characters both leave it
     * disabled.
     */
    private TextWatcher mPhoneNumberInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(getMobile().length() == 11);
        }
    };

    /**
     * 点击下一步注册第二步页面
     */
    private void register() {
        // 手机号码校验
        String phoneNumber = getMobile();
        // A number that fails either check logs an error event and shows a toast, and no network
        // query is made.
        if (phoneNumber.length() != 11 || !DataCheckTools.isPhoneNumber(phoneNumber)) {
            sendCommonEvent("a_1091", "zc_1_error");
            showToast("您输入的是一个无效的手机号码");
            return;
        }
        checkMobileRegister(phoneNumber);
    }

    /**
     * The server answers asynchronously through one of two callbacks. For an unregistered number,
     * a cached blacklist entry decides the route, and with no entry the blacklist query runs.
     */
    private void checkMobileRegister(final String mobile) {
        MobileQuery.isMobileRegistered(this, mobile, new MobileQuery.QueryCallBack() {
            @Override
            public void unregistered(String msg) {
                // Example: the first submit of a number runs the blacklist query and stores the
                // result. Submitting the same number again after coming back from step two reuses
                // the stored flag.
                if (mVerifyMobiles.containsKey(mobile)) {
                    if (mVerifyMobiles.get(mobile)) {
                        showVoiceVerificationDialog(mobile);
                    } else {
                        gotoNextRegisterStep(mobile, false);
                    }
                } else {
                    checkIsMobileInBlackList(mobile);
                }
            }

            @Override
            public void registered(String msg) {
                showGotoLoginDialog();
            }
        });
    }

    /**
     * The verification type travels as a string, "1" for voice and "0" for SMS; step two treats
     * only "1" as voice.
     */
    private void gotoNextRegisterStep(String mobile, boolean isVoice) {
        Intent intent = new Intent(this, RegisterStepTwoActivity.class);
        intent.putExtra(RegisterStepTwoActivity.KEY_MOBILE, mobile);
        intent.putExtra(RegisterStepTwoActivity.KEY_VERIFICATION_TYPE, isVoice ? "1" : "0");
        startActivity(intent);
    }

    private void checkIsMobileInBlackList(final String mobile) {
        MobileQuery.isMobileInBlackList(this, mobile, new MobileQuery.BlackListCallBack() {
            @Override
            public void result(boolean isVerify, boolean newUser) {
                // The result is stored before branching, so the cache is filled even if the user
                // then leaves the voice dialog without going on.
                mVerifyMobiles.put(mobile, isVerify);
                if (isVerify) {
                    sendCommonEvent("a_1092", "zc_2_blacklist");
                    showVoiceVerificationDialog(mobile);
                } else {
                    gotoNextRegisterStep(mobile, false);
                }
            }
        });
    }

    private void showVoiceVerificationDialog(final String mobile) {
        AccountUtil.showVoiceVerificationDialog(this, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String s) {
                // Step two starts with the voice type only when the dialog reports back through
                // refreshUI.
                gotoNextRegisterStep(mobile, true);
            }
        });
    }

    private void showGotoLoginDialog() {
        CommonShowInfoDialog d = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // Only "BTN_RIGHT" leads to login: the current number goes back under the
                // "account" extra with RESULT_OK, and this screen finishes. Any other button only
                // logs a cancel event.
                if (sType.equals("BTN_RIGHT")) {
                    sendCommonEvent("a_1091", "zc_1_registered");
                    // 跳转到登录
                    Intent intent = new Intent();
                    intent.putExtra("account", getMobile());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    sendCommonEvent("a_1091", "zc_1_cancel");
                }
            }
        }, 0, "该号码已经注册示例会员，是否直接登录？", "取消", "去登录");
        d.showdialog(Gravity.CENTER);
        // Called after showdialog and hides the dialog's close button, so the dialog offers only
        // its two buttons.
        d.setCloseBtnGone();
    }

    @Override
    public void onBackPressed() {
        sendCommonEvent("a_1091", "zc_1_back");
        // Logs the back event first, then keeps the default back behavior.
        super.onBackPressed();
    }
}
