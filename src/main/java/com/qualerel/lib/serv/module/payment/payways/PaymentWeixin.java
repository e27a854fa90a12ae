/*
 * Starts an in-app payment through the IWXAPI SDK for a host activity. pay first checks that the
 * client is installed and that its supported API level meets a minimum. It then sends the
 * PaymentReq to the WEIXINPAY service behind a loading dialog and hands the returned fields to the
 * SDK as a PayReq. Failures show a toast or post a PaymentOrderErrEvent tagged "wx", and the host
 * activity is never finished here.
 */
package com.qualerel.lib.serv.module.payment.payways;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.entity.WeixinPayResponse;
import com.qualerel.lib.serv.module.payment.event.PaymentOrderErrEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

public class PaymentWeixin extends PaymentBase{

	/**
	 * Kept as BaseActionBarActivity because sendRequestWithDialog is called on that type.
	 */
	private BaseActionBarActivity activity;

	public PaymentWeixin(BaseActionBarActivity act) {
		super(act);
		this.activity = act;
	}

	public void pay(PaymentReq req) {
		// This instance is used only for the install and version checks; the payment itself uses a
		// second instance built from the server's appId.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID");
		boolean isWXAppInstalledAndSupported = api.isWXAppInstalled();
		if (!isWXAppInstalledAndSupported) {
			UiKit.showToast("未安装微信客户端", activity);
			// Returns before any request, so no event or dialog follows a missing client.
			return;
		}

		// 微信支付所需的最低 SDK 版本
		boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
		if (isPaySupported) {
			CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.WEIXINPAY);
			Requester request = RequesterFactory.create(activity, webService, req);
			IRequestListener listener = new IRequestListener() {

				@Override
				public void onSuccess(JsonResponse jsonResponse,
						RequestInfo requestInfo) {

					// The body is read through getResponseContent, not getResponseBody as in the
					// WAP flow. A null body only shows a toast and posts no error event.
					WeixinPayResponse resBody = jsonResponse
							.getResponseContent(WeixinPayResponse.class).getBody();

					if (resBody == null) {
						UiKit.showToast("没有拿到支付信息", activity);
					} else {
						PaySuccessView.cacheData(resBody.actualAmount);

						String appId = resBody.appId;
						String partnerId = resBody.partnerId;
						String prepayId = resBody.prepayId;
						String nonceStr = resBody.nonceStr;
						String sign = resBody.sign;
						String timeStamp = resBody.timeStamp;
						String packageValue = resBody.packageValue;
						// Registers the server-supplied appId on the new instance before sendReq
						// uses it.
						IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
						api.registerApp(appId);
						// Every PayReq field is copied as received from the server; none is
						// computed on the device.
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

				@Override
				public void onCanceled(CancelInfo cancelInfo) {
				}

				@Override
				public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
					// Only posts the event without a toast, so the user sees the error only if a
					// subscriber shows it.
					EventBus.getDefault().post(
							new PaymentOrderErrEvent(jsonResponse.getRspCode(),
									jsonResponse.getRspDesc(), "wx"));
				}

				@Override
				public void onError(ErrorInfo err, RequestInfo requestInfo) {
					UiKit.showToast(err.getDesc(), activity);
				}
			};

			// Unlike the WAP flow's dialog config, this one is built with cancelable(false).
			DialogConfig configRequestPay = new DialogConfig.Builder()
					.cancelable(false)
					.loadingMessage(R.string.payment_paying)
					.build();
			activity.sendRequestWithDialog(request, configRequestPay, listener);
		} else {
			// Reached when the reported API level is below the minimum, after the install check
			// passed.
			UiKit.showToast("您的微信版本不支持支付，请升级至最新版本", activity);
		}
	}
}
