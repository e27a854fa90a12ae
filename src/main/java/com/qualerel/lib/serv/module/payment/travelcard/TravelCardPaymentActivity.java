/*
 * Cashier screen for a travel-card order. It reads the order serial id from the launching intent,
 * fetches the order from the payment web service, then shows a payment countdown and hands a
 * PaymentReq to the base class's payment fragment. The fetched response is kept in mResBody and
 * later supplies the jump URL, used both after a successful payment and when the timeout dialog is
 * confirmed. The countdown comes from the server's remaining seconds, and when it reaches zero or
 * is already non-positive a non-cancelable timeout dialog appears. The timer is cancelled in
 * onDestroy.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.BasePaymentActivity;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.entity.PurchaseGetOrderReqBody;
import com.qualerel.lib.serv.module.payment.entity.PurchaseGetOrderResBody;
import com.qualerel.lib.serv.module.payment.entity.PurchaseOrderInfo;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.module.webapp.entity.web.params.WebviewMarkParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 旅游卡收银台
 */
public class TravelCardPaymentActivity extends BasePaymentActivity {

    /**
     * Intent extra key under which callers pass the order serial id; a missing or empty value
     * makes onCreate finish at once.
     */
    private static final String EXTRA_ID = "orderSerialId";

    private String mOrderSerialId;
    private TextView mPriceView;
    private FrameLayout mLoadingView;
    private LoadErrLayout mErrLayout;
    private TextView mCountDownView;

