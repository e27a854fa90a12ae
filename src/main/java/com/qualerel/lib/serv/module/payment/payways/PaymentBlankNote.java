/*
 * Starts a "baitiao" payment and later interprets its result. pay posts the PaymentReq to the pay
 * service and opens the returned payUrl in a web view for a result, tagged with
 * REQUEST_CODE_BAI_TIAO. parseResult is static and takes the JSON result handed back afterwards.
 * It turns payRtStatus into a toast, a PaymentFinishEvent or an error-tracking call.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.payment.BasePaymentActivity;
import com.qualerel.lib.serv.module.payment.PayTrack;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.entity.BlankNoteBalance;
import com.qualerel.lib.serv.module.payment.entity.BlankNotePayResBody;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentBlankNote extends PaymentBase {

    /**
     * Request code for the web-view launch in pay, which marks the result that comes back as
     * belonging to this payment.
     */
    public static final int REQUEST_CODE_BAI_TIAO = 110;
    private BaseActionBarActivity myBaseActivity;

    public PaymentBlankNote(BaseActionBarActivity host) {
        super(host);
        // Kept with its concrete type because pay calls sendRequestWithDialog on it.
        this.myBaseActivity = host;
    }

    /**
     * A successful response with a non-empty payUrl opens the pay page. A null body or empty URL
     * shows a generic error toast instead. Business errors are tracked and toasted. Network errors
     * are only toasted. The baitiaoBalance argument is not read in this method.
     */
    public void pay(final PaymentReq paymentReq, BlankNoteBalance baitiaoBalance) {
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.BAI_TIAO_PAY);
        Requester request = RequesterFactory.create(myBaseActivity, webService, paymentReq);
        myBaseActivity.sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                BlankNotePayResBody resBody = jsonResponse.getResponseBody(BlankNotePayResBody.class);
                if (resBody != null && !TextUtils.isEmpty(resBody.payUrl)) {
                    WebviewJumpHandler.startActivityForResult(myBaseActivity, resBody.payUrl, REQUEST_CODE_BAI_TIAO, null, null, null);
                } else {
                    UiKit.showToast("支付出错", myBaseActivity);
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                PayTrack.trackPayError(myBaseActivity, "baitiao", paymentReq, jsonResponse.getRspCode(), jsonResponse.getRspDesc());
                UiKit.showToast(jsonResponse.getRspDesc(), myBaseActivity);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                UiKit.showToast(err.getDesc(), myBaseActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }
        });
    }

    /**
     * A null resultJson does nothing. "success" posts a PaymentFinishEvent with status 0, and
     * "processing" posts one with status 1. "failed" shows the message, or a default text when the
     * message is missing, and tracks the error with an empty code. optString returns "" for a
     * missing key, so a result with no payRtStatus falls to the final branch and is only logged.
     * Malformed JSON prints a stack trace and gives the user no feedback.
     */
    public static void parseResult(BasePaymentActivity activity, String resultJson, PaymentReq paymentReq) {
        if (resultJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                LogCat.i("baitiao", "result: " + jsonObject.toString());
                String result = jsonObject.optString("payRtStatus");
                if ("success".equals(result)) {
                    UiKit.showToast(jsonObject.optString("message"), activity);
                    EventBus.getDefault().post(new PaymentFinishEvent(0, "baitiao"));
                } else if ("failed".equals(result)) {
                    UiKit.showToast(jsonObject.optString("message", "支付出错"), activity);
                    PayTrack.trackPayError(activity, "baitiao", paymentReq, "", jsonObject.optString("message"));
                } else if ("processing".equals(result)) {
                    UiKit.showToast("支付处理中", activity);
                    EventBus.getDefault().post(new PaymentFinishEvent(1, "baitiao"));
                } else {
                    LogCat.i("baitiao", result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
