/*
 * Lets the member change the nickname, with no format check on the input. The field is filled from
 * the cached user name, and the submit item is enabled only for a non-empty trimmed value that
 * differs from it. Submitting sends an update that carries only the member id and the new name. On
 * success the cached account info is updated and flushed, RESULT_OK is set and the screen closes.
 * On a business error, transport error or cancellation, the loading dialog is dismissed and the
 * screen stays open.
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
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class AlterNickNameActivity extends BaseSingleMenuItemActivity {

    private AutoClearEditText mNameInput;

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_alter_nickname);
        setActionBarTitle("昵称修改");
        initView();
        initData();
    }

    private void initView() {
        mNameInput = (AutoClearEditText) findViewById(R.id.account_alter_nickname_input);
        mNameInput.setIcon(R.drawable.icon_close);
    }

    private void initData() {
        // The watcher is attached before the cached name is filled in, so a text change made by
        // that fill also refreshes the menu state.
        mNameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setMenuEnabled(getMenuEnabled());
            }
        });

        EditTextAutoSelection.setText(mNameInput, MemoryCache.Instance.getUserName());
    }

    private String getInputName() {
        return mNameInput.getText().toString().trim();
    }

    @Override
    protected String getMenuText() {
        return "提交";
    }

    @Override
    protected boolean getMenuEnabled() {
        // The input is trimmed, so "  Tom " counts as equal to a cached "Tom" and keeps the item
        // disabled.
        return getInputName().length() > 0 && !TextUtils.equals(getInputName(), MemoryCache.Instance.getUserName());
    }

    @Override
    protected boolean onMenuItemClick(MenuItem item) {
        final String nickName = getInputName();
        // An unchanged name closes the screen without a request; any other non-empty value is sent
        // as is, with no length or character check here.
        if (TextUtils.equals(nickName, MemoryCache.Instance.getUserName())) {
            finish();
        } else {
            updateUserInfo(nickName, MemoryCache.Instance.getUserName());
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void updateUserInfo(final String nickName, final String oldValue) {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setLoadingText("正在更新昵称");
        // Not cancelable by back or by an outside touch, so the user cannot start another submit
        // while the request runs.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
        UpdateUserInfoReqBody update = new UpdateUserInfoReqBody();
        update.memberId = MemoryCache.Instance.getMemberId();
        update.userName = nickName;
        sendRequestWithNoDialog(RequesterFactory.create(this, new WebService(AccountParameter.UPDATE_USER_INFO), update), new DefaultRequestCallback(this) {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The local cache changes only after the server accepts the update, and finish()
                // then dismisses the loading dialog.
                AccountUserInfo.updateNickName(nickName);
                AccountUserInfo.flush();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Each failure path runs the default handling first and then dismisses the dialog,
                // so the user can edit and retry.
                super.onBizError(jsonResponse, requestInfo);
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

    @Override
    public void finish() {
        super.finish();
        // Needed for the success path, whose callback does not dismiss the dialog itself.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
