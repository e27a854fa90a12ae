/*
 * Runs a Lianlian payment in two stages: normalPay or favoriteCardPay copies the shared order
 * fields from a PaymentReq into a LianLianPayReq and hands it to pay, which asks the server for
 * payment content behind a loading dialog. On success that content goes to
 * MobileSecurePayerLianlian together with mHandler, and the handler maps the returned codes to
 * PaymentFinishEvent states posted on EventBus under the tag "ll". On a paid result it also stores
 * the card's last four digits in shared preferences. The request sent by pay and the card number
 * from normalPay stay in fields so the handler can read them later.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.payment.PayTrack;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.entity.LianLianPayReq;
import com.qualerel.lib.serv.module.payment.entity.LianLianPayResponse;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.event.PaymentOrderErrEvent;
import com.qualerel.lib.serv.module.payment.lianlianutil.BaseHelperLianlian;
import com.qualerel.lib.serv.module.payment.lianlianutil.MobileSecurePayerLianlian;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PaymentLianlian extends PaymentBase {

	private BaseActionBarActivity activity;
	/**
	 * Plain card number from the last normalPay. On success the handler saves its last four
	 * digits, and falls back to the request's lastFourNo when this is empty.
	 */
	private String cardNo;
	private PaymentReq paymentReq;
	/**
	 * Request last sent by pay. The success callback reads projectTag from it, and the handler
	 * reads lastFourNo from it.
	 */
	private LianLianPayReq mLianLianPayReq;

	public PaymentLianlian(BaseActionBarActivity ctx) {
		super(ctx);
		this.activity = ctx;
	}

	/**
	 * Created while the fields initialise, so it binds to the looper of the thread that constructs
	 * this object, and results sent to it are handled there.
	 */
	private Handler mHandler = createHandler();


	/**
	 * Pays with a card number typed in by the user. isUseReserve is "0", and the number goes into
	 * the request only in Crypto-encrypted, Base64-encoded form, while the plain value is kept in
	 * cardNo.
	 */
	public void normalPay(PaymentReq mPaymentReq, String cardNoStr) {
		paymentReq = mPaymentReq;
		// This local shadows the field of the same name; the field is assigned only when pay runs.
		LianLianPayReq mLianLianPayReq = new LianLianPayReq();
		mLianLianPayReq.memberId = mPaymentReq.memberId;
		mLianLianPayReq.mobile = mPaymentReq.mobile;
		mLianLianPayReq.batchOrderId = mPaymentReq.batchOrderId;
		mLianLianPayReq.orderId = mPaymentReq.orderId;
		mLianLianPayReq.orderSerialId = mPaymentReq.orderSerialId;
		mLianLianPayReq.projectTag = mPaymentReq.projectTag;
		mLianLianPayReq.totalAmount = mPaymentReq.totalAmount;
		mLianLianPayReq.goodsName = mPaymentReq.goodsName;
		mLianLianPayReq.goodsDesc = mPaymentReq.goodsDesc;
		mLianLianPayReq.payInfo = mPaymentReq.payInfo;

		mLianLianPayReq.isUseReserve = "0";
		mLianLianPayReq.cardNo = new String(Base64.encode(Crypto.encrypt(cardNoStr)));

		mLianLianPayReq.orderIdList = mPaymentReq.orderIdList;
		mLianLianPayReq.serialIdList = mPaymentReq.serialIdList;
		// Stored so the handler's success branch can save the suffix; for example
		// "6222000011112222" gives "2222".
		this.cardNo = cardNoStr;
		pay(mLianLianPayReq);
	}

	/**
	 * Pays with a saved card. isUseReserve is "1", and the card is identified by noAgree, payType,
	 * lastFourNo and lianBankName instead of a number; cardNo keeps whatever value it already had.
	 */
	public void favoriteCardPay(PaymentReq mPaymentReq, String noAgreeStr, String payTypeStr, String lastFourNoStr,
	                            String bankNameStr) {
		paymentReq = mPaymentReq;
		LianLianPayReq mLianLianPayReq = new LianLianPayReq();
		mLianLianPayReq.memberId = mPaymentReq.memberId;
		mLianLianPayReq.mobile = mPaymentReq.mobile;
		mLianLianPayReq.batchOrderId = mPaymentReq.batchOrderId;
		mLianLianPayReq.orderId = mPaymentReq.orderId;
		mLianLianPayReq.orderSerialId = mPaymentReq.orderSerialId;
		mLianLianPayReq.projectTag = mPaymentReq.projectTag;
		mLianLianPayReq.totalAmount = mPaymentReq.totalAmount;
		mLianLianPayReq.goodsName = mPaymentReq.goodsName;
		mLianLianPayReq.goodsDesc = mPaymentReq.goodsDesc;
		mLianLianPayReq.payInfo = mPaymentReq.payInfo;
		mLianLianPayReq.isUseReserve = "1";
		mLianLianPayReq.noAgree = noAgreeStr;
		mLianLianPayReq.payType = payTypeStr;
		mLianLianPayReq.lastFourNo = lastFourNoStr;
		mLianLianPayReq.orderIdList = mPaymentReq.orderIdList;
		mLianLianPayReq.serialIdList = mPaymentReq.serialIdList;
		mLianLianPayReq.lianBankName = bankNameStr;
		pay(mLianLianPayReq);

	}

	/**
	 * 缓存支付成功页展示的金额与活动信息
	 */
	private void cacheSuccessInfo(LianLianPayResponse response) {
		// Runs before the SDK starts, so the success view already holds these server values when a
		// success event arrives.
		PaySuccessView.cacheData(response.money_order, response.bearAmount, response.activityName, "", "");
	}

	/**
	 * Only onSuccess with a non-null body reaches the SDK. A business error posts
	 * PaymentOrderErrEvent, a transport error shows a toast, and a null body or a cancel posts no
	 * event.
	 */
	private void pay(LianLianPayReq pReq) {
		mLianLianPayReq = pReq;
		CommunalPaymentWebService paramWebService = new CommunalPaymentWebService(CommunalPaymentParameter.LIANLIANPAY);
		Requester request = RequesterFactory.create(activity, paramWebService, mLianLianPayReq);
		activity.sendRequestWithDialog(request, new DialogConfig.Builder().loadingMessage(R.string.payment_paying).build(), new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse responseInfo, RequestInfo requestInfo) {
				LianLianPayResponse resBody = responseInfo.getResponseContent(LianLianPayResponse.class).getBody();

				if (resBody == null) {
					UiKit.showToast("没有拿到支付信息", activity);
				} else {

					cacheSuccessInfo(resBody);

					// The tracking event fires only when bank_code and pay_type both equal these
					// exact strings.
					if ("03090000".equals(resBody.bank_code) && "3".equals(resBody.pay_type)) {
						Track.getInstance(activity)
								.sendCommonEvent(activity, "a_1053", "hd_xingye_" + mLianLianPayReq.projectTag);
					}

					// The tag is "ll|" plus the server's pay type, so pay type "3" gives "ll|3".
					PayTrack.trackPay(activity,"ll|" + resBody.getPay_type(), paymentReq);

					// The whole response is serialised back to JSON and passed with mHandler and
					// the value 1, which is the only message code the handler acts on.
					String content4Pay = BaseHelperLianlian.toJSONString(resBody);
					MobileSecurePayerLianlian msp = new MobileSecurePayerLianlian();
					msp.pay(content4Pay, mHandler, 1, activity, false);
				}
			}

			@Override
			public void onCanceled(CancelInfo arg0) {
			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo requestInfo) {
				EventBus.getDefault().post(
						new PaymentOrderErrEvent(response.getRspCode(), response.getRspDesc(), "ll"));
			}

			@Override
			public void onError(ErrorInfo error, RequestInfo requestInfo) {
				UiKit.showToast(error.getDesc(), activity);
			}
		})
		;
	}

	private void postEvent(int payState) {
		EventBus.getDefault().post(new PaymentFinishEvent(payState, "ll"));
	}

	private void postEvent(int payState, String statusCode, String statusDesc) {
		EventBus.getDefault().post(new PaymentFinishEvent(payState, "ll", statusCode, statusDesc));
	}

	/**
	 * Parses the result string as JSON and reads ret_code and ret_msg. "0000" with result_pay
	 * SUCCESS posts state 0, and "0000" with any other result_pay shows a dialog with the message
	 * and code. "2008" posts state 1 only when result_pay is PROCESSING, "1006" posts state 2, and
	 * any other code posts state 3 carrying the code and message.
	 */
	private Handler createHandler() {
		Handler localHandler = new Handler() {
			public void handleMessage(Message msg) {
				// The cast runs before the switch, so msg.obj must be a String for every message
				// this handler receives.
				String strRet = (String) msg.obj;
				switch (msg.what) {
					case 1:
						JSONObject objContent = BaseHelperLianlian.string2JSON(strRet);
						String retCode = objContent.optString("ret_code");
						String retMsg = objContent.optString("ret_msg");

					/*
					 * 支付成功，商户处理后同步返回给客户端
					 */

						if ("0000".equals(retCode)) {

							String resulPay = objContent.optString("result_pay");
							if ("SUCCESS".equalsIgnoreCase(resulPay)) {
								postEvent(0);

								String fourNo;
								if (!TextUtils.isEmpty(cardNo)) {
									// Requires cardNo to have at least four characters; substring
									// keeps only the last four.
									fourNo = cardNo.substring(cardNo.length() - 4);
								} else {
									fourNo = mLianLianPayReq.lastFourNo;
								}
								SharedPreferencesUtils.getInstance().putString("pay_last_lianlian_no", fourNo);
								SharedPreferencesUtils.getInstance().commitValue();
								LogCat.i("lianlian success", "提示 " + "支付成功，交易状态码：" + retCode);
							} else {
								// This branch posts no PaymentFinishEvent, so listeners receive no
								// finish state.
								PayHelper.showPromptDialog(activity, retMsg + "，交易状态码:" + retCode);
							}

							/*
							 * 处理中，请查询订单状态
							 */
						} else if ("2008".equals(retCode)) {
							String resulPay = objContent.optString("result_pay");
							if ("PROCESSING".equalsIgnoreCase(resulPay)) {
								postEvent(1);
							}
						} else if ("1006".equals(retCode)) {
							postEvent(2);
						} else {
							postEvent(3, retCode, retMsg);
						}

						break;
				}

				super.handleMessage(msg);
			}
		};

		return localHandler;

	}
}
