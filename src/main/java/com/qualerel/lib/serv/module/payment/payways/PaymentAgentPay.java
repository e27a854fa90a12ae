/*
 * Requests agent-pay details from the payment web service, then sends a webpage share through
 * WXShareUtil that carries the returned pay link, name and description, with a downloaded image as
 * its thumbnail when that image loads. pay stores the request and sends it behind a loading
 * dialog; on success loadBitmap fetches the image into a target held in targetHolder. Either image
 * callback closes the local loading dialog and, unless mLoadingCanceld is set, adds this instance
 * to the application's activityList and sends the share. notifyShared, from ShareI, then records a
 * tracking event tagged with the request's projectTag and tells the activity to finish agent pay.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.R;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.entity.ShareI;
import com.qualerel.lib.serv.image.picasso.ImageLoadTarget;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.payment.BasePaymentActivity;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.entity.AgentPayResponse;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentOrderErrEvent;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.module.share.WXShareUtil;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class PaymentAgentPay extends PaymentBase implements ShareI {
    private BasePaymentActivity activity;
    private LoadingDialog mLoadingDialog;
    /**
     * Set only by the dialog's cancel listener and never reset in this class; once true, the image
     * callbacks on this instance skip sharing.
     */
    private boolean mLoadingCanceld = false;
    /**
     * Kept so notifyShared can read projectTag after the share; it stays null until pay has run.
     */
    private PaymentReq paymentReq;
    /**
     * Keeps a reference to each image target keyed by image URL; loading the same URL again
     * replaces the earlier entry.
     */
    private HashMap<String, ImageLoadTarget> targetHolder = new HashMap<String, ImageLoadTarget>();

    public PaymentAgentPay(BasePaymentActivity activity) {
        super(activity);
        this.activity = activity;
        this.mLoadingDialog = new LoadingDialog(activity);
        // Cancelling the dialog only records the flag, which both image callbacks check before
        // they share.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mLoadingCanceld = true;
            }
        });
    }

    public void pay(PaymentReq paymentReq) {

        this.paymentReq = paymentReq;
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.AGENT_PAY);
        // The request is built for the AGENT_PAY service, with the payment request as its
        // parameters.
        Requester requester = RequesterFactory.create(activity, webService, paymentReq);

        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().loadingMessage(R.string.payment_paying).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                final AgentPayResponse payResponse = response.getResponseBody(AgentPayResponse.class);
                // A null body shows a toast and ends the flow, so nothing is shared.
                if (payResponse == null) {
                    UiKit.showToast("没有拿到支付信息", activity);
                } else {
                    loadBitmap(payResponse);
                }
            }

            @Override
            public void onCanceled(CancelInfo info) {

            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                // Business errors go out on the EventBus as a PaymentOrderErrEvent with the
                // service code, description and the tag "df", so subscribers decide how to react.
                EventBus.getDefault().post(new PaymentOrderErrEvent(response.getRspCode(), response.getRspDesc(), "df"));
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo info) {
                // Transport errors only show their description as a toast.
                UiKit.showToast(errInfo.getDesc(), activity);
            }
        });

    }

    private void loadBitmap(final AgentPayResponse payResponse) {
        ImageLoadTarget target = new ImageLoadTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.cancel();
                }
                // Sharing goes ahead only while mLoadingCanceld is false.
                if (!mLoadingCanceld) {
                    // Registers this instance with the application instance before the share is
                    // sent.
                    TongChengDiaryApplication.getInstance().activityList.add(PaymentAgentPay.this);
                    // The loaded bitmap becomes the thumbnail; payUrl, name and desc come straight
                    // from the service response.
                    WXShareUtil.getInstance(activity).sendWebpage(false, payResponse.payUrl, payResponse.name, payResponse.desc, bitmap);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // The loading dialog appears while the image is fetched and is closed by whichever
                // result callback runs.
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.cancel();
                }

                if (!mLoadingCanceld) {
                    TongChengDiaryApplication.getInstance().activityList.add(PaymentAgentPay.this);
                    // On image failure the same page is still shared, only without a thumbnail, so
                    // a bad image URL does not block the pay link.
                    WXShareUtil.getInstance(activity).sendWebpage(false, payResponse.payUrl, payResponse.name, payResponse.desc, null);
                }
            }
        };

        // The target is stored first and then read back under the same key, so the loader receives
        // the instance that was just kept.
        targetHolder.put(payResponse.image, target);
        ImageLoader.getInstance().fetchToTarget(payResponse.image, targetHolder.get(payResponse.image));

    }

    @Override
    public void notifyShared() {
        // The event label is "daifu_success_" plus projectTag, so a projectTag of "hotel" gives
        // "daifu_success_hotel"; pay must have run before this, or paymentReq is null.
        Track.getInstance(activity).sendCommonEvent(activity, "a_1053", "daifu_success_" + paymentReq.projectTag);
        activity.agentPayFinish();
    }
}
