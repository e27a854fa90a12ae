/*
 * Pays through mobile QQ. pay asks the server for payment data and, when the body is non-null,
 * caches the amount and calls qqPay. qqPay checks that QQ is installed and supports the pay API,
 * fills a PayApi from the response and passes it to openApi. Nothing here posts a
 * PaymentFinishEvent: business errors post PaymentOrderErrEvent tagged "qq", and other failures
 * end in a toast or silently.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.content.Context;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.entity.QQPayResponse;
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

public class PaymentQQ extends PaymentBase {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Created once in the constructor from the activity and QQ_APP_ID; qqPay uses it both for the
	 * checks and to launch the payment.
	 */
	private IOpenApi openApi;
	private BaseActionBarActivity activity;

	/**
	 * The context must be a BaseActionBarActivity, because it is cast without a check.
	 */
	public PaymentQQ(Context ctx) {
		super(ctx);
		activity = (BaseActionBarActivity) ctx;
		openApi = OpenApiFactory.getInstance(activity, QQ_APP_ID);
	}

	public void pay(PaymentReq pReq) {


		CommunalPaymentWebService paramWebService = new CommunalPaymentWebService(CommunalPaymentParameter.QQPAY);
		Requester request = RequesterFactory.create(activity, paramWebService, pReq);

		activity.sendRequestWithDialog(request, new DialogConfig.Builder().loadingMessage(R.string.payment_paying).build(),
				new IRequestListener() {
					@Override
					public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

						// A null body ends the flow with no toast or event.
						QQPayResponse qqPayResponse = jsonResponse.getResponseBody(QQPayResponse.class);

						if (qqPayResponse != null) {
							PaySuccessView.cacheData(qqPayResponse.actualAmount);
							qqPay(qqPayResponse);
						}
					}

					@Override
					public void onCanceled(CancelInfo cancelInfo) {

					}

					@Override
					public void onBizError(JsonResponse response, RequestInfo requestInfo) {
						EventBus.getDefault().post(
								new PaymentOrderErrEvent(response.getRspCode(), response.getRspDesc(), "qq"));
					}

					@Override
					public void onError(ErrorInfo error, RequestInfo requestInfo) {
						UiKit.showToast(error.getDesc(), activity);

					}
				});
	}

	private void qqPay(QQPayResponse qqPayResponse) {
		// 判断手Q是否安装及是否支持支付api
		boolean isInstalled = openApi.isMobileQQInstalled();
		// Each failed check shows a toast and returns before any PayApi is built.
		if (!isInstalled) {
			UiKit.showToast("很抱歉，当前手机未安装QQ", activity);
			return;
		}
		boolean isSupported = openApi.isMobileQQSupportApi("pay");
		if (!isSupported) {
			UiKit.showToast(
					"很抱歉，当前手机QQ版本在此Android版本上不支持支付调用", activity);
			return;
		}
		// 用PayApi封装请求参数
		PayApi api = new PayApi();
		api.appId = qqPayResponse.appId;
		api.serialNumber = qqPayResponse.serialId;
		// The callback scheme is "qwallet" followed by the local QQ_APP_ID, while appId comes from
		// the server response.
		api.callbackScheme = "qwallet" + QQ_APP_ID;
		api.tokenId = qqPayResponse.payUrl;
		api.pubAcc = "";
		api.pubAccHint = "";
		api.nonce = qqPayResponse.nonce;
		// timeStamp arrives as a string and must hold a decimal long; otherwise parseLong throws
		// NumberFormatException.
		api.timeStamp = Long.parseLong(qqPayResponse.timeStamp);
		api.bargainorId = qqPayResponse.merchantId;
		api.sig = qqPayResponse.sig;
		api.sigType = qqPayResponse.sigType;
		// When checkParams fails, the request is dropped without any message to the user.
		boolean isParamValidate = api.checkParams();
		if (isParamValidate) {
			openApi.execApi(api);
		}
	}

}
