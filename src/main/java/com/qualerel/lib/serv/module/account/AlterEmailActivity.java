/*
 * Screen for changing the account email. The input is prefilled from MemoryCache, and every edit
 * re-evaluates whether the submit menu item is enabled. Submitting checks the address format, then
 * sends an update-user-info request behind a blocking loading dialog. On success the new email is
 * written to AccountUserInfo and flushed before the screen closes. A business error, transport
 * error or cancel dismisses the dialog so the user can retry, and business code 5502 instead opens
 * a dialog that offers a phone call.
 */
package com.qualerel.lib.serv.module.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.UpdateUserInfoReqBody;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 修改邮箱
 */
public class AlterEmailActivity extends BaseSingleMenuItemActivity {

	private static final String TRACK_LABEL = "a_1215";
	private static final String TITLE = "邮箱修改";
	private AutoClearEditText mEmailInput;
	/**
	 * Created anew on each submission in updateUserInfo. It stays null until the first submit,
	 * which is why finish() checks for null.
	 */
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account_alter_email);
		setActionBarTitle(TITLE);
		initView();

		initData();
	}

	private void initView() {
		this.mEmailInput = (AutoClearEditText) findViewById(R.id.account_alter_email_input);
		mEmailInput.setIcon(R.drawable.icon_close);
	}

	private void initData() {
		// The prefill happens before the watcher is registered, so this call does not run the
		// enabling check below.
		EditTextAutoSelection.setText(mEmailInput, MemoryCache.Instance.getEmail());
		mEmailInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes the enabled state after every edit. Input that is empty or equals the
				// stored email disables submit.
				setMenuEnabled(getMenuEnabled());
			}
		});
	}

	private String getEmail() {
		// Trimming makes whitespace-only input count as empty, and it drops surrounding spaces
		// before comparing or sending.
		String email = mEmailInput.getText().toString().trim();
		return email;
	}

	@Override
	protected String getMenuText() {
		return "提交";
	}

	@Override
	protected boolean getMenuEnabled() {
		return getEmail().length() > 0 && !TextUtils.equals(getEmail(), MemoryCache.Instance.getEmail());
	}

	@Override
	protected boolean onMenuItemClick(MenuItem item) {
		sendCommonEvent(TRACK_LABEL, "tijiao");
		submit();
		return true;
	}

	private void submit() {
		final String email = getEmail();
		// The format is checked only at submit time, so the menu can be enabled for a malformed
		// address. The result is a toast and no request.
		if (!DataCheckTools.isEmail(email)) {
			showToast("请填写正确的邮箱");
			return;
		}

		String oldValue = MemoryCache.Instance.getEmail();

		// Repeats the menu rule. An unchanged email closes the screen without a network call.
		if (TextUtils.equals(email, oldValue)) {
			finish();
			return;
		}

		updateUserInfo(email, oldValue);
	}

	/**
	 * 提交更新
	 */
	public void updateUserInfo(final String email, String oldValue) {
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setLoadingText("正在更新邮箱");
		// Neither back nor an outside touch closes the dialog. It stays up until a callback or
		// finish() dismisses it.
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.show();

		final UpdateUserInfoReqBody update = new UpdateUserInfoReqBody();
		update.memberId = MemoryCache.Instance.getMemberId();
		update.email = email;
		// The no-dialog variant is used because the loading dialog above is managed here. Each
		// callback below ends by dismissing it or by finishing, and finish() also dismisses it.
		sendRequestWithNoDialog(RequesterFactory.create(this, new WebService(AccountParameter.UPDATE_USER_INFO), update),
				new DefaultRequestCallback(this) {
					@Override
					public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
						sendCommonEvent("a_1095", "member_email");
						// The stored account info is updated and flushed before the screen closes.
						// The dialog is left to finish() to dismiss.
						AccountUserInfo.updateEmail(email);
						AccountUserInfo.flush();
						finish();
					}

					@Override
					public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
						String code = jsonResponse.getRspCode();
						// Code 5502 skips the default business-error handling and shows the call
						// dialog, using the server's description as its message.
						if ("5502".equals(code)) {
							showAlterLockDialog(jsonResponse.getRspDesc());
						} else {
							super.onBizError(jsonResponse, requestInfo);
						}
						// Dismissed on both branches, so the user can edit and submit again.
						mLoadingDialog.dismiss();
					}

					@Override
					public void onError(ErrorInfo err, RequestInfo requestInfo) {
						super.onError(err, requestInfo);
						mLoadingDialog.dismiss();
					}

					@Override
					public void onCanceled(CancelInfo cancelInfo) {
						super.onCanceled(cancelInfo);
						mLoadingDialog.dismiss();
					}
				});
	}

	private void showAlterLockDialog(String msg) {
		CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {

			@Override
			public void refreshUI(String sType) {
				// Each button logs its own event. Only BTN_RIGHT dials, using the
				// domestic_phone_number string resource.
				if (sType.equals("BTN_LEFT")) {
					sendCommonEvent(TRACK_LABEL, "ts_quxiao");
				} else if (sType.equals("BTN_RIGHT")) {
					sendCommonEvent(TRACK_LABEL, "ts_boda");
					ListDialogUtil.dailTcPhone(mActivity, getString(R.string.domestic_phone_number));
				}
			}
		}, 0, msg, "取消", "拨打");
		dialog.setCanceledOnTouchOutside(true);
		dialog.showdialog();
		dialog.setCloseBtnGone();
	}

	@Override
	public void onBackPressed() {
		// The event is logged before super.onBackPressed(), which may finish the activity.
		sendCommonEvent(TRACK_LABEL, "back");
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
		// Covers both cases: a dialog still showing when onSuccess finishes, and a null dialog
		// when nothing was submitted.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

}
