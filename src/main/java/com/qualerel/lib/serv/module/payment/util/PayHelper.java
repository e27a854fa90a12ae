/*
 * Static helpers for the payment screens, with no shared state between them. They store the last
 * chosen pay way in shared preferences, show modal prompt dialogs, and turn a password into an
 * encrypted Base64 string. They also ask the server which bank-card screen to open. That last call
 * sends the member id to the JIN_FU_GET_AB_FLAG service through the activity's dialog-backed
 * request. The returned flag then picks between a caller-supplied activity class and the built-in
 * bank card list.
 */
package com.qualerel.lib.serv.module.payment.util;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.entity.BankCardGetABFlagReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardGetABFlagResBody;
import com.qualerel.lib.serv.module.payment.payways.bankcard.PaymentBankCardListActivity;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class PayHelper {

	/**
	 * Overwrites the single "pay_last_pay_way" entry, so only the most recent id is kept.
	 */
	public static void holdPayWay(String id) {
		SharedPreferencesUtils.getInstance().putString(
				"pay_last_pay_way", id);
		// The put alone only stages the value; this commit is what writes it to storage.
		SharedPreferencesUtils.getInstance().commitValue();
	}

	/**
	 * 提示信息
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showPromptDialog(Activity context, String msg) {
		// Supplies the default button text and delegates to the overload below.
		showPromptDialog(context, msg, "确定");
	}

	public static void showPromptDialog(Activity context, String msg,
			String btnText) {
		// The dialog gets no title and no secondary text; only the message and the button label
		// vary between the overloads.
		CommonShowInfoDialog cancelDialog = new CommonShowInfoDialog(context,
				null, 0, msg, "", btnText);
		cancelDialog.showdialogWithoutClose();
		// Called after showing, this stops the back key from dismissing the prompt, so the button
		// is the only way out.
		cancelDialog.setCancelable(false);
	}

	public static void showPromptDialog(Activity context, String msg,
			int btnTextId) {

		// The button text is looked up from the resource id at once, so btnTextId must be a valid
		// string resource or getString throws.
		CommonShowInfoDialog cancelDialog = new CommonShowInfoDialog(context,
				null, 0, msg, "",
				context.getResources().getString(btnTextId));
		cancelDialog.showdialogWithoutClose();
		cancelDialog.setCancelable(false);
	}

	public static String encrypt(String pwd) {
		try {
			// The encrypted bytes become Base64 and are then turned into a String using the
			// platform default charset.
			pwd = new String(Base64.encode(Crypto.encrypt(pwd)));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in encryption or encoding yields null instead of an exception, so
			// callers must check for null before sending the result.
			return null;
		}
		return pwd;
	}
	
	
	/**
	 * lianlianClass is the activity opened when the server returns flag "0"; it is started with a
	 * plain Intent and no extras.
	 */
	public static void runFavoriteCardView(final BaseActivity activity,final Class lianlianClass) {
		BankCardGetABFlagReqBody mBankCardGetABFlagBody = new BankCardGetABFlagReqBody();
		// Reads the member id from the in-memory cache, so a member must be logged in before this
		// is called.
		mBankCardGetABFlagBody.memberId = MemoryCache.Instance.getMemberId();
		CommunalPaymentWebService mCommunalPaymentWebService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_GET_AB_FLAG);
		Requester request = RequesterFactory.create(activity, mCommunalPaymentWebService, mBankCardGetABFlagBody);
		// The loading dialog is cancelable; if the user cancels it, onCanceled runs and nothing is
		// opened.
		activity.sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
			
			@Override
			public void onSuccess(JsonResponse mJsonResponse, RequestInfo mRequestInfo) {
				
				BankCardGetABFlagResBody resb = mJsonResponse.getResponseBody(BankCardGetABFlagResBody.class);
				// A null body, or any flag other than "0" or "1", falls through silently and opens
				// no screen.
				if(resb!= null){
					if("0".equals(resb.abFlag)){
						activity.startActivity(new Intent(activity,  lianlianClass));
					}else if ("1".equals(resb.abFlag)){
						activity.startActivity(new Intent(activity, PaymentBankCardListActivity.class));
					}
				}
				
			}
			
			@Override
			public void onError(ErrorInfo err, RequestInfo requestInfo) {
				// Network-level failures show their description as a toast, while server-reported
				// business errors below show the response's rsp description instead.
				UiKit.showToast(err.getDesc(),activity);
				
			}
			
			@Override
			public void onCanceled(CancelInfo cancelInfo) {
				
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
				UiKit.showToast(jsonResponse.getRspDesc(),activity);
				
			}
		});
	}

}
