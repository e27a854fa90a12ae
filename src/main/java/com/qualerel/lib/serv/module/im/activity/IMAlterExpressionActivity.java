/*
 * Lets the user add or edit one saved phrase for the user id in the intent extras, or delete it,
 * and reports any change back with RESULT_OK. onCreate reads the extras and closes at once if the
 * user id is missing. The submit button sends an update request through submitExpression. The
 * action-bar menu appears only when a phrase id exists, and it asks for confirmation before
 * removeExpression sends a delete request. Both requests show loadingLayout until a callback hides
 * it, and a successful reply finishes the screen.
 */
package com.qualerel.lib.serv.module.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMDeleteExpressionReqBody;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMUpdateExpressionReqBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMDeleteExpressionResBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMUpdateExpressionResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

/**
 * Whether the screen adds or edits depends only on ceId: empty means a new phrase, and anything
 * else means an existing one that can also be deleted.
 */
public class IMAlterExpressionActivity extends BaseSingleMenuItemActivity {

    /**
     * Only the user id is required; the phrase id and text may be absent when adding.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_CE_ID = "extra_ce_id";
    public static final String EXTRA_EXPRESSION = "extra_expression";

    private AutoClearEditText mExpressionInput;
    private TextView mExpressionSize;
    private Button submitBtn;

    /**
     * The expression field keeps the original text so the click handler can tell whether anything
     * changed.
     */
    private String userid;
    private String ceId;
    private String expression;

    private LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_alter_expression);
        initArgs();
        // checkArgs runs before initView, so when it fails no views are bound and no listeners are
        // registered.
        if (!checkArgs()) {
            finish();
        } else {
            setActionBarTitle((TextUtils.isEmpty(ceId) ? "新增" : "编辑") + "常用语");
            initView();
            initData();
        }
    }

    private void initArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            userid = intent.getStringExtra(EXTRA_USER_ID);
            ceId = intent.getStringExtra(EXTRA_CE_ID);
            expression = intent.getStringExtra(EXTRA_EXPRESSION);
        }
    }

    private boolean checkArgs() {
        return !TextUtils.isEmpty(userid);
    }

    private void initView() {
        mExpressionInput = (AutoClearEditText) getView(R.id.expression_alter_input);
        mExpressionSize = (TextView) getView(R.id.expression_alter_size);
        submitBtn = (Button) getView(R.id.expression_submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchanged text skips the request and just closes, so the caller gets no
                // RESULT_OK. The comparison is between the trimmed input and the untrimmed
                // original.
                if (TextUtils.equals(expression, getInputExpression())) {
                    finish();
                } else {
                    submitExpression(getInputExpression());
                }
            }
        });
        // The initial button state is set here because initData fills the field before attaching
        // the watcher, so the watcher does not run for the prefilled text.
        submitBtn.setEnabled(expression != null && expression.length() > 0);
        loadingLayout = (LinearLayout) getView(R.id.ll_loading);
    }

    private void initData() {
        EditTextAutoSelection.setText(mExpressionInput, expression);
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is 500 minus the trimmed length, so 12 typed characters give
                // 488. It only shows a number and does not block input.
                mExpressionSize.setText(String.format("还可以输入%d个字", 500 - getInputExpression().length()));
                // ceId never changes here, so this re-applies the same menu state on each edit.
                setMenuEnabled(getMenuEnabled());
                // Whitespace-only input trims to empty and keeps the button disabled.
                submitBtn.setEnabled(getInputExpression().length() > 0);
            }
        };
        mExpressionInput.addTextChangedListener(simpleTextWatcher);
        // The counter is set once for the prefilled text, since the watcher fires only on later
        // edits.
        mExpressionSize.setText(String.format("还可以输入%d个字", 500 - getInputExpression().length()));
    }

    private String getInputExpression() {
        return mExpressionInput.getText().toString().trim();
    }

    @Override
    protected String getMenuText() {
        // The label is empty when adding, so the delete entry has text only while editing.
        return getMenuEnabled() ? "删除" : "";
    }

    @Override
    protected boolean getMenuEnabled() {
        return !TextUtils.isEmpty(ceId);
    }

    @Override
    protected boolean onMenuItemClick(MenuItem item) {
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {

            @Override
            public void refreshUI(String sType) {
                // Only the BTN_RIGHT result starts the delete; any other button type sends no
                // request.
                if (sType.equals("BTN_RIGHT")) {
                    removeExpression(ceId);
                }
            }
        }, 0, "您要删除这条常用语吗？", "取消", "确定");
        dialog.showdialog();
        return true;
    }

    /**
     * The parameter shadows the expression field, so the request carries the new text while the
     * field still holds the original.
     */
    private void submitExpression(String expression) {
        loadingLayout.setVisibility(LinearLayout.VISIBLE);
        IMUpdateExpressionReqBody reqBody = new IMUpdateExpressionReqBody();

        // ceId is null when adding and the existing id when editing; the same request type serves
        // both.
        reqBody.ceId = ceId;

        reqBody.expression = expression;
        reqBody.imId = userid;
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        sendRequestWithNoDialog(RequesterFactory.create(this, new WebService(IMParameter.UPDATE_EXPRESSION), reqBody), new DefaultRequestCallback(this) {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                loadingLayout.setVisibility(LinearLayout.GONE);
                IMUpdateExpressionResBody resBody = jsonResponse.getResponseBody(IMUpdateExpressionResBody.class);
                // A null body leaves the screen open with the spinner hidden and no message.
                if (null != resBody) {
                    showToast(resBody.message);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
                loadingLayout.setVisibility(LinearLayout.GONE);
                // Besides the toast, this opens the network error screen only when IMHelper
                // reports no connection.
                if (!IMHelper.getInstance().isNetworkAvailable()) {
                    IMHelper.getInstance().startNetworkErrorActivity(IMAlterExpressionActivity.this);
                }
                showToast("提交失败");
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business errors keep the screen open for another try, and the server message is
                // shown when the body parses.
                super.onBizError(jsonResponse, requestInfo);
                loadingLayout.setVisibility(LinearLayout.GONE);
                IMUpdateExpressionResBody info = jsonResponse.getResponseBody(IMUpdateExpressionResBody.class);
                if (info != null) {
                    showToast(info.message);
                }
            }
        });
    }

    public void removeExpression(String ceId) {
        loadingLayout.setVisibility(LinearLayout.VISIBLE);
        IMDeleteExpressionReqBody reqBody = new IMDeleteExpressionReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.ceId = ceId;
        sendRequestWithNoDialog(RequesterFactory.create(this, new WebService(IMParameter.DELETE_EXPRESSION), reqBody), new DefaultRequestCallback(this) {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                loadingLayout.setVisibility(LinearLayout.GONE);
                // Success is judged by a non-null response content rather than the body, and the
                // toast text is fixed instead of coming from the server.
                ResponseContent<IMDeleteExpressionResBody> de = jsonResponse.getResponseContent(IMDeleteExpressionResBody.class);
                if (null != de) {
                    UiKit.showToast("删除成功", IMAlterExpressionActivity.this);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
                // Transport errors here only hide the spinner on top of the base handling, with no
                // toast or network check as in submitExpression.
                loadingLayout.setVisibility(LinearLayout.GONE);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                loadingLayout.setVisibility(LinearLayout.GONE);
                IMDeleteExpressionResBody info = jsonResponse.getResponseBody(IMDeleteExpressionResBody.class);
                if (info != null) {
                    showToast(info.message);
                }
            }
        });
    }
}
