/*
 * Lets a logged-in member change their password. A tap on the commit button validates the three
 * trimmed inputs in a fixed order and only then calls updatePassword. updatePassword encrypts and
 * Base64-encodes the old and new passwords and sends them with the member id. A successful change
 * logs out, opens the home page with a "login" tag and closes this screen, while business errors
 * are shown as toasts.
 */
package com.qualerel.lib.serv.module.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.config.HomePageBridge;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.BaseAccountActivity;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.UpdatePasswordReqBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 修改密码界面
 */
public class UpdatePasswordActivity extends BaseAccountActivity implements View.OnClickListener {
    private AutoClearEditText mOldPwdInput;
    private AutoClearEditText mNewPwdInput;
    private AutoClearEditText mRePwdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_alter_password);

        setActionBarTitle("修改密码");

        initView();
        initData();
    }

    private void initView() {
        mOldPwdInput = (AutoClearEditText) findViewById(R.id.account_alter_password_input_old);
        mOldPwdInput.setIcon(R.drawable.icon_close);

        mNewPwdInput = (AutoClearEditText) findViewById(R.id.account_alter_password_input_new);
        mNewPwdInput.setIcon(R.drawable.icon_close);

        mRePwdInput = (AutoClearEditText) findViewById(R.id.account_alter_password_input_ok);
        mRePwdInput.setIcon(R.drawable.icon_close);

        Button btnCommit = (Button) findViewById(R.id.account_alter_password_commit);
        btnCommit.setOnClickListener(this);
    }


    private void initData() {
    }

    /**
     * All three getters trim, so leading and trailing spaces are not part of the password, and an
     * input of only spaces counts as empty.
     */
    private String getOldPassword() {
        return mOldPwdInput.getText().toString().trim();
    }

    private String getNewPassword() {
        return mNewPwdInput.getText().toString().trim();
    }

    private String getRePassword() {
        return mRePwdInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_alter_password_commit) {
            sendCommonEvent("a_1090", "xgmm_submit");
            String oldPwd = getOldPassword();
            String newPwd = getNewPassword();
            String rePwd = getRePassword();
            int newLenght = newPwd.length();
            int rePwdLength = rePwd.length();
            // Checks run in this order and stop at the first failure: any empty field, new equal
            // to old, new differing from the confirmation, then length. For example, old "abc123"
            // with new and confirmation "abc12" passes the first three checks and fails on length
            // with 5 characters.
            if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(rePwd)) {
                showToast("旧密码、新密码和确认密码不能为空!");
            } else if (newPwd.equals(oldPwd)) {
                showToast("新旧密码不应该相同!");
                sendCommonEvent("a_1090", "xgmm_different");
            } else if (!newPwd.equals(rePwd)) {
                sendCommonEvent("a_1090", "xgmm_new_different");
                showToast("您两次输入的新密码不一致，请您重新输入!");
            } else {
                // Both lengths must lie between 6 and 18 inclusive, so 6 and 18 pass while 5 and
                // 19 fail.
                if (newLenght <= 18 && newLenght >= 6 && rePwdLength <= 18 && rePwdLength >= 6) {
                    updatePassword(oldPwd, newPwd);
                } else {
                    sendCommonEvent("a_1090", "xgmm_inconformity");
                    showToast("请您输入6-18位字母，数字!");
                }

            }
        }
    }

    public void updatePassword(String oldPwd, String newPwd) {
        // Each password goes through Crypto.encrypt and then Base64, and the encoded bytes become
        // the String placed in the request body.
        String oldPassword = new String(Base64.encode(Crypto.encrypt(oldPwd)));
        String newPassword = new String(Base64.encode(Crypto.encrypt(newPwd)));
        UpdatePasswordReqBody updatePwd = new UpdatePasswordReqBody();
        updatePwd.memberId = MemoryCache.Instance.getMemberId();
        updatePwd.oldPassword = oldPassword;
        updatePwd.newPassword = newPassword;

        Requester request = RequesterFactory.create(this, new WebService(AccountParameter.UPDATE_PASSWORD), updatePwd);

        // The progress dialog cannot be cancelled, so the screen waits for the server's answer.
        sendRequestWithDialog(request, new DialogConfig.Builder()
                        .cancelable(false)
                        .build(),
                new DefaultRequestCallback(this) {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        sendCommonEvent("a_1095", "member_password");
                        showToast("密码修改成功!");

                        // The order is logout first, then the home page with tag "login", then
                        // finish to close this screen.
                        URLBridge.get().bridge(UpdatePasswordActivity.this.mActivity, AccountBridge.LOGOUT);
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "login");
                        URLBridge.get().bridge(UpdatePasswordActivity.this.mActivity, HomePageBridge.HOME_PAGE, bundle);
                        finish();
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // The server's description is used both as the event value and as the
                        // toast text.
                        sendCommonEvent("a_1090", jsonResponse.getRspDesc());
                        showToast(jsonResponse.getRspDesc());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The event is sent before super, whose default behaviour finishes the activity.
        sendCommonEvent("a_1090", "xgmm_back");
        super.onBackPressed();
    }
}
