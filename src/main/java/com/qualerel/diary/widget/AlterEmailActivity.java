/*
 * Lets the signed-in member change the account email. The field starts with the cached email, and
 * the single submit menu item is enabled only when the trimmed input is non-empty and differs from
 * it. Submitting checks the format before sending an update request. A successful response writes
 * the new email into AccountUserInfo, flushes it, returns RESULT_OK and closes the screen.
 * Failures dismiss the blocking loading dialog and keep the screen open, and one server response
 * code is routed to a dialog that offers a phone call.
 */
package com.qualerel.diary.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;

import com.qualerel.diary.R;
import com.qualerel.diary.base.BaseSingleMenuItemActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.UpdateUserInfoReqBody;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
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

public class AlterEmailActivity extends BaseSingleMenuItemActivity {

    private static final String TITLE = "邮箱修改";
    private static final String TRACK_LABEL = "a_1215";

    private AutoClearEditText mEmailInput;
    /**
     * Created anew for each submission and dismissed by every failure callback or by finish();
     * null until the first submit.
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
        mEmailInput = (AutoClearEditText) findViewById(R.id.account_alter_email_input);
        mEmailInput.setIcon(R.drawable.icon_close);
    }

    private void initData() {
        EditTextAutoSelection.setText(mEmailInput, MemoryCache.Instance.getEmail());
        // Re-evaluates the menu state after every edit so the submit item follows the input.
        mEmailInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setMenuEnabled(getMenuEnabled());
            }
        });
    }

    private String getEmail() {
        return mEmailInput.getText().toString().trim();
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
        submit();
        return true;
    }

    private void submit() {
        String email = getEmail();

        // The format check comes first, so an invalid address shows a toast and sends nothing; an
        // unchanged address just closes the screen.
        if(!DataCheckTools.isEmail(email)){
            showToast("请填写正确的邮箱");
        }
        else if(TextUtils.equals(email,MemoryCache.Instance.getEmail())){
            finish();
        }
        else {
            updateUserInfo(email, MemoryCache.Instance.getEmail());
        }

    }

    public void updateUserInfo(final String email, String oldValue){
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setLoadingText("正在更新邮箱");
        // The dialog cannot be dismissed by back or by an outside touch, which blocks a second
        // submission while the request is in flight; the request goes out without the framework's
        // own dialog because this one is shown.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
        UpdateUserInfoReqBody update = new UpdateUserInfoReqBody();
        // Only the member id and the new email are set, so the request changes just this field.
        update.memberId = MemoryCache.Instance.getMemberId();
        update.email = email;
        sendRequestWithNoDialog(RequesterFactory.create(this,new WebService(AccountParameter.UPDATE_USER_INFO),update),new DefaultRequestCallback(this){
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The local account cache is updated only after the server accepts the change;
                // finish() then also closes the loading dialog.
                AccountUserInfo.updateEmail(email);
                AccountUserInfo.flush();
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

                // For response code 5502 the server's description is shown in the phone dialog and
                // the default business-error handling is skipped; other codes get the default
                // handling.
                if ("5502".equals(jsonResponse.getRspCode())) {
                    showAlterLockDialog(jsonResponse.getRspDesc());
                } else {
                    super.onBizError(jsonResponse, requestInfo);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err,requestInfo);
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
                // Only the right button dials, using the number from the domestic_phone_number
                // string resource.
                if (sType.equals("BTN_RIGHT")) {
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
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Dismissing here covers the success path, where no callback dismisses the dialog, and
        // keeps the dialog from outliving the activity.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
