/*
 * Pays through the native Alipay SDK. pay asks the server for a complete order string, then a new
 * thread runs PayTask.pay on it and sends the result string to mHandler. The handler reads
 * resultStatus and posts a PaymentFinishEvent tagged "alisecure" on EventBus. Server-side failures
 * go out as PaymentOrderErrEvent or as a toast instead.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.entity.AliSecurePayResponse;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.entity.Result;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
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

/**
 * 原生支付宝，客户端直接调用支付宝api
 */
public class PaymentNAlipay extends PaymentBase {


	public PaymentNAlipay(BaseActionBarActivity ctx) {
		super(ctx);
		this.activity = ctx;
	}

	/**
	 * Message code shared by the payment thread and the handler's switch.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private BaseActionBarActivity activity;


	/**
	 * Created during construction, so messages from the payment thread are handled on the
	 * constructing thread's looper.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// Result parses the raw SDK string; only its resultStatus is read here.
					Result resultObj = new Result((String) msg.obj);
					String resultStatus = resultObj.resultStatus;

					// resultStatus 为“9000”代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						postEvent(0);
					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							// Shows a toast only; no event is posted for this status.
							Toast.makeText(activity, "支付结果确认中", 0).show();

						} else {
							if (TextUtils.equals(resultStatus, "4000")) {
								// Status "4000" posts state 3 with the status code and an empty
								// description.
								postEvent(3, resultStatus, "");

							} else {
								if (TextUtils.equals(resultStatus, "6001")) {
									// Status "6001" posts state 2; any status not matched in this
									// chain posts nothing.
									postEvent(2);
								}

							}

						}
					}
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * The loading dialog cannot be cancelled. A null body ends the flow with neither a toast nor
	 * an event.
	 */
	public void pay(PaymentReq pReq) {

		final CommunalPaymentWebService paramWebService = new CommunalPaymentWebService(CommunalPaymentParameter.ALISECUREPAY);
		Requester request = RequesterFactory.create(activity, paramWebService, pReq);

		activity.sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).loadingMessage(R.string.payment_paying).build(),
				new IRequestListener() {
					@Override
					public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
						AliSecurePayResponse responseBody = jsonResponse.getResponseContent(AliSecurePayResponse.class).getBody();
						if (responseBody != null) {
							PaySuccessView.cacheData(responseBody.actualAmount);

							// 完整的符合支付宝参数规范的订单信息
							final String info = responseBody.content;

							// PayTask.pay returns only when the SDK finishes, so it runs on its
							// own thread and hands its result back through mHandler.
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									// 构造PayTask 对象
									PayTask alipay = new PayTask(activity);
									// 调用支付接口
									String result = alipay.pay(info);
									Message msg = new Message();
									msg.what = SDK_PAY_FLAG;
									msg.obj = result;
									mHandler.sendMessage(msg);
								}
							};

							Thread payThread = new Thread(payRunnable);
							payThread.start();

						}
					}

					@Override
					public void onCanceled(CancelInfo cancelInfo) {
					}

					@Override
					public void onBizError(JsonResponse response, RequestInfo requestInfo) {
						// Business errors carry the server's code and description with the tag
						// "alisecure".
						EventBus.getDefault().post(
								new PaymentOrderErrEvent(response.getRspCode(), response.getRspDesc(), "alisecure"));
					}

					@Override
					public void onError(ErrorInfo error, RequestInfo requestInfo) {
						UiKit.showToast(error.getDesc(), activity);
					}

				});
	}

	private void postEvent(int payState) {
		EventBus.getDefault().post(new PaymentFinishEvent(payState, "alisecure"));
	}

	private void postEvent(int payState, String statusCode, String statusDesc) {
		EventBus.getDefault().post(new PaymentFinishEvent(payState, "alisecure", statusCode, statusDesc));
	}

}
