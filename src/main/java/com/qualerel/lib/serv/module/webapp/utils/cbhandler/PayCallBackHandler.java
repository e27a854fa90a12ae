/*
 * Runs a payment through the PayTask SDK class on a background thread for a "pay_alipay" call from
 * the page. The SDK's result status is mapped to an EPayResult, and that result is sent back to
 * the page as JSON through cbToH5. The reply goes to whatever call is stored in payAlipayObject
 * when the result arrives. alipayCB(Message) lets results delivered as a Message reach the same
 * mapping.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.module.payment.entity.Result;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.pay.cbdata.PayCreditcardCBData;
import com.qualerel.lib.serv.module.webapp.entity.pay.params.PayCreditcardParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * 支付宝支付
 * 
 */
public class PayCallBackHandler extends ServiceWebappPlugin {
	
	/**
	 * 支付宝
	 */
	private H5CallTObject<PayCreditcardParamsObject> payAlipayObject;
	
	/**
	 * sResult is the code placed in payResult for the page, and sMessage is sent alongside it as
	 * message.
	 */
	public enum EPayResult {
		
		_success("0", "成功"), _error("1", "失败"), _cancel("2", "取消支付"), 
		_errorParam("3", "参数错误"), _payToBeConfirmed("4", "支付结果确认中");
		
		private String sResult;
		private String sMessage;
		
		private EPayResult(String sResult, String sMessage) {
			this.sResult = sResult;
			this.sMessage = sMessage;
		}
		
		public String getResultString() {
			return sResult;
		}
		
		public String getMessage() {
			return sMessage;
		}
		
	}

	public PayCallBackHandler(IWebapp iWebapp) {
		super(iWebapp);
	}
	
	/**
	 * When payOrderInfo is missing the page gets _errorParam. When the call object itself cannot
	 * be parsed, no reply is sent at all.
	 */
	private void pay_alipay(H5CallContent h5CallContent) {
		payAlipayObject = h5CallContent.getH5CallContentObject(PayCreditcardParamsObject.class);
		if (payAlipayObject != null && payAlipayObject.param != null && payAlipayObject.param.payOrderInfo != null) {
			goAlipay(payAlipayObject.param.payOrderInfo.payContent);
		} else if (payAlipayObject != null){
			alipayCBToH5(EPayResult._errorParam);
		}
	}

	/**
	 * pay runs off the UI thread because it waits for the result. Posting to the WebView brings
	 * the result back to the UI thread before the callback is sent.
	 */
	private void goAlipay(final String info) {
		Runnable payRunnable = new Runnable() {
			
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(iWebapp.getWebappActivity());
				// 调用支付接口，获取支付结果
				String result = alipay.pay(info);
				final String resultStatus = new Result(result).resultStatus;
				
				iWebapp.getWebView().post(new Runnable() {
					
					@Override
					public void run() {
						alipayCB(resultStatus);
					}
				});
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public void alipayCB(Message msg) {
		Result resultObj = new Result((String) msg.obj);
		String resultStatus = resultObj.resultStatus;
		alipayCB(resultStatus);
	}
	
	/**
	 * Unknown non-empty status codes are reported as _error. A null or empty status sends no
	 * reply.
	 */
	private void alipayCB(String resultStatus) {
		if (TextUtils.equals(resultStatus, "9000")) {// 9000 成功
			alipayCBToH5(EPayResult._success);
		} else if (TextUtils.equals(resultStatus, "8000")) {// 8000 正在处理中
			alipayCBToH5(EPayResult._payToBeConfirmed);
		} else if (TextUtils.equals(resultStatus, "6001")) {// 6001 用户中途取消
			alipayCBToH5(EPayResult._cancel);
		} else if (!TextUtils.isEmpty(resultStatus)) {// 失败
			alipayCBToH5(EPayResult._error);
		}
	}
	
	/**
	 * tagname stays null if the params are missing. The plugin and tag names still come from the
	 * stored call object.
	 */
	private void alipayCBToH5(EPayResult ePayResult) {
		if (payAlipayObject != null) {
			String tagname = null;
			if(payAlipayObject.param != null) {
				tagname = payAlipayObject.param.tagname;
			}
			PayCreditcardCBData cbObj = new PayCreditcardCBData();
			cbObj.payResult = ePayResult.sResult;
			cbObj.message = ePayResult.sMessage;
			String cbStr = JsonHelper.getInstance().toJson(cbObj);
			iWebapp.getWebappCallBackHandler().cbToH5(payAlipayObject.CBPluginName,
					payAlipayObject.CBTagName, tagname, cbStr);
		}
	}

	@Override
	public void subHandler(H5CallContent h5CallContent) {
		if ("pay_alipay".equals(h5CallContent.jsApiName)) {
			pay_alipay(h5CallContent);
		} else {
			super.subHandler(h5CallContent);
		}
	}
}
