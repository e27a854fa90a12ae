/*
 * Adds payment through the WeChat SDK to the base web view activity. startPay routes the WEIXIN
 * platform to startWeiXinPay, which asks a server for prepay parameters. When they arrive, it
 * registers the app with the SDK, stores this screen's pay tag in PaymentConfig and sends a
 * PayReq. A new intent is forwarded to the webapp plugin layer as a wx_onNewIntent call when this
 * activity is an IWebapp. onDestroy unregisters the SDK and clears the tag.
 */
package com.qualerel.diary.web;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.qualerel.diary.R;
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

/**
 * 用来支付项目，从微信回调回来时进行后续操作、同时进行页面更新
 */
public class PayWebViewActivity extends BaseWebViewActivity implements IWebViewPay  {

	/**
	 * Latest prepay response from the server, also copied into the static
	 * WebappCache.wxPayresBody.
	 */
	private WeixinPaymentResBody wxPayresBody;
	/**
	 * Null until a payment response arrives and again after onDestroy; onDestroy uses this to
	 * decide whether to clean up.
	 */
	private IWXAPI api;
	@Override
	public void startPay(WebPayPlatform payPlatform, String projectId,
			String orderSerialId) {
		// Only WEIXIN is handled; any other platform leaves this method without doing anything.
		switch (payPlatform) {
		case WEIXIN:
			//微信支付
			startWeiXinPay(projectId,orderSerialId);
			break;
		}	
	}
	
	
	/**
	 * 开始微信支付
	 * @param projectId  项目ID
	 * @param orderSerialId  流水号
	 */
	public void startWeiXinPay(String projectId,String orderSerialId){
		WeixinPaymentReqBody weixin = new WeixinPaymentReqBody();
		weixin.orderSerialId = orderSerialId;
		weixin.projectId = projectId;
		// memberId is sent only when the cached member id is non-empty.
		if (!TextUtils.isEmpty(MemoryCache.Instance.getMemberId())) {
			weixin.memberId = MemoryCache.Instance.getMemberId();
		}
		WebService webSerivce = new WebService(WebappParameter.WEIXIN_PAYMENT);
		Requester request = RequesterFactory.create(mActivity, webSerivce, weixin);

		// Shows a cancelable loading dialog while the order request runs.
		sendRequestWithDialog(request,
				new DialogConfig.Builder().cancelable(true).loadingMessage(R.string.webapp_loading_order_weixin).build(),
				new IRequestListener() {

					@Override
					public void onSuccess(JsonResponse response, RequestInfo requestinfo) {
						// A null response, content or body at any level ends the callback
						// silently, with no toast.
						if (response != null) {
							ResponseContent<WeixinPaymentResBody> de = response
									.getResponseContent(WeixinPaymentResBody.class);
							if (de != null) {
								wxPayresBody = de.getBody();
								// The cache is written before the null check, so it can hold null.
								WebappCache.wxPayresBody = wxPayresBody;
								if (wxPayresBody != null) {
									// The server fields go unchanged into PayReq. Each successful
									// response creates and registers a new SDK instance, replacing
									// any earlier one held in api.
									String appId = wxPayresBody.appId;
									String partnerId = wxPayresBody.partnerId;
									String prepayId = wxPayresBody.prepayId;
									String nonceStr = wxPayresBody.nonceStr;
									String sign = wxPayresBody.sign;
									String timeStamp = wxPayresBody.timeStamp;
									String packageValue = wxPayresBody.packageValue;
									
									// 注册微信
									api = WXAPIFactory.createWXAPI(PayWebViewActivity.this, appId);
									// 将该app注册到微信
									api.registerApp(appId);
									// The tag is set in the global PaymentConfig before the
									// request is sent; onDestroy resets it to an empty string.
									PaymentConfig.weixinTag = getPayTag();
									
									PayReq req = new PayReq();
									req.appId = appId;
									req.partnerId = partnerId;
									req.prepayId = prepayId;
									req.nonceStr = nonceStr;
									req.timeStamp = timeStamp;
									req.packageValue = packageValue;
									req.sign = sign;
									api.sendReq(req);
								}
							}
						}

					}

					@Override
					public void onError(ErrorInfo errorinfo, RequestInfo requestinfo) {
						// Network errors and business errors each show the server's description as
						// a toast; a cancel shows nothing.
						UiKit.showToast(errorinfo.getDesc(), mActivity);
					}

					@Override
					public void onCanceled(CancelInfo cancelinfo) {
					}

					@Override
					public void onBizError(JsonResponse bizError, RequestInfo requestinfo) {
						UiKit.showToast(bizError.getRspDesc(), mActivity);
					}
				});
	}
	
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null && this instanceof IWebapp){
			//处理微信支付回调回来后页面更新
			H5CallContent h5CallContent = new H5CallContent();
			// This API name identifies the call to the plugin layer, which receives the new intent
			// as it came in.
			h5CallContent.jsApiName = "wx_onNewIntent";
			WebappPluginFactory.callIActivityImpl(intent, (IWebapp) this, h5CallContent);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Cleanup runs only if a payment got as far as creating the SDK instance; otherwise the
		// global tag is left as it was.
		if(api!=null ){
			api.unregisterApp();
			api = null;
			PaymentConfig.weixinTag = "";
		}
		
		super.onDestroy();
	}


	/**
	 * 获取微信回调的Tag
	 */
	@Override
	public String getPayTag(){
		// Fixed tag for this screen, stored in PaymentConfig.weixinTag when a payment starts.
		return "paywebview";
	}
}
