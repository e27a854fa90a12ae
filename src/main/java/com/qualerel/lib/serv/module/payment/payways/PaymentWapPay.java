/*
 * Runs a payment inside a WebView. runWapPayActivity starts it for a result, passing a serialized
 * PaymentReq, a title and a pay type in the intent. onCreate copies the request into a
 * WapPayReqBody, sends it to the WAP_PAY service behind a loading dialog, and loads the returned
 * payUrl either as a URL or as inline HTML. The page can end the activity two ways. Navigating to
 * a URL that contains a marker host finishes with RESULT_OK and an empty intent. After each page
 * load, the page HTML goes through the local_obj JavaScript bridge, and a match there returns
 * pay_state true with the pay mark. Request failures post a PaymentOrderErrEvent or show a toast,
 * then finish. Back presses go through a confirmation dialog.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.entity.WapPayReqBody;
import com.qualerel.lib.serv.module.payment.entity.WapPayResponse;
import com.qualerel.lib.serv.module.payment.event.PaymentOrderErrEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

@SuppressLint({ "SetJavaScriptEnabled" })
public class PaymentWapPay extends BaseActionBarActivity {

	// Intent extra keys; PAY_STATE stays public because it is read from the result intent by the
	// caller.
	private static final String TITLE = "title";
	private static final String PAY_DATA = "pay_data";
	private static final String PAY_MARK = "pay_mark";
	public static final String PAY_STATE = "pay_state";
	public static final int REQ_TAG = 1;
	private WebView mPayWebView;
	private PaymentReq mPaymentReq;
	private ProgressBar mPayLoadingProgressBar;
	private String mPayMark;
	// Becomes true only when showSource finds the marker in page source; it is returned by both
	// the bridge and the leave button of the back dialog.
	private boolean pay_state = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_wap_pay);
		// initBundle and initView must both run before pay, which reads mPaymentReq and mPayMark
		// and whose response is loaded into mPayWebView.
		initBundle();
		initView();
		pay();
	}

	private void initBundle() {
		// The request must arrive as a Serializable extra under PAY_DATA, as runWapPayActivity
		// puts it.
		mPaymentReq = (PaymentReq) getIntent().getExtras().getSerializable(PAY_DATA);
		String title = getIntent().getStringExtra(TITLE);
		mPayMark = getIntent().getStringExtra(PAY_MARK);
		setActionBarTitle(title);
	}

	// The paytype argument is stored as PAY_MARK, sent to the server as payTypeId, and echoed back
	// in the result intent.
	public static void runWapPayActivity(Activity from, PaymentReq payreq,
			String title, String paytype, int reqTag) {
		Intent it = new Intent(from, PaymentWapPay.class);
		it.putExtra(PAY_DATA, payreq);
		it.putExtra(TITLE, title);
		it.putExtra(PAY_MARK, paytype);
		from.startActivityForResult(it, reqTag);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initView() {

		mPayLoadingProgressBar = (ProgressBar) findViewById(R.id.progress);
		mPayWebView = (WebView) findViewById(R.id.web_view);

		// 设置Web视图
		WebSettings webSettings = mPayWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置使用够执行JS脚本
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mPayWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// Scripts in the page see InJavaScriptLocalObj as window.local_obj, the name the script
		// injected in onPageFinished calls.
		mPayWebView.addJavascriptInterface(new InJavaScriptLocalObj(),"local_obj");

		mPayWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				Log.e("Pay url = ", "" + url);
				if (url.contains("app.travelpay.example")) {
					Intent it = new Intent();
					setResult(RESULT_OK, it);
					finish();
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 把页面源码交给 local_obj.showSource 判断支付结果
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});
		
		mPayWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only 100 hides the bar, and any lower value shows it again. For example, a
				// redirect reporting 10 after a finished page makes it visible with progress 10.
				if (newProgress == 100) {
					mPayLoadingProgressBar.setVisibility(View.GONE);
				} else {
					mPayLoadingProgressBar.setProgress(newProgress);
					mPayLoadingProgressBar.setVisibility(View.VISIBLE);
				}
			}


		});
	}

	protected void pay() {
		// Without a PaymentReq no request is sent and the page stays empty.
		if (mPaymentReq != null) {

			WapPayReqBody req = new WapPayReqBody();
			req.batchId = mPaymentReq.batchOrderId;
			req.goodsDesc = mPaymentReq.goodsDesc;
			req.goodsName = mPaymentReq.goodsName;
			req.memberId = mPaymentReq.memberId;
			req.mobile = mPaymentReq.mobile;
			req.orderId = mPaymentReq.orderId;
			req.orderIdList = mPaymentReq.orderIdList;
			req.orderSerialId = mPaymentReq.orderSerialId;
			req.payInfo = mPaymentReq.payInfo;
			// The pay type comes from the intent's pay mark, not from the PaymentReq.
			req.payTypeId = mPayMark;
			req.projectTag = mPaymentReq.projectTag;
			req.serialIdList = mPaymentReq.serialIdList;
			req.totalAmount = mPaymentReq.totalAmount;

			CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.WAP_PAY);
			Requester request = RequesterFactory.create(mActivity, webService, req);

			IRequestListener listener = new IRequestListener() {

				@Override
				public void onSuccess(JsonResponse jsonResponse,
						RequestInfo requestInfo) {
					WapPayResponse wapPayResponse = jsonResponse
							.getResponseBody(WapPayResponse.class);
					// When the body is null the activity finishes without calling setResult, so
					// the caller receives Android's default RESULT_CANCELED.
					if (wapPayResponse != null) {
						// Caches the amount for PaySuccessView before the payment page loads.
						PaySuccessView.cacheData(wapPayResponse.actualAmount);
						wapPay(wapPayResponse);
					} else {
						finish();
					}
				}

				@Override
				public void onCanceled(CancelInfo cancelInfo) {

				}

				@Override
				public void onBizError(JsonResponse jsonResponse,
						RequestInfo requestInfo) {
					// The "wap" tag tells event subscribers that the error came from this flow.
					EventBus.getDefault().post(new PaymentOrderErrEvent(
							jsonResponse.getRspCode(),
							jsonResponse.getRspDesc(), "wap"));
					finish();
				}

				@Override
				public void onError(ErrorInfo err, RequestInfo requestInfo) {
					UiKit.showToast(err.getDesc(), mActivity);
					finish();
				}
			};

			DialogConfig configWapRequestPay = new DialogConfig.Builder()
					.loadingMessage(R.string.payment_paying).build();
			sendRequestWithDialog(request, configWapRequestPay, listener);
		}
	}

	/**
	 * 根据支付类型加载url或者html
	 *
	 * @param wapPayResponse
	 */
	protected void wapPay(WapPayResponse wapPayResponse) {
		// urlType "1" loads payUrl as an address, and "2" treats payUrl as HTML markup with no
		// base URL. Any other value, null included, falls back to loading it as an address.
		if ("1".equals(wapPayResponse.urlType)) {

			mPayWebView.loadUrl(wapPayResponse.payUrl);

		} else if ("2".equals(wapPayResponse.urlType)) {

			mPayWebView.loadDataWithBaseURL(null, wapPayResponse.payUrl, "text/html", "utf-8", null);
		} else {
			mPayWebView.loadUrl(wapPayResponse.payUrl);
		}

	}

	@Override
	public void onBackPressed() {
		CommonShowInfoDialog cinfoDialog = new CommonShowInfoDialog(
				PaymentWapPay.this, new CommonShowInfoDialogListener() {
					public void refreshUI(String sType) {
						// The left button ("继续支付") takes no action. The right button ("离开")
						// returns RESULT_OK with the current pay_state, which is false unless
						// showSource has already matched.
						if (sType.equals("BTN_LEFT")) {
						} else if (sType.equals("BTN_RIGHT")) {
							Intent it = new Intent();
							it.putExtra(PAY_STATE, pay_state);
							it.putExtra(PAY_MARK, mPayMark);
							setResult(RESULT_OK, it);
							finish();
						}
					}
				},
                0,
                "您确定要离开支付页面吗？",
                "继续支付", "离开");
		cinfoDialog.showdialog();

	}


	// Its methods are called from page JavaScript, so only those annotated with
	// JavascriptInterface are reachable.
	final class InJavaScriptLocalObj {

		@JavascriptInterface
		public void showSource(String html) {
			// Looks for the marker with its http scheme in the page source. On a match pay_state
			// is set before being put into the result, so the caller sees true.
			if (html.contains("http://app.travelpay.example")) {
				pay_state = true;
				Intent it = new Intent();
				it.putExtra(PAY_STATE, pay_state);
				it.putExtra(PAY_MARK, mPayMark);
				setResult(RESULT_OK, it);
				finish();
			}
		}

	}
}
