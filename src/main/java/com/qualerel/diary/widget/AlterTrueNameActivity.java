/*
 * Lets the member change the real name. The field starts with the cached true name, and the submit
 * item is enabled only for a non-empty trimmed value that differs from it. Submitting runs a local
 * name check before sending an update that carries just the member id and the new name. The check
 * caps a weighted length, forbids a dot character at either end and allows only CJK ideographs,
 * Latin letters and the two dot characters. On success the cached account info is updated and
 * flushed, RESULT_OK is set and the screen closes; failures dismiss the loading dialog and keep
 * the screen open.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlterTrueNameActivity extends BaseSingleMenuItemActivity {

    private AutoClearEditText mNameInput;

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_alter_truename);
        setActionBarTitle("姓名修改");
        initView();
        initData();
    }

    private void initView() {
        mNameInput = (AutoClearEditText) findViewById(R.id.account_alter_truename_input);
        mNameInput.setIcon(R.drawable.icon_close);
    }

    private void initData() {
        EditTextAutoSelection.setText(mNameInput, MemoryCache.Instance.getTrueName());
        mNameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setMenuEnabled(getMenuEnabled());
            }
        });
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
        return getInputName().length() > 0 && !TextUtils.equals(getInputName(), MemoryCache.Instance.getTrueName());
    }

    @Override
    protected boolean onMenuItemClick(MenuItem item) {
        final String nickName = getInputName();
        // An unchanged name closes the screen; a name that fails checkName only shows a toast and
        // sends nothing.
        if (TextUtils.equals(nickName, MemoryCache.Instance.getTrueName())) {
            finish();
        } else {
            boolean checkResult=checkName(nickName);
            if(checkResult){
                updateUserInfo(nickName, MemoryCache.Instance.getTrueName());
            }else{
                showToast("该姓名须与身份证上的姓名一致");
            }
        }
        return true;
    }


    /**
     * Matches one CJK ideograph in the range U+4E00 to U+9FA5; checkNameLength counts these.
     */
    private static final String HANZI_PATTERN = "[\\u4e00-\\u9fa5]";
    /**
     * The whole string must be built from runs of those ideographs followed by Latin letters or
     * either dot, so digits, spaces and other punctuation fail; for example 张三 and 阿里·Ali match,
     * while 张 三 does not.
     */
    private static final String TRUENAME_PATTERN = "^(?:[\\u4e00-\\u9fa5]*[a-zA-Z·•]*)+$";
    private static final String POINT_HALF = "·";
    private static final String POINT_FULL = "•";


    /**
     * 检查姓名是否符合规则
     * @param trueName 检查的姓名
     * @return 符合为true，否则为false
     */
    private boolean checkName(String trueName){
        // The checks short-circuit in order, so a null or overlong name never reaches the regular
        // expression.
        return trueName!=null
                && checkNameLength(trueName)
                && checkPoint(trueName)
                && checkTrueName(trueName);
    }
    /**
     * 检查输入字符长度
     * @param trueName 输入字符串
     * @return boolean 返回长度是否合法
     */
    private boolean checkNameLength(String trueName){
        int count=0;
        //汉字个数
        Pattern p = Pattern.compile(HANZI_PATTERN);
        Matcher m = p.matcher(trueName);
        while (m.find()) {
            count++;
        }

        //汉字按两个字符计算
        int realLength=trueName.length()+count;

        if(realLength<=0 || realLength>20){
            return false;
        }

        return true;

    }

    /**
     * 检查是否为支持的姓名字符串
     *
     * @param trueName 输入字符串
     * @return boolean 返回是否合法
     */
    private boolean checkTrueName(String trueName){
        if(!trueName.matches(TRUENAME_PATTERN)){
            return false;
        }
        return true;
    }

    /**
     * check点字符的位置，不允许在首尾
     *
     * @param trueName 输入字符串
     * @return boolean 返回点字符位置是否合法
     */
    private boolean checkPoint(String trueName){
        // Both the half-width and full-width dot constants are tested at both ends, so 张三· and •Li
        // are rejected while 张·三 passes.
        if(trueName.startsWith(POINT_HALF) || trueName.endsWith(POINT_HALF)
                || trueName.startsWith(POINT_FULL) || trueName.endsWith(POINT_FULL)){
            return false;
        }
        return true;
    }


    private void updateUserInfo(final String trueName, String oldValue) {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setLoadingText("正在更新姓名");
        // Blocks back and outside-touch dismissal so no second submit starts while the request
        // runs.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
        UpdateUserInfoReqBody update = new UpdateUserInfoReqBody();
        update.memberId = MemoryCache.Instance.getMemberId();
        update.trueName = trueName;
        sendRequestWithNoDialog(RequesterFactory.create(this, new WebService(AccountParameter.UPDATE_USER_INFO), update), new DefaultRequestCallback(this) {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The cached true name changes only after the server accepts it; finish() then
                // dismisses the dialog.
                AccountUserInfo.updateTrueName(trueName);
                AccountUserInfo.flush();
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Every failure path runs the default handling and then dismisses the dialog,
                // leaving the input open for correction.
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
        // Covers the success path, which closes the screen without dismissing the dialog itself.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
