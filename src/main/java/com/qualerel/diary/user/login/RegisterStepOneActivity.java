/*
 * Runs the first registration screen, which collects an 11-digit mobile number, possibly prefilled
 * from the launching intent. On submit it checks the number's format, then asks MobileQuery
 * whether the number is already registered. A registered number gets a dialog that can return it
 * to the caller as "account". An unregistered number goes through a blacklist query whose answer
 * is cached per number in mVerifyMobiles. A blacklisted number passes through the
 * voice-verification dialog and reaches RegisterStepTwoActivity with type "1"; any other number
 * goes there directly with "0".
 */
package com.qualerel.diary.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBackgroundActivity;
import com.qualerel.diary.utils.MobileQuery;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.module.account.util.AccountUtil;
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
 * 注册第1步：输入手机号码
 *
 */
public class RegisterStepOneActivity extends DiaryBackgroundActivity implements View.OnClickListener {

    /**
     * 用户协议地址
     */
    private static final String POLICY_LINK = "https://passport.travel.example/m/serviceterm.html";

    /**
     * 如果前页已有手机号
     */
    public static final String EXTRA_MOBILE = "mobile";

    /**
     * 手机号分段输入控件
     */
    private MobileDivideEditText mMobileInput;

    /**
     * 提交按钮
     */
    private Button mBtnSubmit;

    /**
     * 记录已验证过手机号
     */
    private Map<String, Boolean> mVerifyMobiles = new HashMap<String, Boolean>();

    /**
     * 输入监听
     */
    private TextWatcher mPhoneNumberInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // This only counts characters, so the button is enabled at exactly 11 and disabled
            // again if one digit is deleted. register() rechecks the format.
            mBtnSubmit.setEnabled(getMobile().length() == 11);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_step_one);
        this.setTitle("注册");

        initView();
        // initData must run after initView, because setting the prefilled text fires the watcher,
        // and the watcher uses both mMobileInput and mBtnSubmit.
        initData();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 手机号输入控件
        mMobileInput = new LoginMobileDivideEditText((AutoClearEditText) findViewById(R.id.et_register_phone_input));
        mMobileInput.addTextChangedListener(mPhoneNumberInputWatcher);

        // 提交
        mBtnSubmit = (Button) findViewById(R.id.btn_register_phone_submit);
        mBtnSubmit.setOnClickListener(this);

        // 用户协议
        String content = "已阅读并同意《示例旅游服务条款》";
        String link = "《示例旅游服务条款》";
        TextView policyLink = (TextView) findViewById(R.id.tv_register_policy);
        // The link substring and a colour resource are passed separately so that only the terms
        // title is styled within the sentence.
        CharSequence cs = StringFormatHelper.formatString(content, link, R.color.main_link);
        policyLink.setText(cs);
        // The click listener is on the whole TextView, not just the styled part, and onClick sends
        // it to the terms page.
        policyLink.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The number from the previous screen arrives under EXTRA_MOBILE, and setting it updates
        // the submit button through the watcher.
        mMobileInput.setText(getIntent().getStringExtra(EXTRA_MOBILE));
    }

    /**
     * 获取手机号码
     */
    private String getMobile() {
        return mMobileInput.getText();
    }

    @Override
    public void onClick(View v) {
        // This dispatches by view id to the two views that registered this listener in initView.
        if (v.getId() == R.id.btn_register_phone_submit) {
            register();
        } else if (v.getId() == R.id.tv_register_policy) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "示例旅游服务条款");
            bundle.putString("url", POLICY_LINK);
            // The terms page is opened through the bridge's STATIC target, with its title and URL
            // passed in the bundle.
            URLBridge.get().bridge(mActivity, DiaryBridge.STATIC, bundle);
        }

    }

    /**
     * 注册第1步
     */
    private void register() {
        String phoneNumber = getMobile();
        // Besides length, DataCheckTools.isPhoneNumber rejects 11-character strings that do not
        // match its phone-number rule, and these get a toast instead of a query.
        if (phoneNumber.length() == 11 && DataCheckTools.isPhoneNumber(phoneNumber)) {
            checkMobileRegister(phoneNumber);
        } else {
            showToast("您输入的是一个无效的手机号码");
        }
    }

    /**
     * 验证手机号是否被注册过
     */
    private void checkMobileRegister(final String mobile) {
        // The query answers through one of two callbacks, registered or unregistered, and each
        // continues the flow from there.
        MobileQuery.isMobileRegistered(RegisterStepOneActivity.this, mobile, new MobileQuery.QueryCallBack() {
            @Override
            public void unregistered(String msg) {
                // 未注册才查询黑名单
                if (mVerifyMobiles.containsKey(mobile)) {
                    // 已记录是否走语音验证码
                    if (mVerifyMobiles.get(mobile)) {
                        // A cached true means an earlier blacklist query for this same number
                        // found it listed, so a repeated submit skips a second query.
                        showVoiceVerificationDialog(mobile);
                    } else {
                        gotoNextRegisterStep(mobile, false);
                    }
                } else {
                    // 查询是否是存在黑名单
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
     * inList selects how the next step verifies the number.
     */
    private void gotoNextRegisterStep(String mobile, boolean inList) {
        Intent intent = new Intent(this, RegisterStepTwoActivity.class);
        intent.putExtra(RegisterStepTwoActivity.KEY_MOBILE, mobile);
        // The value "1" marks numbers that went through the voice-verification dialog, and "0"
        // marks all others.
        intent.putExtra(RegisterStepTwoActivity.KEY_VERIFICATION_TYPE, inList ? "1" : "0");
        startActivity(intent);
    }

    /**
     * 检测该手机号是否存在黑名单
     */
    private void checkIsMobileInBlackList(final String mobile) {
        MobileQuery.isMobileInBlackList(RegisterStepOneActivity.this, mobile, new MobileQuery.BlackListCallBack() {
            @Override
            public void result(boolean inList, boolean isNewUser) {

                // The result is stored before branching, so the next submit of this number takes
                // the cached path in checkMobileRegister.
                mVerifyMobiles.put(mobile, inList);

                if (inList) {
                    showVoiceVerificationDialog(mobile);
                } else {
                    gotoNextRegisterStep(mobile, false);
                }
            }
        });
    }

    private void showVoiceVerificationDialog(final String mobile) {
        AccountUtil.showVoiceVerificationDialog(RegisterStepOneActivity.this, new CommonShowInfoDialogListener() {

            @Override
            public void refreshUI(String sType) {
                // Every callback from this dialog proceeds with inList true, whatever sType it
                // reports.
                gotoNextRegisterStep(mobile, true);
            }
        });
    }

    private void showGotoLoginDialog() {
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {

            @Override
            public void refreshUI(String sType) {
                // Only the right button ("去登录") acts; the cancel button leaves this screen open.
                if (sType.equals("BTN_RIGHT")) {
                    // 带回手机号，返回登录页
                    Intent data = new Intent();
                    // The current input, not the mobile argument, is sent back so the login screen
                    // can show the account.
                    data.putExtra("account", getMobile());
                    setResult(RESULT_OK, data);
                    // Finishing with RESULT_OK delivers the data only to a caller that started
                    // this screen for a result.
                    finish();
                }
            }
        }, 0, "该号码已经注册示例会员，是否直接登录？", "取消", "去登录");
        dialog.showdialog(Gravity.CENTER);
        dialog.setCloseBtnGone();
    }

    @Override
    public void onBackPressed() {
        // This keeps the default back behaviour and closes the screen without setting a result.
        super.onBackPressed();
    }
}
