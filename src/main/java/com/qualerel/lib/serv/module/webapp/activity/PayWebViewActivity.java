/*
 * Web-view activity that starts a WeChat payment for a project and an order. startPay sends only
 * the WEIXIN platform on to startWeiXinPay. That method posts the ids and the current member id to
 * the WEIXIN_PAYMENT service, showing a cancelable loading dialog. On success it stores the
 * response here and in WebappCache and registers a WeChat API object with the returned app id. It
 * then records this activity's pay tag in PaymentConfig and sends a PayReq built from the
 * response. onNewIntent hands incoming intents to the plugin layer, and onDestroy unregisters the
 * API and clears the pay tag.
 */
package com.qualerel.lib.serv.module.webapp.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.web.BaseWebViewActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.PaymentConfig;
import com.qualerel.lib.serv.module.webapp.WebappCache;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.http.reqbody.WeixinPaymentReqBody;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.WeixinPaymentResBody;
import com.qualerel.lib.serv.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.lib.serv.module.webapp.plugin.WebappPluginFactory;
import com.qualerel.lib.serv.module.webapp.plugin.pay.IWebViewPay;
import com.qualerel.lib.serv.module.webapp.plugin.pay.WebPayPlatform;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

public class PayWebViewActivity extends BaseWebViewActivity implements IWebViewPay {

    /**
     * Null until the first successful order response; onDestroy uses this to decide whether to
     * unregister and clear the pay tag.
     */
    private IWXAPI api;
    private WeixinPaymentResBody wxPayresBody;

    /**
     * 启动支付
     */
    @Override
    public void startPay(WebPayPlatform payPlatform, final String projectId, final String orderSerialId) {
        // Any platform other than WEIXIN reaches default and does nothing.
        switch (payPlatform) {
            case WEIXIN:
                startWeiXinPay(projectId, orderSerialId);
                break;
            default:
                break;
        }
    }

    public void startWeiXinPay(String projectId, String orderSerialId) {
        WeixinPaymentReqBody weixin = new WeixinPaymentReqBody();
        weixin.orderSerialId = orderSerialId;
        weixin.projectId = projectId;
        // memberId is set only when the cache holds a non-empty id; otherwise the request body
        // keeps its default value.
        if (!TextUtils.isEmpty(MemoryCache.Instance.getMemberId())) {
            weixin.memberId = MemoryCache.Instance.getMemberId();
        }
        WebService webSerivce = new WebService(WebappParameter.WEIXIN_PAYMENT);
        Requester request = RequesterFactory.create(mActivity, webSerivce, weixin);
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true)
                .loadingMessage(R.string.webapp_loading_order_weixin).build(), new IRequestListener() {

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Each null check ends with nothing shown: no response, no content or no body
                // means no payment request and no message.
                if (jsonResponse != null) {
                    ResponseContent<WeixinPaymentResBody> de = jsonResponse
                            .getResponseContent(WeixinPaymentResBody.class);
                    if (de != null) {

                        wxPayresBody = de.getBody();
                        // Copied to WebappCache even when it is null, so the shared field always
                        // holds the latest body.
                        WebappCache.wxPayresBody = wxPayresBody;
                        if (wxPayresBody != null) {
                            String appId = wxPayresBody.appId;
                            String partnerId = wxPayresBody.partnerId;
                            String prepayId = wxPayresBody.prepayId;
                            String nonceStr = wxPayresBody.nonceStr;
                            String sign = wxPayresBody.sign;
                            String timeStamp = wxPayresBody.timeStamp;
                            String packageValue = wxPayresBody.packageValue;

                            // The API object is created and registered with the app id from the
                            // response, the same id placed in the request below.
                            api = WXAPIFactory.createWXAPI(PayWebViewActivity.this, appId);
                            api.registerApp(appId);
                            // The tag is set before sendReq, and onDestroy resets it to an empty
                            // string.
                            PaymentConfig.weixinTag = PayWebViewActivity.this.getPayTag();
                            PayReq req = new PayReq();
                            req.appId = appId;
                            req.partnerId = partnerId;
                            req.prepayId = prepayId;
                            req.nonceStr = nonceStr;
                            req.timeStamp = timeStamp;
                            req.packageValue = packageValue;
                            req.sign = sign;
                            // Each PayReq field is copied one to one from the response body; no
                            // field is computed here.
                            api.sendReq(req);
                        }
                    }
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // A business error shows the response's description as a toast; a transport error
                // below shows the error's description.
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                UiKit.showToast(err.getDesc(), mActivity);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        if (data != null) {
            // The intent is passed on only when this activity is an IWebapp, together with a new
            // H5CallContent whose jsApiName is wx_onNewIntent.
            if (this instanceof IWebapp) {
                H5CallContent h5CallContent = new H5CallContent();
                h5CallContent.jsApiName = "wx_onNewIntent";
                WebappPluginFactory.callIActivityImpl(data, (IWebapp) this, h5CallContent);
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Cleanup runs before super.onDestroy, and the tag is cleared only when an API object was
        // created.
        if (api != null) {
            api.unregisterApp();
            api = null;
            PaymentConfig.weixinTag = "";
        }
        super.onDestroy();

    }

    @Override
    public String getPayTag() {
        // Fixed value written to PaymentConfig.weixinTag when a WeChat payment request is sent.
        return "paywebview";
    }

}