    /**
     * Last successful order response. It is null until the fetch succeeds, and onProductLogic
     * checks it before reading the jump URL.
     */
    private PurchaseGetOrderResBody mResBody;
    /**
     * Created only when the server reports more than zero seconds left; otherwise it stays null,
     * hence the null check in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_card_payment);
        setActionBarTitle("收银台");

        mOrderSerialId = getIntent().getStringExtra(EXTRA_ID);
        mPriceView = (TextView) findViewById(R.id.tv_order_price);
        mLoadingView = (FrameLayout) findViewById(R.id.loading_layout);
        mErrLayout = (LoadErrLayout) findViewById(R.id.err_layout);
        mErrLayout.setNoResultIcon(R.drawable.icon_no_result_browse);
        mErrLayout.setVisibility(View.GONE);
        mErrLayout.setInnerMarginTopHeight(getResources().getDimensionPixelSize(R.dimen.common_errlayout_top_margin));
        // Both error states (no result and no network) retry the same way: show the loading
        // overlay, hide the error view and fetch the order again.
        mErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
                mLoadingView.setVisibility(View.VISIBLE);
                mErrLayout.setVisibility(View.GONE);
                getOrderInfo();
            }

            @Override
            public void noWifiState() {
                mLoadingView.setVisibility(View.VISIBLE);
                mErrLayout.setVisibility(View.GONE);
                getOrderInfo();
            }
        });
        mCountDownView = (TextView) findViewById(R.id.count_down_view);

        // With no order id there is nothing to fetch, so a toast is shown and the screen closes;
        // otherwise the first fetch starts and whichever callback answers hides the loading view.
        if(TextUtils.isEmpty(mOrderSerialId)) {
            UiKit.showToast("无订单号", mActivity);
            finish();
        } else {
            getOrderInfo();
        }
    }

    /**
     * Requests the order by member id and serial id without a blocking dialog. Every outcome
     * except cancellation hides the loading view. On failure the error layout takes over, so its
     * retry callbacks can call this again.
     */
    private void getOrderInfo() {
        PurchaseGetOrderReqBody reqBody = new PurchaseGetOrderReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.orderSerialId = mOrderSerialId;

        CommunalPaymentWebService webService =  new CommunalPaymentWebService(CommunalPaymentParameter.PURCHASE_GET_ORDER_CARDS);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithNoDialog(request, new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mResBody = jsonResponse.getResponseBody(PurchaseGetOrderResBody.class);
                // A body that cannot be parsed is treated like an error, leaving no countdown and
                // no payment fragment.
                if(mResBody != null) {
                    mLoadingView.setVisibility(View.GONE);
                    // The countdown starts before the payment fragment is added; both read the
                    // same orderInfo.
                    showCountDown(mResBody.orderInfo.leftSeconds);
                    showPayment(mResBody.orderInfo);
                } else {
                    mErrLayout.showError(null, "出错了");
                    mLoadingView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mErrLayout.showError(null, jsonResponse.getRspDesc());
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                mErrLayout.showError(errorInfo, null);
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }
        });
    }

    /**
     * leftSeconds arrives as text. For example, "90" starts a 90-second timer, while "0" or "-5"
     * shows the expired message and the timeout dialog. A non-numeric or null value throws, which
     * hides the countdown view; the caller still goes on to showPayment.
     */
    private void showCountDown(String leftSeconds) {
        try {
            long leftTime = Long.parseLong(leftSeconds);
            if(leftTime <= 0) {
                mCountDownView.setText("已过订单支付时间，系统已取消您的订单，请您重新预订。");
                showTimeOverDialog();
            } else {
                startCountTimer(leftTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCountDownView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a dialog with an empty left label and a right confirm button; pressing it runs
     * onProductLogic, which closes this screen. setCancelable(false) keeps the back key from
     * dismissing it.
     */
    private void showTimeOverDialog() {
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    onProductLogic();
                }
            }
        }, 0, "订单支付超时，已取消", "", "确定");
        dialog.showdialogWithoutClose();
        dialog.setCancelable(false);
    }

    private void startCountTimer(long leftTime) {
        // The server value is in seconds, so it is multiplied by 1000 for the timer's
        // milliseconds, and a tick comes once per second.
        countDownTimer = new CountDownTimer(leftTime*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = formatTime(millisUntilFinished);
                String mess = "请在" + time +"内完成支付，否则系统将取消本次订单";
                // Only the time part of the message is styled, in red and at the list text size.
                SpannableStringBuilder cs = new StringFormatHelper(mess,time).buildColor(Color.RED)
                        .buildSize(R.dimen.text_size_list).getResult();
                mCountDownView.setText(cs);
            }

            @Override
            public void onFinish() {
                showTimeOverDialog();
            }
        };
        countDownTimer.start();
    }

    /**
     * Splits milliseconds into whole minutes and remaining seconds, dropping the minute part when
     * it is zero. For example, 125000 ms gives 2 minutes 5 seconds, and 45000 ms gives only 45
     * seconds. Fractions of a second are truncated.
     */
    private String formatTime(long leftTime) {
        String time = "";
        long minute = leftTime/(1000*60);
        long second = (leftTime%(1000*60))/1000;
        if(minute > 0) {
            time = String.format("%d分", minute);
        }
        time += String.format("%d秒", second);
        return time;
    }

    private void showPayment(PurchaseOrderInfo orderInfo) {
        // The price label is the currency string followed by orderNum as sent by the server, and
        // the same value becomes the payment total.
        mPriceView.setText(getResources().getString(R.string.label_rmb) + orderInfo.orderNum);

        PaymentReq paymentReq = new PaymentReq();
        // Order id and serial id are both filled with the same serial id.
        paymentReq.orderId = mOrderSerialId;
        paymentReq.orderSerialId = mOrderSerialId;
        paymentReq.totalAmount = orderInfo.orderNum;
        paymentReq.memberId = MemoryCache.Instance.getMemberId();
        paymentReq.projectTag = "travelcard";
        paymentReq.goodsName = orderInfo.goodName;
        paymentReq.goodsDesc = orderInfo.goodDesc;
        paymentReq.payInfo = orderInfo.payInfo;
        // The base class attaches the payment fragment into payment_fragment and wires it to the
        // pay button and the price view.
        addPaymentFragment(R.id.payment_fragment, paymentReq, findViewById(R.id.btn_pay), mPriceView);
    }

    @Override
    public void onPaymentOver(PaymentFinishEvent paymentResult) {
        // Result code 0 opens the pay-success screen with the order's jump URL and closes this
        // one. Code 3 only shows a toast, and only when a message is present. Other codes do
        // nothing here.
        if (0 == paymentResult.paymentResult) {
            Intent intent = new Intent(mActivity, TravelCardPaySuccessActivity.class);
            intent.putExtra("jumpUrl", mResBody.orderInfo.jumpUrl);
            startActivity(intent);
            finish();
        } else if (3 == paymentResult.paymentResult && !TextUtils.isEmpty(paymentResult.retMsg)) {
            UiKit.showToast(paymentResult.retMsg, mActivity);
        }
    }

    /**
     * When the order was loaded, this hands its jump URL and the "lyk_index" mark to
     * WebviewJumpHandler.clearWebviewWithMark before closing; without a loaded order it just
     * closes.
     */
    @Override
    public void onProductLogic() {
        if(mResBody != null) {
            WebviewMarkParamsObject markParams = new WebviewMarkParamsObject();
            markParams.jumpUrl = mResBody.orderInfo.jumpUrl;
            markParams.mark = "lyk_index";
            WebviewJumpHandler.clearWebviewWithMark(TravelCardPaymentActivity.this, markParams);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, so the timeout dialog is not raised
        // on a destroyed activity.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
