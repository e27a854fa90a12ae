/*
 * Pays an order with a saved credit card. The user picks a card type from a list screen, types the
 * card's last four digits and presses next. That press starts a chain: an existence check for the
 * card, then a price-change check for the domestic flight tag only, then the payment request.
 * Outcomes are posted as PaymentFinishEvent on the default EventBus (0 success, 2 declined new
 * price, 3 payment error), and each of these closes the activity. The activity stays registered on
 * the bus from onCreate to onDestroy, so a NotifyFinishEvent also closes it.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.NotifyFinishEvent;
import com.qualerel.lib.serv.module.payment.PayCreditCardListActivity;
import com.qualerel.lib.serv.module.payment.entity.CheckCreditCardExistReqBody;
import com.qualerel.lib.serv.module.payment.entity.CreditCardPayResponse;
import com.qualerel.lib.serv.module.payment.entity.CreditCardTypeListObject;
import com.qualerel.lib.serv.module.payment.entity.FlightBeforePayCheckReqBody;
import com.qualerel.lib.serv.module.payment.entity.FlightBeforePayCheckResBody;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.entity.commonCreditCardPayReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

/**
 * 带常用信用卡界面
 */
public class FavoriteCreditCardPayActivity extends BaseActionBarActivity implements View.OnClickListener {

    public static final String TAG = FavoriteCreditCardPayActivity.class.getSimpleName();
    private RelativeLayout ll_common_card;
    private RelativeLayout ll_common_other;
    private EditText et_common_card;
    private Button btn_next;
    private CreditCardTypeListObject commonCardObject;
    private TextView tv_common_card, common_order_fill_price;
    /**
     * Last-four text captured when next is pressed. It is reused by the existence check and,
     * encrypted, by the payment request.
     */
    private String card;
    /*REQUEST_CODE*/
    public static final int CODE_COMMON_CARD = 12;

