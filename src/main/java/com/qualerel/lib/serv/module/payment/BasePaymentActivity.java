/*
 * Hosts a payment platform component inside a container the subclass chooses, and drives it from a
 * separate pay button and price label. The subclass calls addPaymentFragment after setting its own
 * layout. The pay button starts disabled, becomes enabled through onPaymentActived unless
 * limitOrderPay has run, and a click forwards to the component's pay. Results arrive as EventBus
 * events between register in onCreate and unregister in onDestroy, and end in the overridable
 * hooks onPaymentOver and onPayInfoGetErr. Back presses run onProductLogic before the screen
 * closes.
 */
package com.qualerel.lib.serv.module.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.OrderCenterBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.event.PaymentOrderErrEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;

import de.greenrobot.event.EventBus;

/**
 * 支付框架模块入口
 *
 */
public class BasePaymentActivity extends BaseActionBarActivity implements View.OnClickListener {

    public static final String PAYMENT_PLATFORM_TITLE = "收银台";
    public final static String KUAI_QIAN_PAY = "kq";
    public final static String LIAN_LIAN_PAY = "ll";
    //易联支付标识
    public final static String YI_LIAN_PAY = "yl";
    public final static String UNION_PAY = "union";
    public final static String WX_PAY = "wx";
    public final static String QQ_PAY = "qq";
    public final static String ALI_CLIENT_PAY = "alisecure";
    public final static String TTB_PAY = "ttb";
    public final static String TC_CARD = "travelcard";
    public final static String BAI_TIAO = "baitiao";
    public final static String BANK_COMM_CREDIT_CARD = "bocommcreditcard";
    public final static String AGENT_PAY = "df";
    public final static String ALI_WAP_PAY = "aliwap";
    //金付卡支付
    public final static String JIN_FU_CARD = "jfcard";
    private TextView mPriceView;
    private PaymentReq mPaymentReq;
    private View mPayBtn;
    /**
     * Cleared for good by limitOrderPay; onPaymentActived checks it, so a later activation cannot
     * re-enable the pay button.
     */
    private boolean orderPayable = true; // 订单是否可支付
    private PaymentPlatformFragment mFragment;
    private String mProjectTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(PAYMENT_PLATFORM_TITLE);
        PaySuccessView.cleanData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run before any other payment call, because onClick, limitOrderPay, deliverPay and the
     * price updates use mPayBtn and mFragment without null checks. A request with neither memberId
     * nor mobile is only logged, not rejected. The request reaches the component as the
     * "payment_req" serializable argument, and the component is added as a child view of the
     * container found by layoutId.
     */
    public void addPaymentFragment(int layoutId, PaymentReq req, View payBtn, TextView priceView
    ) {

        if (TextUtils.isEmpty(req.memberId) &&
                TextUtils.isEmpty(req.mobile)) {
            LogCat.i("payment", "memberId和mobile参数必须要有一个");
        }
        mPaymentReq = req;
        mProjectTag = req.projectTag;

        Bundle bundle = new Bundle();
        bundle.putSerializable("payment_req", req);
        mFragment = new PaymentPlatformFragment(this);
        mFragment.setArguments(bundle);
        setPayBtnListener(payBtn);
        mPriceView = priceView;
        ViewGroup view = (ViewGroup) findViewById(layoutId);
        view.addView(mFragment);
    }

    public void setPayMoney(String price) {
        // Does nothing until addPaymentFragment has supplied a price view; otherwise it shows the
        // label_rmb string followed by the price, e.g. that prefix plus "99.00".
        if (null != mPriceView) {
            mPriceView.setText(getResources().getString(R.string.label_rmb) + price);
        }
    }

    private void setPayBtnListener(View payBtn) {
        mPayBtn = payBtn;
        // Disabled here so the user cannot pay before the component reports readiness through
        // onPaymentActived.
        mPayBtn.setEnabled(false);
        payBtn.setOnClickListener(this);
    }

    public void onPaymentActived() {
        if (orderPayable) { // 限制去支付
            mPayBtn.setEnabled(true);
        }
    }

