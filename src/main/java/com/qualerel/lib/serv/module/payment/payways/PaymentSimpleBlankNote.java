/*
 * Starts a "baitiao" payment and then reads back how it ended. A BAI_TIAO_PAY request is built
 * from the PaymentReq with the chosen installment count, and on success the returned payUrl is
 * opened through WebviewJumpHandler.startActivityForResult along with blankNoteStatus. The host
 * activity must later pass the returned Intent to parseResult. parseResult reads a JSON "result"
 * extra and routes its payRtStatus to one ResultCallBack method. The two public pay variants
 * differ only in whether a non-cancelable loading dialog is shown during the request.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.payment.PayTrack;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.entity.BlankNotePayResBody;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.RequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSimpleBlankNote extends PaymentBase {
    private BaseActivity myBaseActivity;
    /**
     * Overwritten by every pay call and read by parseResult for error tracking, so it holds the
     * most recent request, or null if parseResult runs before any pay on this instance.
     */
    private PaymentReq mPaymentReq;

    public PaymentSimpleBlankNote(BaseActivity activity) {
        super(activity);
        this.myBaseActivity = activity;
    }

    /**
     * @param loadDialog 加载对话框配置，为null时不带loading条
     */
    private void pay(final PaymentReq paymentReq, String stagedNum, final int blankNoteStatus, final PayCallBack callBack,
                     DialogConfig loadDialog) {
        mPaymentReq = paymentReq;
        CommunalPaymentWebService benefitWebService = new CommunalPaymentWebService(CommunalPaymentParameter.BAI_TIAO_PAY);
        // Writes into the caller's PaymentReq, so selectNum stays set on that object after the
        // call.
        paymentReq.selectNum = stagedNum;
        Requester request = RequesterFactory.create(myBaseActivity, benefitWebService, paymentReq);
        myBaseActivity.sendRequestWithDialog(request, loadDialog, new IRequestListener() {

            @Override
            public void onSuccess(com.qualerel.netframe.entity.JsonResponse response, RequestInfo requestInfo) {
                BlankNotePayResBody oBlankNotePayResBody = response.getResponseBody(BlankNotePayResBody.class);
                // When the body is missing or payUrl is empty, neither callback method is called,
                // so the caller hears nothing.
                if (oBlankNotePayResBody != null && !TextUtils.isEmpty(oBlankNotePayResBody.payUrl)) {//支付页面

                    WebviewJumpHandler.startActivityForResult(myBaseActivity,
                            oBlankNotePayResBody.payUrl, blankNoteStatus, null, null, null);//通过H5页面完成支付，完成后根据支付页面返回的数据在onActivityResult中进行显示
                    // onSuccess only means the payment page was opened; the real outcome arrives
                    // later through parseResult.
                    callBack.onSuccess();
                }
            }

            @Override
            public void onBizError(com.qualerel.netframe.entity.JsonResponse response, RequestInfo requestInfo) {
                UiKit.showToast(response.getRspDesc(), myBaseActivity);
                // Only business errors are tracked; the network errors below are only shown and
                // reported.
                PayTrack.trackPayError(myBaseActivity, "baitiao", paymentReq, response.getRspCode(), response.getRspDesc());
                callBack.onError();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                UiKit.showToast(errorInfo.getDesc(), myBaseActivity);
                callBack.onError();
            }

            // A cancelled request notifies no callback.
            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    public void payWithDialog(PaymentReq paymentReq, String stagedNum, final int blankNoteStatus, final PayCallBack callBack) {
        // The loading dialog cannot be dismissed by the user while the request runs.
        pay(paymentReq, stagedNum, blankNoteStatus, callBack, new DialogConfig.Builder().cancelable(false).build());
    }

    public void pay(PaymentReq paymentReq, String stagedNum, final int blankNoteStatus, final PayCallBack callBack) {
        // A null dialog config means no loading bar, per the private overload's javadoc.
        pay(paymentReq, stagedNum, blankNoteStatus, callBack, null);
    }


    /**
     * 在OnActivityResult中处理支付后结果
     */

    public void parseResult(BaseActivity mBaseActivity, Intent data, ResultCallBack callBack) {
        // With no Intent, no ResultCallBack method is called.
        if (data == null) {
            return;
        }
        String strResult = data.getStringExtra("result");
        // A missing "result" extra also ends silently.
        if (strResult != null) {
            try {
                JSONObject json = new JSONObject(strResult);
                // optString yields "" for a missing key, which matches no known status and falls
                // to the error branch.
                String rtStatus = json.optString("payRtStatus");
                if ("success".equals(rtStatus)) {
                    UiKit.showToast(json.optString("message"), mBaseActivity);
                    PayHelper.holdPayWay("baitiao");
                    callBack.onSuccess();
                } else if ("cancelled".equals(rtStatus) || "initial".equals(rtStatus)) {
                    callBack.onCancel();
                } else if ("processing".equals(rtStatus)) {
                    UiKit.showToast("支付处理中", mBaseActivity);
                    callBack.onProcessing();
                } else {
                    // fail
                    PayTrack.trackPayError(mBaseActivity, "baitiao", mPaymentReq, "", json.optString("message"));
                    // The "支付出错" fallback is used only when the "message" key is absent; an empty
                    // message still yields an empty toast.
                    UiKit.showToast(json.optString("message", "支付出错"), mBaseActivity);
                    callBack.onError();
                }


            } catch (JSONException e) {
                // Malformed JSON is only logged, and no callback is called.
                e.printStackTrace();
            }
        }


    }

    /**
     * Reports only the request stage, before the web page runs.
     */
    public interface PayCallBack {
        void onSuccess();

        void onError();
    }

    /**
     * Reports the final outcome read from the web page's result.
     */
    public interface ResultCallBack {
        void onSuccess();

        void onProcessing();

        void onCancel();

        void onError();
    }


}