    /**
     * Order data from the launching Intent; checkPriceChange may overwrite its totalAmount before
     * the payment is sent.
     */
    private PaymentReq mPaymentReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoncard_payment);
        setActionBarTitle("常用信用卡支付");
        init();
        // Registration lets onEvent(NotifyFinishEvent) close this screen; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    private void init() {
        ll_common_card = (RelativeLayout) findViewById(R.id.ll_choose_common_card);
        ll_common_other = (RelativeLayout) findViewById(R.id.ll_other_card);
        tv_common_card = (TextView) findViewById(R.id.tv_common_card);
        et_common_card = (EditText) findViewById(R.id.et_common_card);
        btn_next = (Button) findViewById(R.id.btn_common_order_fill_next);
        btn_next.setOnClickListener(this);

        ll_common_card.setOnClickListener(this);
        ll_common_other.setOnClickListener(this);

        common_order_fill_price = (TextView) findViewById(R.id.common_order_fill_price);
        // A missing paymentReq extra leaves this null, and the next line then throws.
        mPaymentReq = (PaymentReq) getIntent().getSerializableExtra("paymentReq");
        common_order_fill_price.setText("¥" + mPaymentReq.totalAmount);
    }


    @Override
    public void onClick(View v) {
        if (v == ll_common_card) {
            // Started for a result with CODE_COMMON_CARD; the chosen card comes back through
            // onActivityResult.
            PayCreditCardListActivity.runCommonCreditCardListActivity(mActivity, commonCardObject, mPaymentReq, CODE_COMMON_CARD);
        } else if (v == ll_common_other) {
            // Moves to full card entry without finishing this screen.
            CreditCardPayActivity.runCreditCardPayActivityFromFavor(mActivity,mPaymentReq);
        } else if (v == btn_next) {
            card = et_common_card.getText().toString();
            // The card type is checked before the digits, and the digits only for emptiness, so
            // the card-type toast shows when both are missing.
            if (commonCardObject == null || TextUtils.isEmpty(commonCardObject.creditCardTypeName)) {
                UiKit.showToast("请先选择常用信用卡", this);
            } else if ("".equals(card)) {
                UiKit.showToast("请先填写卡号后四位", this);
            } else {
                CheckCreditCardExist();
            }
        }
    }

    /*
    *验证常用信用卡是否存在
    * */
    private void CheckCreditCardExist() {
        CheckCreditCardExistReqBody reqBody = new CheckCreditCardExistReqBody();
        reqBody.productTag = mPaymentReq.projectTag;
        reqBody.memberId = mPaymentReq.memberId;
        // The guarantee type is copied only when non-empty; otherwise the request keeps its
        // default.
        if (!TextUtils.isEmpty(mPaymentReq.hotelGuanranteeType)) {
            reqBody.hotelGuanranteeType = mPaymentReq.hotelGuanranteeType;
        }

        // commonCardObject is non-null here because onClick checked it before calling this method.
        reqBody.cardTypeName = commonCardObject.creditCardTypeName;
        reqBody.cardLastFourNumber = card;
        CommunalPaymentWebService communalWebService = new CommunalPaymentWebService(CommunalPaymentParameter.CHECK_CREDIT_CARD_EXIST);
        Requester request = RequesterFactory.create(mActivity, communalWebService, reqBody);

        // Cancelable loading dialog. Business and network errors only toast, which leaves the user
        // on this screen to try again.
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                /**
                 * 国内机票需要查询是否货值变动才可支付
                 */
                if ("guoneijipiao".equals(mPaymentReq.projectTag)) {
                    // Only the domestic flight tag goes through the price-change check; every
                    // other product pays as soon as the card is confirmed.
                    checkPriceChange();
                } else {
                    /**
                     * 常用信用卡支付
                     */
                    creditCardPayment();
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                UiKit.showToast(jsonResponse.getRspDesc(), FavoriteCreditCardPayActivity.this.mActivity);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                UiKit.showToast(err.getDesc(), FavoriteCreditCardPayActivity.this.mActivity);
            }
        });
    }

    /**
     * 国内机票验证是否货值变动
     */
    private void checkPriceChange() {
        FlightBeforePayCheckReqBody reqBody = new FlightBeforePayCheckReqBody();

        reqBody.orderId = mPaymentReq.orderId;
        // The handler is the user name held in MemoryCache.
        String handlerName = MemoryCache.Instance.getUserName();
        reqBody.handler = handlerName;
        reqBody.payType = 5;

        CommunalPaymentWebService service = new CommunalPaymentWebService(CommunalPaymentParameter.FLIGHT_BEFORE_PAY_CHECK);
        Requester request = RequesterFactory.create(mActivity, service, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().loadingMessage(R.string.payment_checkPriceChange).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                final FlightBeforePayCheckResBody resBody = jsonResponse.getResponseContent(FlightBeforePayCheckResBody.class).getBody();
                // "0" means unchanged and pays at the old amount; any other value shows the
                // confirm dialog. A null isChange throws here.
                if (resBody.isChange.equals("0")) {
                    //未变价，直接支付
                    creditCardPayment();
                } else {
                    //提示用户货值变更的dialog
                    final FlightShowInfoDialog dialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
                        @Override
                        public void refreshUI(String sType) {
                            // Left declines: status 2 is posted and the screen closes. Right
                            // accepts: totalAmount is overwritten with the new amount, so
                            // creditCardPayment sends the new price.
                            if (sType.equals("BTN_LEFT")) {
                                //点击暂不支付
                                EventBus.getDefault().post(new PaymentFinishEvent(2, "kq"));
                                finish();
                            } else if (sType.equals("BTN_RIGHT")) {
                                //确认支付
                                mPaymentReq.totalAmount = resBody.newCustomerShouldPay;
                                creditCardPayment();
                            }
                        }
                    }, 0, resBody.changeDesc, "暂不支付", "确认支付", "0");
                    // The dialog is not cancelable, so the user has to choose one of the two
                    // buttons.
                    dialog.showdialogNotCancelable();
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {

            }
        });
    }

    /**
     * 确认常用信用卡支付
     */
    private void creditCardPayment() {
        // Reached from the card check directly, or through the price check and its dialog.
        commonCreditCardPayReq reqBody = new commonCreditCardPayReq();
        reqBody.memberId = mPaymentReq.memberId;
        reqBody.orderId = mPaymentReq.orderId;
        reqBody.orderSerialId = mPaymentReq.orderSerialId;
        reqBody.mobile = mPaymentReq.mobile;
        reqBody.batchOrderId = mPaymentReq.batchOrderId;
        reqBody.projectTag = mPaymentReq.projectTag;
        reqBody.totalAmount = mPaymentReq.totalAmount;
        reqBody.payInfo = mPaymentReq.payInfo;
        reqBody.isUseReserveCreditCard = "1";
        // Card last four, type name and bank id are each encrypted and Base64-encoded by aesBase;
        // the order fields are sent as they are.
        reqBody.cardLastFourNumber = aesBase(card);
        reqBody.cardType = aesBase(commonCardObject.creditCardTypeName);
        reqBody.bankId = aesBase(commonCardObject.creditCardTypeId);
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.CREDITCARDPAY);

        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        // Not cancelable while the payment request is in flight.
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse json, RequestInfo requestInfo) {
                CreditCardPayResponse resBody = json.getResponseBody(CreditCardPayResponse.class);
                // A null body posts no event and leaves the screen open.
                if (resBody != null) {
                    // 缓存实付金额
                    PaySuccessView.cacheData(resBody.actualAmount);
                    deliverSuccessResult();
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse json, RequestInfo requestInfo) {
                // Business errors end the flow with status 3 and the server's code and message.
                // Network errors only toast and keep the screen for another try.
                deliverErrorResult(json.getRspCode(), json.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                UiKit.showToast(err.getDesc(), FavoriteCreditCardPayActivity.this.mActivity);
            }
        });
    }
    
    
    private String aesBase(String str) {
        // The encrypted bytes are Base64-encoded, then turned into a String with the platform
        // default charset.
        byte[] encryptResult1 = Crypto.encrypt(str);
        String result = new String(Base64.encode(encryptResult1));
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCat.i(TAG, "resultCode:" + resultCode);
        switch (requestCode) {
            case CODE_COMMON_CARD://常用信用卡选择界面返回卡信息
                // -1 is Activity.RESULT_OK. The chosen card replaces any earlier one, and its name
                // is shown in main green.
                if (resultCode == -1) {
                    commonCardObject = (CreditCardTypeListObject) data.getExtras().getSerializable("card");
                    tv_common_card.setText(commonCardObject.creditCardTypeName);
                    tv_common_card.setTextColor(getResources().getColor(R.color.main_green));
                } else if (resultCode == 0) {
                    commonCardObject = (CreditCardTypeListObject) data.getExtras().getSerializable("card");
                    if (commonCardObject == null) {
                        tv_common_card.setText("选择您常用的信用卡");
                    }
                }
                break;
        }
    }

    //支付成功反馈
    private void deliverSuccessResult() {
        // Status 0 with tag "kq" reports success to subscribers before the screen closes.
        EventBus.getDefault().post(new PaymentFinishEvent(0, "kq"));
        finish();
    }


    //支付失败反馈
    private void deliverErrorResult(String code, String msg) {
        //支付失败
        EventBus.getDefault().post(new PaymentFinishEvent(3, "kq", code, msg));
        finish();
    }

    /**
     * EventBus calls this for any NotifyFinishEvent posted on the default bus while the activity
     * is registered.
     */
    public void onEvent(NotifyFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with onCreate, so a destroyed instance no longer receives
        // NotifyFinishEvent.
        EventBus.getDefault().unregister(this);
    }
}
