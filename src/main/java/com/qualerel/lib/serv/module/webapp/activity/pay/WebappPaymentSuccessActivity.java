/*
 * Shows the payment-success page for an order paid through the web app, and fills the base success
 * page from one order-info object. startActivity puts that object into the launch intent, and
 * initFromBundle reads it back into mOrderInfo. Every other override reads mOrderInfo, so each one
 * needs it to have been stored first. The order info supplies the header texts, where the back key
 * and the left button lead, and the fields of the recommendation request.
 */
package com.qualerel.lib.serv.module.webapp.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.payment.paysuccess.BasePaySuccessActivity;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessShareInfo;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessUIConfig;
import com.qualerel.lib.serv.module.recommend.entity.reqbody.GetRecUrlReqBody;
import com.qualerel.lib.serv.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;

public class WebappPaymentSuccessActivity extends BasePaySuccessActivity {

    /**
     * Extra key that carries the serialized order info from startActivity to initFromBundle.
     */
    private static final String EXTRA_PAYMENT_INFO = "payment_info";
    private PayPlatformOrderInfoObject mOrderInfo;

    public static void startActivity(Activity fromActivity, PayPlatformOrderInfoObject orderInfo) {
        Intent intent = new Intent(fromActivity, WebappPaymentSuccessActivity.class);
        intent.putExtra(EXTRA_PAYMENT_INFO, orderInfo);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void initFromBundle(Intent intent) {
        super.initFromBundle(intent);
        // Reads from getIntent(), not from the intent passed in, and the cast needs the extra to
        // be a PayPlatformOrderInfoObject.
        mOrderInfo = (PayPlatformOrderInfoObject) getIntent().getSerializableExtra(EXTRA_PAYMENT_INFO);
    }

    @Override
    public void onBackPressed() {
        // Back records an event tagged with the project, opens the order list when logged in or
        // the personal home page otherwise, and then closes this page.
        setUmengEvent("fanhui", mOrderInfo.projectTag);
        if (MemoryCache.Instance.isLogin()) {
            URLPaserUtils.parseURL(mActivity, "http://mobile.example/internal/mine/orders/?subtype=all");
        } else {
            URLPaserUtils.parseURL(mActivity, "http://mobile.example/internal/mine/home");
        }
        finish();
    }

    @Override
    protected PaySuccessUIConfig initUIConfig() {
        PaySuccessUIConfig config = new PaySuccessUIConfig();
        // The right button is hidden, and each text below replaces the config default only when
        // the order gives a non-empty value.
        config.isShowRightBtn = false;
        if (!TextUtils.isEmpty(mOrderInfo.actionBarTitle)) {
            config.actionBarTitle = mOrderInfo.actionBarTitle;
        }

        if (!TextUtils.isEmpty(mOrderInfo.headerTitle)) {
            config.headerTitle = mOrderInfo.headerTitle;
        }

        if (!TextUtils.isEmpty(mOrderInfo.paySuccessTip)) {
            config.headerContent = mOrderInfo.paySuccessTip;
        }

        return config;
    }

    @Override
    protected PaySuccessShareInfo initShareInfo() {
        // This page offers no share info.
        return null;
    }

    @Override
    protected void onLeftBtnClick(View v) {
        setUmengEvent("chakan", mOrderInfo.projectTag);
        // Without a jump URL the button goes to the same login-dependent page as back and
        // finishes. With a jump URL it opens that URL and leaves this page open.
        if (TextUtils.isEmpty(mOrderInfo.sucOrderJumpUrl)) {
            if (MemoryCache.Instance.isLogin()) {
                URLPaserUtils.parseURL(mActivity, "http://mobile.example/internal/mine/orders/?subtype=all");
            } else {
                URLPaserUtils.parseURL(mActivity, "http://mobile.example/internal/mine/home");
            }
            finish();
        } else {
            URLPaserUtils.parseURL(mActivity, mOrderInfo.sucOrderJumpUrl);
        }

    }

    @Override
    protected GetRecUrlReqBody initGetRecUrlReqbody() {
        GetRecUrlReqBody reqBody = new GetRecUrlReqBody();
        reqBody.projectTag = mOrderInfo.projectTag;
        reqBody.resourceId = mOrderInfo.resourceId;
        if (!TextUtils.isEmpty(mOrderInfo.latitude)) {
            reqBody.resourceLat = mOrderInfo.latitude;
        }

        if (!TextUtils.isEmpty(mOrderInfo.longitude)) {
            reqBody.resourceLon = mOrderInfo.longitude;
        }

        // City name wins over city id. For example, an empty name with an id set sends the id as
        // resourceCity, and if both are empty the field stays unset.
        if (!TextUtils.isEmpty(mOrderInfo.cityName)) {
            reqBody.resourceCity = mOrderInfo.cityName;
        } else if (!TextUtils.isEmpty(mOrderInfo.cityId)) {
            reqBody.resourceCity = mOrderInfo.cityId;
        }

        // The rest of the fields are copied as they are, null included.
        reqBody.orderUseDate = mOrderInfo.startTime;
        reqBody.orderId = mOrderInfo.orderId;
        reqBody.orderSerialId = mOrderInfo.orderSerialId;
        reqBody.extendInfo = mOrderInfo.extendInfo;
        return reqBody;
    }
}
