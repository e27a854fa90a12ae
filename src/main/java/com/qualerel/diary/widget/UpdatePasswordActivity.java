/*
 * Provides the screen where the signed-in member changes their password. On a click of the commit
 * button, the three inputs are read trimmed and checked in a fixed order, and only input that
 * passes every check is sent. updatePassword encrypts the old and new passwords with Crypto and
 * Base64-encodes them, then places them in the request together with the member id from
 * MemoryCache. The request is sent behind a dialog that cannot be cancelled. A successful reply
 * logs the member out through the bridge, opens the home page tagged for login and closes this
 * activity, while a business error shows the server's description.
 */
package com.qualerel.diary.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseAccountActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.UpdatePasswordReqBody;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class UpdatePasswordActivity extends DiaryBaseAccountActivity implements
		View.OnClickListener {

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
		// Each of the three inputs gets the same close icon through setIcon.
		mOldPwdInput = (AutoClearEditText) findViewById(R.id.account_alter_password_input_old);
		mOldPwdInput.setIcon(R.drawable.icon_close);
		mNewPwdInput = (AutoClearEditText) findViewById(R.id.account_alter_password_input_new);
		mNewPwdInput.setIcon(R.drawable.icon_close);
		mRePwdInput = (AutoClearEditText) findViewById(R.id.account_alter_password_input_ok);
		mRePwdInput.setIcon(R.drawable.icon_close);
		Button mRegisterButton = (Button) findViewById(R.id.account_alter_password_commit);
		mRegisterButton.setOnClickListener(this);
	}

	private void initData() {
	}

	private String getOldPassword() {
		// Trimming means leading and trailing spaces are not part of the password, so " abc123 "
		// is checked and sent as "abc123".
		String mOldPassword = mOldPwdInput.getText().toString().trim();
		return mOldPassword;
	}

	private String getNewPassword() {
		String mNewPassword = mNewPwdInput.getText().toString().trim();
		return mNewPassword;
	}

	private String getRePassword() {
		String mRePassword = mRePwdInput.getText().toString().trim();
		return mRePassword;
	}

	@Override
	public void onClick(View v) {
		int rsId = v.getId();
		if (rsId == R.id.account_alter_password_commit) {
			String oldPassword = getOldPassword();
			String newPassword = getNewPassword();
			String rePassword = getRePassword();

			int mNewPasswordLength = newPassword.length();
			int mRePasswordLength = rePassword.length();

			// Checks stop at the first failure: an empty field, new equal to old, a confirmation
			// mismatch, then length. For example, old "abc123" with new and confirm both "abc12"
			// passes the first three checks and fails on length because 5 < 6.
			if (TextUtils.isEmpty(oldPassword)
					|| TextUtils.isEmpty(newPassword)
					|| TextUtils.isEmpty(rePassword)) {
				showToast("旧密码、新密码和确认密码不能为空!");
			} else if (newPassword.equals(oldPassword)) {
				showToast("新旧密码不应该相同!");
			} else if (!newPassword.equals(rePassword)) {
				showToast("您两次输入的新密码不一致，请您重新输入!");
			} else if (mNewPasswordLength > 18 || mNewPasswordLength < 6
					|| mRePasswordLength > 18 || mRePasswordLength < 6) {
				showToast("请您输入6-18位字母，数字!");
			} else {
				updatePassword(oldPassword, newPassword);
			}
		}
	}

	public void updatePassword(String oldPwd, String newPwd) {
		// Each password is encrypted and then Base64-encoded, so the request body carries only the
		// encoded ciphertext.
		String oldPassword = new String(Base64.encode(Crypto.encrypt(oldPwd)));
		String newpassword = new String(Base64.encode(Crypto.encrypt(newPwd)));
		UpdatePasswordReqBody updatePwd = new UpdatePasswordReqBody();
		updatePwd.memberId = MemoryCache.Instance.getMemberId();
		updatePwd.oldPassword = oldPassword;
		updatePwd.newPassword = newpassword;
		Requester request = RequesterFactory.create(this, new WebService(
				AccountParameter.UPDATE_PASSWORD), updatePwd);
		// cancelable(false) keeps the progress dialog from being dismissed by the user while the
		// request runs.
		sendRequestWithDialog(
				request,
				new DialogConfig.Builder().cancelable(false).build(),
				new DefaultRequestCallback(this) {
					@Override
					public void onSuccess(JsonResponse response,
							RequestInfo request) {
						showToast("密码修改成功!");
						// Logout is bridged first, then the home page opens with tag "login", and
						// finish removes this screen from the back stack.
						URLBridge.get().bridge(UpdatePasswordActivity.this.mActivity, DiaryBridge.CAMERA_LOGOUT);
						Bundle mBundle1 = new Bundle();
						mBundle1.putString("tag", "login");
						URLBridge.get().bridge(UpdatePasswordActivity.this.mActivity,
								DiaryBridge.HOME_PAGE, mBundle1);
						UpdatePasswordActivity.this.finish();
					}

					@Override
					public void onBizError(JsonResponse response,
							RequestInfo request) {
						// Only business errors are handled here; other failures are left to
						// DefaultRequestCallback.
						showToast(response.getRspDesc());
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

}
