/*
 * Lets the user edit a remark and a longer description about another IM account, then saves both
 * through one update request. onCreate closes at once unless both the source and target IM ids are
 * present. The always-enabled menu item either closes when neither field changed or calls
 * updateUserInfo. That method shows loadingLayout and sends the request. On success it writes the
 * new values into the shared IMRemarks store and returns them to the caller as result extras.
 */
package com.qualerel.lib.serv.module.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.IMRemarks;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.obj.IMUserRemarkModel;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMUpdateInfoReqBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMUpdateInfoResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class IMAlterRemarksActivity extends BaseSingleMenuItemActivity {

    /**
     * The remark and info keys serve both as input extras and as result extras, so callers read
     * the edited values back under the same names.
     */
    public static final String EXTRA_REMARK = "extra_remark";
    public static final String EXTRA_INFO = "extra_info";
    public static final String EXTRA_SOURCE_IM_ID = "extra_source_im_id";
    public static final String EXTRA_TARGET_IM_ID = "extra_target_im_id";

    private AutoClearEditText mRemarkInput;
    private AutoClearEditText mInfoInput;
    private TextView mInfoSize;

    private String remark;
    private String info;
    /**
     * checkArgs requires both ids, and updateUserInfo sends them in the request unchanged.
     */
    private String sourceImId;
    private String targetImId;
    private LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_alter_remark);
        setActionBarTitle("个人资料备注");
        initArgs();
        if (!checkArgs()) {
            finish();
        } else {
            initView();
            initData();
        }
    }

    private void initArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            remark = intent.getStringExtra(EXTRA_REMARK);
            info = intent.getStringExtra(EXTRA_INFO);
            sourceImId = intent.getStringExtra(EXTRA_SOURCE_IM_ID);
            targetImId = intent.getStringExtra(EXTRA_TARGET_IM_ID);
        }
    }

    private boolean checkArgs() {
        return !TextUtils.isEmpty(sourceImId) && !TextUtils.isEmpty(targetImId);
    }

    private void initView() {
        mRemarkInput = (AutoClearEditText) getView(R.id.account_alter_remark_input);
        mRemarkInput.setIcon(R.drawable.icon_close);
        mInfoInput = (AutoClearEditText) getView(R.id.account_alter_info_input);
        mInfoInput.setIcon(R.drawable.icon_close);
        mInfoSize = (TextView) getView(R.id.account_alter_info_size);
        loadingLayout = (LinearLayout) getView(R.id.ll_loading);
    }

    private void initData() {
        EditTextAutoSelection.setText(mRemarkInput, remark);
        EditTextAutoSelection.setText(mInfoInput, info);
        // One watcher serves both fields, so editing either one refreshes the counter, although
        // the counter counts only the description.
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A 20-character trimmed description shows 480; the remark length is not counted.
                mInfoSize.setText(String.format("还可以输入%d个字", 500 - getInputInfo().length()));
                // getMenuEnabled always returns true, so this keeps the done item enabled.
                setMenuEnabled(getMenuEnabled());
            }
        };
        mRemarkInput.addTextChangedListener(simpleTextWatcher);
        mInfoInput.addTextChangedListener(simpleTextWatcher);
        // This sets the initial counter for the prefilled description, since setText ran before
        // the watcher was attached.
        mInfoSize.setText(String.format("还可以输入%d个字", 500 - getInputInfo().length()));
    }

    private String getInputRemark() {
        return mRemarkInput.getText().toString().trim();
    }

    private String getInputInfo() {
        return mInfoInput.getText().toString().trim();
    }

    @Override
    protected String getMenuText() {
        return "完成";
    }

    @Override
    protected boolean getMenuEnabled() {
        return true;
    }

    @Override
    protected boolean onMenuItemClick(MenuItem item) {
        // Both trimmed fields must match the originals exactly to skip the request. A change in
        // either field sends both values.
        if (TextUtils.equals(remark, getInputRemark()) && TextUtils.equals(info, getInputInfo())) {
            finish();
        } else {
            updateUserInfo(getInputRemark(), getInputInfo());
        }
        return true;
    }

    /**
     * The parameters are final so the callback can put the same values into the cache and the
     * result intent.
     */
    private void updateUserInfo(final String inputRemark, final String inputInfo) {
        loadingLayout.setVisibility(LinearLayout.VISIBLE);
        IMUpdateInfoReqBody update = new IMUpdateInfoReqBody();
        update.memberId = MemoryCache.Instance.getMemberId();
        update.remark = inputRemark;
        update.remarkDesc = inputInfo;
        update.sourceIMId = sourceImId;
        update.targetIMId = targetImId;
        sendRequestWithNoDialog(RequesterFactory.create(this, new WebService(IMParameter.UPDATE_IM_INFO), update), new DefaultRequestCallback(this) {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                loadingLayout.setVisibility(LinearLayout.GONE);
                // The local names info and remark here shadow the fields of the same name.
                IMUpdateInfoResBody info = jsonResponse.getResponseBody(IMUpdateInfoResBody.class);
                if (info != null) {
                    showToast(info.message);
                    // The entry is stored under targetImId, while its imId field holds sourceImId.
                    IMUserRemarkModel remark = new IMUserRemarkModel();
                    remark.remark = inputRemark;
                    remark.imId = sourceImId;
                    remark.remarkDesc = inputInfo;
                    IMRemarks.getInstance().updateRemark(targetImId, remark);
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_REMARK, inputRemark);
                    intent.putExtra(EXTRA_INFO, inputInfo);
                    // Unlike the no-change path in onMenuItemClick, this returns RESULT_OK
                    // together with the new values.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
                loadingLayout.setVisibility(LinearLayout.GONE);
                // The network error screen opens only when IMHelper reports no connection; the
                // failure toast shows either way.
                if (!IMHelper.getInstance().isNetworkAvailable()) {
                    IMHelper.getInstance().startNetworkErrorActivity(IMAlterRemarksActivity.this);
                }
                showToast("提交失败");
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business errors leave the screen open with the input intact, and the server
                // message is shown when the body parses.
                super.onBizError(jsonResponse, requestInfo);
                loadingLayout.setVisibility(LinearLayout.GONE);
                IMUpdateInfoResBody info = jsonResponse.getResponseBody(IMUpdateInfoResBody.class);
                if (info != null) {
                    showToast(info.message);
                }
            }
        });
    }
}