    public void limitOrderPay() {
        orderPayable = false;
        mPayBtn.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == mPayBtn) {
            mFragment.pay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on to the payment component; before addPaymentFragment has run,
        // nothing happens.
        if (null != mFragment) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void deliverPay() {
        mFragment.deliverPay();
    }

    /**
     * 修改支付明细的价格
     */
    public void upDataPrice(String price){
        mFragment.setNPrice(price);
    }

    /**
     * 添加通城卡时使用的价格
     */
    public void upDataTCCardPrice(String price){
        mFragment.setTCCardPrice(price);
    }

    /**
     * 返回按钮点击统计
     *
     */
    public void trackBackEvent(String projectTag) {
        Track.getInstance(mActivity)
                .sendCommonEvent(mActivity, "a_1053", "fanhuianniu_" + projectTag);
    }

    @Override
    @Deprecated
    public final void onBackPressed() {
        // A payBackPrompt switch value of "1" makes back ask for confirmation; any other value
        // runs onProductLogic and closes at once.
        if ("1".equals(MemoryCache.Instance.getSwitchList().payBackPrompt)) {
            showBackAlertDialog();
        } else {
            onProductLogic();
            finish();
        }
    }

    private void showBackAlertDialog() {
        CommonShowInfoDialogListener btnListener=new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // The left button cancels: it tracks cancel_pay with the project tag, runs
                // onProductLogic and finishes. The right button only tracks continue_pay and
                // leaves the cashier open.
                if (sType.equals("BTN_LEFT")) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "", "", "a_1053", "cancel_pay_" + mProjectTag);
                    onProductLogic();
                    finish();
                } else if (sType.equals("BTN_RIGHT")) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "", "", "a_1053", "continue_pay_" + mProjectTag);
                }
            }
        };
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(this, btnListener, 0, "您的支付尚未完成，是否取消支付？", "取消支付", "继续支付");
        dialog.showdialog();
        dialog.setCloseBtnGone();
    }

    /**
     * 特殊产品的逻辑处理
     */
    public void onProductLogic() {

    }

    /**
     * EventBus invokes this for each posted PaymentFinishEvent. A paymentResult of 3 is tracked as
     * a pay error and shows a prompt with retMsg, or the default text when retMsg is empty. Every
     * other value reaches onPaymentOver, and 0 is also tracked as a success, with its payType
     * stored through PayHelper.holdPayWay. Example: result 0 tracks, stores and calls
     * onPaymentOver; result 3 tracks the error and shows the dialog only.
     */
    public void onEvent(PaymentFinishEvent event) {
        if (3 == event.paymentResult) {
            PayTrack.trackPayError(mActivity, event.payType, mFragment.getPaymentReq(), event.retCode,
                    event.retMsg);
        }

        if (event.paymentResult == 0) {//支付成功统计
            trackTalkingDataPaySuccess(event);
            PayHelper.holdPayWay(event.payType);
        }

        if (3 != event.paymentResult) {
            onPaymentOver(event);
        } else {
            String msg = TextUtils.isEmpty(event.retMsg) ? "支付出错" : event.retMsg;
            PayHelper.showPromptDialog(mActivity, msg);
        }
    }

    public void trackTalkingDataPaySuccess(PaymentFinishEvent event) {
        // The amount is the request's totalAmount string parsed with 0f as the fallback, so
        // "128.5" reports 128.5.
        TalkingDataClient.getInstance().onPaySuccess(mActivity, PayTrack.getOrderId(mPaymentReq),
                StringConversionUtil.parseFloat(mPaymentReq.totalAmount, 0f),
                event.payType);
    }


    /**
     * 支付流程结束 支持自己回流逻辑处理
     */
    public void onPaymentOver(PaymentFinishEvent event) {

    }


    /**
     * An order-info error is tracked first and then handed to the overridable onPayInfoGetErr,
     * which by default shows the message as a toast.
     */
    public void onEvent(PaymentOrderErrEvent event) {
        PayTrack.trackPayError(mActivity, event.payType, mFragment.getPaymentReq(), event.code,
                event.msg);
        onPayInfoGetErr(event);
    }

    public void onPayInfoGetErr(PaymentOrderErrEvent event) {
        UiKit.showToast(event.msg, mActivity);
    }


    public void agentPayFinish() {
        // Opens the order center with CLEAR_TOP and SINGLE_TOP, so an existing instance is reused
        // and the screens above it are cleared, then closes this screen.
        URLBridge.get().bridge(mActivity, OrderCenterBridge.ALL,
                new Bundle(), -1, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        finish();

    }

    public void setPayBtnDisable() {
        mPayBtn.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume that happens before addPaymentFragment has created the
        // component.
        if (null != mFragment) {
            mFragment.onResume();
        }
    }
}
