/*
 * Pays with a travel card password. pay stores the request and balance response and shows a
 * password dialog with the amount. When the password view reaches its maximum length, the dialog
 * closes and confirmPswPay sends the encrypted password with order fields copied from the stored
 * request. The response's payStatus picks the next step: "0" posts a PaymentFinishEvent on the
 * default EventBus, "1" and "2" show dialogs leading to password recovery or retry, and other
 * values show the result text. No callback is taken, so success reaches callers only through that
 * event, and pay must run before any dialog action because later steps read the stored fields.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.payment.PayTrack;
import com.qualerel.lib.serv.module.payment.PaymentBase;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.entity.TcCardPayReqBody;
import com.qualerel.lib.serv.module.payment.entity.TcCardPayResBody;
import com.qualerel.lib.serv.module.payment.entity.TravelCardResponse;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.payment.view.SimplePasswordView;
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
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

public class PaymentTcCard extends PaymentBase {

    private TcCardPayDialog mTcCardPayDialog;
    private BaseActionBarActivity myBaseActivity;
    private PaymentReq mPaymentReq;
    private TravelCardResponse mTravelCardBalance;
    /**
     * The no-argument Handler is bound to the constructing thread's Looper and is used only to
     * delay the focus request in the dialog's show.
     */
    Handler handler = new Handler();

    public PaymentTcCard(BaseActionBarActivity activity) {
        super(activity);
        this.myBaseActivity = activity;
        // One dialog instance is created here and reused across pay calls and retries.
        mTcCardPayDialog = new TcCardPayDialog(activity);
    }

    public void pay(PaymentReq paymentReq, TravelCardResponse oTravelCardBalance) {
        this.mPaymentReq = paymentReq;
        this.mTravelCardBalance = oTravelCardBalance;

        // show must come before setMoney, because the dialog's views are bound in onCreate, which
        // runs on its first show; before that moneyView is null.
        mTcCardPayDialog.show();
        // Only the displayed amount prefers travelCardTotalAmount; for example, with
        // travelCardTotalAmount empty, the dialog shows totalAmount.
        if (TextUtils.isEmpty(paymentReq.travelCardTotalAmount)) {
            mTcCardPayDialog.setMoney(paymentReq.totalAmount);
        } else {
            mTcCardPayDialog.setMoney(paymentReq.travelCardTotalAmount);
        }

    }

    // 输入密码支付
    private void confirmPswPay(String password) {
        TcCardPayReqBody mTcCardPayReqBody = new TcCardPayReqBody();
        mTcCardPayReqBody.batchOrderId = mPaymentReq.batchOrderId;
        mTcCardPayReqBody.memberId = mPaymentReq.memberId;
        mTcCardPayReqBody.mobile = mPaymentReq.mobile;
        mTcCardPayReqBody.orderId = mPaymentReq.orderId;
        mTcCardPayReqBody.orderIdList = mPaymentReq.orderIdList;
        mTcCardPayReqBody.orderSerialId = mPaymentReq.orderSerialId;
        mTcCardPayReqBody.serialIdList = mPaymentReq.serialIdList;
        mTcCardPayReqBody.goodsDesc = mPaymentReq.goodsDesc;
        // 商品名
        mTcCardPayReqBody.goodsName = mPaymentReq.goodsName;
        // 密码
        mTcCardPayReqBody.password = PayHelper.encrypt(password);

        // pay_info 参数
        mTcCardPayReqBody.payInfo = mPaymentReq.payInfo;
        // 支付的节点
        mTcCardPayReqBody.projectTag = mPaymentReq.projectTag;
        // 总金额
        mTcCardPayReqBody.totalAmount = mPaymentReq.totalAmount;

        CommunalPaymentWebService payWebService = new CommunalPaymentWebService(CommunalPaymentParameter.TC_CARD_PAY);
        Requester tcCardPayRequester = RequesterFactory.create(myBaseActivity, payWebService, mTcCardPayReqBody);
        myBaseActivity.sendRequestWithDialog(tcCardPayRequester, new DialogConfig.Builder().build(), new IRequestListener() {

            @Override
            public void onSuccess(com.qualerel.netframe.entity.JsonResponse response, RequestInfo requestInfo) {
                TcCardPayResBody confirmResponse = response.getResponseBody(TcCardPayResBody.class);

                // With a null body, nothing follows, and the password dialog is already closed.
                if (confirmResponse != null) {
                    // The actual amount is cached before payStatus is checked, so it is cached for
                    // failure statuses too.
                    PaySuccessView.cacheData(confirmResponse.actualAmount);
                    // 判断返回的结果
                    parseResult(confirmResponse);
                }
            }

            @Override
            public void onBizError(com.qualerel.netframe.entity.JsonResponse response, RequestInfo requestInfo) {
                // On request failures the password dialog stays closed, and the user has to start
                // pay again.
                PayTrack.trackPayError(myBaseActivity, "travelcard", mPaymentReq, response.getRspCode(), response.getRspDesc());
                UiKit.showToast(response.getRspDesc(), myBaseActivity);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                // Network errors are shown but not tracked.
                UiKit.showToast(errorInfo.getDesc(), myBaseActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }
        });
    }

    private void parseResult(TcCardPayResBody confirmResponse) {
        // payStatus is compared as a string, so a null status falls to the final branch.
        if ("0".equals(confirmResponse.payStatus)) {
            // Success is reported only through this event, with code 0 and the "travelcard" way
            // name.
            EventBus.getDefault().post(new PaymentFinishEvent(0, "travelcard"));
        } else if ("1".equals(confirmResponse.payStatus)) {
            // 密码错误次数已达上限
            PayTrack.trackPayError(myBaseActivity, "travelcard", mPaymentReq, confirmResponse.payStatus, confirmResponse.result);
            // The limit dialog offers recovery but no retry.
            pswErrTimesOver(confirmResponse.result);
        } else if ("2".equals(confirmResponse.payStatus)) {
            PayTrack.trackPayError(myBaseActivity, "travelcard", mPaymentReq, confirmResponse.payStatus, confirmResponse.result);
            // 密码错误 提示剩余次数
            passwordErr(confirmResponse.result);
        } else {
            PayTrack.trackPayError(myBaseActivity, "travelcard", mPaymentReq, confirmResponse.payStatus, confirmResponse.result);
            UiKit.showToast(confirmResponse.result, myBaseActivity);
            // 支付失败
        }
    }


    //密码错误
    private void passwordErr(String err) {
        // The "找回密码" and "重试" texts are passed to the dialog along with the message.
        CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(myBaseActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // BTN_RIGHT reopens the same password dialog with the entry cleared; BTN_LEFT goes
                // to recovery.
                if (sType.equals("BTN_RIGHT")) {
                    //返回支付页面
                    mTcCardPayDialog.show();
                    // Clearing after show guarantees the password view has been created.
                    mTcCardPayDialog.clearPsw();
                } else if (sType.equals("BTN_LEFT")) {
                    //去找回密码
                    findPsw();
                }
            }
        }, 0, err, "找回密码", "重试");
        // With both cancel paths off, the prompt closes only through its buttons.
        showInfoDialog.setCanceledOnTouchOutside(false);
        showInfoDialog.setCancelable(false);
        showInfoDialog.showdialogWithoutClose();
    }

    /**
     * 密码输入错误次数已达上限
     */
    private void pswErrTimesOver(String err) {
        CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(myBaseActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // BTN_LEFT has no action of its own here.
                if (sType.equals("BTN_RIGHT")) {
                    //去找回密码
                    findPsw();
                } else if (sType.equals("BTN_LEFT")) {
                }
            }
        }, 0, err, "取消", "找回密码");
        showInfoDialog.setCanceledOnTouchOutside(false);
        showInfoDialog.setCancelable(false);
        showInfoDialog.showdialogWithoutClose();
    }

    /**
     * Shown when the close icon is tapped: BTN_RIGHT reshows the password dialog with an empty
     * entry, BTN_LEFT cancels it.
     */
    private void showCancelDialog(final TcCardPayDialog canceledDialog) {
        CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(myBaseActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    canceledDialog.show();
                    canceledDialog.clearPsw();
                } else if (sType.equals("BTN_LEFT")) {
                    canceledDialog.cancel();
                }
            }
        }, 0, "是否放弃该笔支付？", "放弃", "继续支付");
        showInfoDialog.showdialog();
        showInfoDialog.setCloseBtnGone();
    }


    /**
     * An inner class, so it uses the outer instance's handler, showCancelDialog, findPsw and
     * confirmPswPay.
     */
    class TcCardPayDialog extends Dialog implements View.OnClickListener, SimplePasswordView.OnPasswordChangedListener {

        private TextView forgetBtn;
        private ImageView closeBtn;
        private TextView payTip;
        private TextView moneyView;
        private SimplePasswordView mSimplePasswordView;

        public TcCardPayDialog(Context context) {
            super(context, R.style.MessageBox);
            // Makes the window background transparent so only the layout's own background shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payment_tong_tong_bao_dialog);
            // Views exist only after the first show; setMoney, clearPsw and getPassword depend on
            // that.
            init();
        }

        private void init() {
            closeBtn = (ImageView) findViewById(R.id.close);
            closeBtn.setOnClickListener(this);

            forgetBtn = (TextView) findViewById(R.id.password_forget);
            forgetBtn.setOnClickListener(this);

            payTip = (TextView) findViewById(R.id.pay_tip);
            moneyView = (TextView) findViewById(R.id.pay_money);

            mSimplePasswordView = (SimplePasswordView) findViewById(R.id.password_view);
            mSimplePasswordView.setOnPasswordChangedListener(TcCardPayDialog.this);
        }

        @Override
        public void show() {
            // Focus is requested 200 ms after the window is shown so the keyboard opens once the
            // dialog is up.
            super.show();
            //强制获取焦点，弹出键盘
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSimplePasswordView.forceInputViewGetFocus();
                }
            }, 200);
        }

        @Override
        public void onClick(View v) {
            if (v == closeBtn) {
                showCancelDialog(this);
            } else if (v == forgetBtn) {
                // The dialog is closed before recovery opens.
                cancel();
                findPsw();
            }

        }

        /**
         * Partial input does nothing; payment starts only at full length.
         */
        @Override
        public void onChanged(String psw) {
        }

        @Override
        public void onMaxLength(String psw) {
            // The dialog is cancelled before the request so only the loading dialog is visible;
            // the entered digits remain in the view until clearPsw runs on retry.
            cancel();
            // Reads the password from the view rather than the callback argument.
            confirmPswPay(getPassword());
        }

        public String getPassword() {
            return mSimplePasswordView.getPassWord();
        }

        public void setMoney(String v) {
            moneyView.setText(v);
        }

        public void clearPsw() {
            mSimplePasswordView.clearPassword();
        }
    }

    /**
     * Needs the balance response passed to pay, whose findPwdUrl is handed to
     * URLPaserUtils.parseURL.
     */
    private void findPsw() {
        URLPaserUtils.parseURL(myBaseActivity, mTravelCardBalance.findPwdUrl);
    }

}
