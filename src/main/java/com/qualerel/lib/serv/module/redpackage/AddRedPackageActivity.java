/*
 * Lets the user type a red-package coupon number and bind it to the account through a web request.
 * Edits in the text field drive changeActionBar, which greys out and disables the confirm item
 * while the field is empty. Tapping confirm sends BIND_RED_PACKAGE with the coupon number and,
 * when the cache holds one, the member id. Success sets result code 1003 and closes the screen;
 * either kind of failure only shows a toast and leaves the field open for another try.
 */
package com.qualerel.lib.serv.module.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.redpackage.entity.reqbody.BindRedPackageReqBody;
import com.qualerel.lib.serv.module.redpackage.entity.webservice.RedPacParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class AddRedPackageActivity extends BaseActionBarActivity {

    /**
     * Result code handed to setResult after a successful bind, so the caller must compare against
     * this value rather than RESULT_OK.
     */
    private static int ADD_RED_PACKAGE_RESULT_CODE = 1003;
    private EditText edt_red_package_num;
    private TCActionbarSelectedView actionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_red_package_activity);
        // The field must be looked up before initActionBar runs, because initActionBar reads its
        // current text to set the confirm item's first state.
        edt_red_package_num = (EditText) findViewById(R.id.edt_red_package_num);
        edt_red_package_num.addTextChangedListener(textWatcher);
        initActionBar("添加红包");
    }

    private void initActionBar(String titie) {
        actionBarView = new TCActionbarSelectedView(this);
        TCActionBarInfo actionBarInfo = new TCActionBarInfo();
        actionBarView.setActionbarTitle(titie);
        actionBarInfo.setTitle("确定");

        actionBarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                // The tracking event is sent on every tap, before the input is checked.
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1059", "hb_queding");
                String couponNo = edt_red_package_num.getText().toString();
                // An empty number gets a prompt instead of a request.
                if (!TextUtils.isEmpty(couponNo)) {
                    bindRedPackage(couponNo);
                } else {
                    UiKit.showToast("请输入红包券号", AddRedPackageActivity.this);
                }
            }
        });
        actionBarView.setSingleActionbarItem(actionBarInfo);

        // Sets the initial state from whatever the field already holds; an empty field at launch
        // gives length 0 and a disabled item.
        String num = edt_red_package_num.getText().toString();
        double len = num.length();
        changeActionBar(len);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s holds the whole new text, so its length alone decides the state: typing "ab" gives
            // 2 and enables the item, deleting back to "" gives 0 and disables it.
            String numStr = s.toString();
            double len = numStr.length();
            changeActionBar(len);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only whether len is above zero matters: a positive length picks main_green and makes the
     * item clickable, 0 picks main_green_40 and makes it unclickable. It relies on actionBarView,
     * which initActionBar creates.
     */
    private void changeActionBar(double len) {
        actionBarView.getSingleMenuItem().setTitleColor(len > 0 ? R.color.main_green : R.color.main_green_40);
        actionBarView.getSingleMenuItem().setClickable(len > 0);
    }

    private void bindRedPackage(String couponNo) {
        BindRedPackageReqBody reqBody = new BindRedPackageReqBody();
        reqBody.couponNo = couponNo;
        // When the cache has no member id, memberId is left unset and the request goes without it.
        if (!TextUtils.isEmpty(MemoryCache.Instance.getMemberId())) {
            reqBody.memberId = MemoryCache.Instance.getMemberId();
        }

        WebService webService = new WebService(RedPacParameter.BIND_RED_PACKAGE);
        Requester bindRequest = RequesterFactory.create(this, webService, reqBody);
        DialogConfig dialogConfig = new DialogConfig.Builder().build();
        sendRequestWithDialog(bindRequest, dialogConfig, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                UiKit.showToast("绑定成功", AddRedPackageActivity.this);
                Intent intent = new Intent();
                // The intent carries no data; the caller learns of the bind only through the
                // result code.
                setResult(ADD_RED_PACKAGE_RESULT_CODE, intent);
                AddRedPackageActivity.this.finish();
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business errors and transport errors both show the same retry message and keep
                // the activity open.
                UiKit.showToast("红包券号错误，请重新输入", AddRedPackageActivity.this);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                UiKit.showToast("红包券号错误，请重新输入", AddRedPackageActivity.this);
            }
        });
    }
}
