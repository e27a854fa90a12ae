/*
 * Shows the list of payment ways for one order inside a host BasePaymentActivity and starts the
 * payment flow that matches the row the user picked. After setArguments supplies a PaymentReq,
 * loadPayWays fetches the offered pay ways, loadFavoriteCard may fetch bound cards, and
 * initPayment fills mPayWayContainer with card rows and then pay-way rows, preselecting one from
 * the server default and stored card numbers. The three row classes share the selection fields,
 * and resetLastSelected keeps at most one of them set. pay() runs an optional host price check and
 * then deliverPay dispatches on the payment mark. The host must forward onStop, onResume and
 * onActivityResult so keyboard hiding, reloads and payment results are handled.
 */
package com.qualerel.lib.serv.module.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.payment.entity.BankCard;
import com.qualerel.lib.serv.module.payment.entity.BankCardBindListReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardBindListResBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardUnBindReqBody;
import com.qualerel.lib.serv.module.payment.entity.GetPayListReq;
import com.qualerel.lib.serv.module.payment.entity.GetPayListResponse;
import com.qualerel.lib.serv.module.payment.entity.LianCard;
import com.qualerel.lib.serv.module.payment.entity.PaymentInfo;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.entity.UnbindLianBankCardReqBody;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.payways.CreditCardPayActivity;
import com.qualerel.lib.serv.module.payment.payways.PaymentAgentPay;
import com.qualerel.lib.serv.module.payment.payways.PaymentAlipayWeb;
import com.qualerel.lib.serv.module.payment.payways.PaymentBankCommCreditCardActivity;
import com.qualerel.lib.serv.module.payment.payways.PaymentBlankNote;
import com.qualerel.lib.serv.module.payment.payways.PaymentJinfu;
import com.qualerel.lib.serv.module.payment.payways.PaymentLianlian;
import com.qualerel.lib.serv.module.payment.payways.PaymentNAlipay;
import com.qualerel.lib.serv.module.payment.payways.PaymentQQ;
import com.qualerel.lib.serv.module.payment.payways.PaymentTcCard;
import com.qualerel.lib.serv.module.payment.payways.PaymentTongcheng;
import com.qualerel.lib.serv.module.payment.payways.PaymentWapPay;
import com.qualerel.lib.serv.module.payment.payways.PaymentWeixin;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.DivisionEditText;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付平台相关页面[连连,翼联,信用卡,支付宝,微信]
 */
public class PaymentPlatformFragment extends RelativeLayout {

    /**
     * Log tag, used when onActivityResult receives no Intent.
     */
    public static final String TAG = PaymentPlatformFragment.class.getSimpleName();
    /**
     * Bundle key that setArguments reads the serialized PaymentReq from; callers must store the
     * request under this key.
     */
    public static final String EXTRA_PAYMENT_REQ = "payment_req";

    /**
     * Host screen, cast in the constructor; requests, toasts, the pay button state and the
     * displayed amount all go through it.
     */
    private BasePaymentActivity activity;
    @SuppressWarnings("FieldCanBeLocal")
    private LinearLayout mContent;
    /**
     * Holds every card row and pay-way row; clearData empties it before a reload so rows are not
     * duplicated.
     */
    private LinearLayout mPayWayContainer;
    /**
     * Shown by initPayment only when hasCoverPayment finds hidden entries, and hidden again on
     * click so the secondary rows are added just once per load.
     */
    private LinearLayout mMorePayWayBtn;
    private LinearLayout mTipContainer;
    private TextView mTipMsgView;
    @SuppressWarnings("FieldCanBeLocal")
    private LoadErrLayout errLayout;
    @SuppressWarnings("FieldCanBeLocal")
    private RelativeLayout mLoadingBar;
    /**
     * Used to show and hide the soft keyboard for the card-number field of "ll" and "jfcard" rows
     * and in onStop.
     */
    private InputMethodManager imm;

    /**
     * Null until setArguments gets a non-null bundle; pay, the load requests and every row
     * dereference it, so setArguments must run before anything else.
     */
    private PaymentReq mPaymentReq;
    /**
     * Selected pay-way row; together with the two fields below it forms the current choice, and
     * resetLastSelected keeps at most one of the three non-null.
     */
    private PayView mCurrentSelectedPayWay;
    private CommonUseCardView mCurrentSelectedCommonCard;
    private BankCardView mCurrentBankCardView;

    /**
     * Card-number field of the "ll" row, set in PayView.setData; onStop uses its window token to
     * hide the keyboard.
     */
    private EditText mEditText;

    // 收单状态返回
    private GetPayListResponse resBody;
    /**
     * Bound-card list from loadFavoriteCard; only a successful response writes it and clearData
     * does not reset it, so an error keeps whatever an earlier load stored.
     */
    private BankCardBindListResBody bankCardBindListResBody;

    /**
     * Requires the Context to be a BasePaymentActivity; inflates the layout, wires the "more"
     * button and the retry actions, but loads nothing until setArguments.
     */
    public PaymentPlatformFragment(Context context) {
        super(context);
        try {
            // A context of any other type ends construction with a ClassCastException whose
            // message names that context.
            activity = (BasePaymentActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend BasePaymentActivity");
        }
        activity.layoutInflater.inflate(R.layout.fragment_payment_platform, this);
        mContent = (LinearLayout) findViewById(R.id.content);
        mPayWayContainer = (LinearLayout) findViewById(R.id.pay_way);
        mMorePayWayBtn = (LinearLayout) findViewById(R.id.more_pay_way);
        mMorePayWayBtn.setOnClickListener(morePayWayListener);
        mTipContainer = (LinearLayout) findViewById(R.id.tip_container);
        mTipMsgView = (TextView) findViewById(R.id.tip_msg);
        errLayout = (LoadErrLayout) findViewById(R.id.rl_err);
        errLayout.setNoResultBtnGone();
        // Both the no-network and the no-result error states retry the full load through
        // loadSupportPay.
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noWifiState() {
                loadSupportPay();//重新加载
            }

            @Override
            public void noResultState() {
                loadSupportPay();//重新加载
            }
        });
        mLoadingBar = (RelativeLayout) findViewById(R.id.loading_bar);
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    /**
     * A null bundle is ignored and no request is sent; a non-null one sets the request and starts
     * loading at once.
     */
    public void setArguments(Bundle bundle) {
        if (bundle != null){
            mPaymentReq = (PaymentReq) bundle.getSerializable(EXTRA_PAYMENT_REQ);
            loadSupportPay();
        }
    }


    public PaymentReq getPaymentReq() {
        return mPaymentReq;
    }


    /**
     * Created on the thread that builds the view, so the Runnable posted by deliverPay runs on
     * that thread.
     */
    Handler handler = new Handler();

    /**
     * Set when the user confirms the open dialog of the "ttb" row; onResume consumes it to reload
     * the list once after returning.
     */
    private boolean mIsOpeningTTB = false;

    /**
     * Entry point for the pay button. With nothing selected it only shows a toast. If the host
     * implements CheckPriceChangeListener, checkPriceChange runs first, and the host must call
     * onContinue to go on; otherwise deliverPay runs directly.
     */
    public void pay() {
        track("lijizhifu_" + mPaymentReq.projectTag);

        if (mCurrentSelectedCommonCard == null && mCurrentBankCardView == null && mCurrentSelectedPayWay == null) {
            UiKit.showToast("请选择支付方式", activity);
        } else {
            if (activity instanceof CheckPriceChangeListener) {
                // A selected "jfcard" pay-way row skips the price check, while a selected
                // bound-card row still goes through it and is reported there as "jfcard".
                if (mCurrentSelectedPayWay != null && "jfcard".equals(mCurrentSelectedPayWay.getData().payMark)) {
                    deliverPay();
                } else {
                    checkPriceChange();
                }
            } else {
                deliverPay();
            }
        }
    }

    /**
     * Posts the dispatch 10 ms later on the handler. Rows are tried in order: common card, bound
     * card, then pay-way row, and the pay-way row branches on its payMark, compared without regard
     * to case.
     */
    public void deliverPay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears any earlier success data before a new payment starts.
                PaySuccessView.cleanData();// 清空默认支付成功信息

                if (mCurrentSelectedCommonCard != null) {
                    track("zhifu_changyongka_" + mPaymentReq.projectTag);
                    lianlianCommonPay();
                } else if (mCurrentBankCardView != null) {
                    track("jf_zhifu_changyongka_" + mPaymentReq.projectTag);
                    jinFuCommonPay();
                } else if (mCurrentSelectedPayWay != null) {
                    track("zf_" + mCurrentSelectedPayWay.getData().tag + "_" + mPaymentReq.projectTag);
                    String payMark = mCurrentSelectedPayWay.getData().payMark;
                    // PayTrack records every mark except "ll".
                    if (!"ll".equalsIgnoreCase(payMark)) {
                        PayTrack.trackPay(activity, payMark, mPaymentReq);
                    }
                    if ("ll".equalsIgnoreCase(payMark)) {
                        lianlianPay();
                    } else if ("yl".equalsIgnoreCase(payMark)) {
                        // 翼联支付不做处理
                    } else if ("kq".equalsIgnoreCase(payMark)) {
                        creditCardPay();
                    } else if ("alisecure".equalsIgnoreCase(payMark)) {
                        aliSecurePay();
                    } else if ("aliwap".equalsIgnoreCase(payMark)) {
                        aliWebPay();
                    } else if ("qq".equalsIgnoreCase(payMark)) {
                        qqPay();
                    } else if ("wx".equalsIgnoreCase(payMark)) {
                        wxPay();
                    } else if ("df".equalsIgnoreCase(payMark)) {
                        agentPay();
                    } else if ("ttb".equalsIgnoreCase(payMark)) {
                        ttbPay();
                    } else if ("travelcard".equalsIgnoreCase(payMark)) {
                        tcCardPay();
                    } else if ("baitiao".equalsIgnoreCase(payMark)) {
                        baiTiaoPay();
                    } else if ("bocommcreditcard".equalsIgnoreCase(payMark)) {
                        bankCommCreditCardPay();
                    } else if ("jfcard".equalsIgnoreCase(payMark)) {
                        jinFuPay();
                    } else {
                        // Any mark not listed here opens the wap flow with the row's display name;
                        // the final argument, 1, is the same request code that onActivityResult
                        // checks.
                        wapPay(mCurrentSelectedPayWay.getData().payTypeName, payMark);
                    }
                }
            }
        }, 10);

    }

    /**
     * Pays with the card number typed into the selected row's field.
     */
    private void jinFuPay() {
        PaymentJinfu paymentJinfu = new PaymentJinfu(activity);
        paymentJinfu.pay(mPaymentReq, mCurrentSelectedPayWay.getCardno());
    }

    /**
     * Pays with a bound card, sending its bind code, mobile number and the last four digits of
     * cardNo; cardNo must have at least four characters or substring throws.
     */
    private void jinFuCommonPay() {
        PaymentJinfu paymentJinfu = new PaymentJinfu(activity);
        String origin = mCurrentBankCardView.getData().cardNo;
        // Example: cardNo "6222021234567890" gives "7890".
        String four = origin.substring(origin.length() - 4, origin.length());

        paymentJinfu.favoritePay(mPaymentReq, mCurrentBankCardView.getData().bindCradCode, mCurrentBankCardView.getData().mobile, four);
    }

    /**
     * Hands off to a separate screen started with the current request.
     */
    private void bankCommCreditCardPay() {
        PaymentBankCommCreditCardActivity.runBankCommCreditCardPayActivity(activity, mPaymentReq);
    }

    private void ttbPay() {
        PaymentTongcheng paymentTongcheng = new PaymentTongcheng(activity);
        paymentTongcheng.pay(mPaymentReq);
    }

    /**
     * Passes the travel-card balance from the last list response, so resBody must still hold that
     * response; tcCardLogic forbids the row when this balance is null.
     */
    private void tcCardPay() {
        final PaymentTcCard paymentTcCard = new PaymentTcCard(activity);
        paymentTcCard.pay(mPaymentReq, resBody.travelCardBalance);
    }

    /**
     * Passes the balance from the last list response; blankNoteLogic forbids the row when it is
     * null.
     */
    private void baiTiaoPay() {
        final PaymentBlankNote paymentBlankNote = new PaymentBlankNote(activity);
        paymentBlankNote.pay(mPaymentReq, resBody.baitiaoBalance);
    }

    protected void wapPay(String payTypeName, String payMark) {
        PaymentWapPay.runWapPayActivity(activity, mPaymentReq, payTypeName, payMark, 1);
    }

    protected void qqPay() {
        PaymentQQ mPaymentQQ = new PaymentQQ(activity);
        mPaymentQQ.pay(mPaymentReq);
    }

    private void agentPay() {
        final PaymentAgentPay agentPay = new PaymentAgentPay(activity);
        agentPay.pay(mPaymentReq);
    }

    /**
     * Builds a map for the host with key "pay_mark", plus "bank_name" and "card_type" for a bound
     * card. A common card is reported as "ll" and a bound card as "jfcard". The host decides
     * through the callback whether deliverPay runs.
     */
    private void checkPriceChange() {
        try {
            HashMap<String, String> map = new HashMap<>();
            String payMark = "";
            // Example: a selected common card sends only pay_mark "ll"; a selected bound card
            // sends its bank name, its cardTypeInfo and pay_mark "jfcard".
            if (mCurrentSelectedCommonCard != null) {
                payMark = "ll";
            } else if (mCurrentBankCardView != null) {
                BankCard bankCard = mCurrentBankCardView.getData();
                map.put("bank_name", bankCard.bankName);
                map.put("card_type", bankCard.cardTypeInfo);
                payMark = "jfcard";
            } else if (mCurrentSelectedPayWay != null) {
                payMark = mCurrentSelectedPayWay.getData().payMark;
            }
            map.put("pay_mark", payMark);
            if (activity instanceof CheckPriceChangeListener) {
                ((CheckPriceChangeListener) activity).onPriceCheck(map, new CheckPriceChangeCallBack() {
                    @Override
                    public void onContinue() {
                        deliverPay();
                    }
                });
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CheckPriceChangeListener");
        }
    }

    /**
     * Runs only when the typed card number is non-empty; otherwise checkPass shows a toast and
     * nothing is sent.
     */
    private void lianlianPay() {
        if (checkPass()) {
            PaymentLianlian lianlian = new PaymentLianlian(activity);
            String card = mCurrentSelectedPayWay.getCardno();

            lianlian.normalPay(mPaymentReq, card);
        }

    }


    /**
     * 连连常用卡支付
     */
    protected void lianlianCommonPay() {
        // Pays with the saved agreement of the selected common card.
        PaymentLianlian lianlian = new PaymentLianlian(activity);

        String noAgree = mCurrentSelectedCommonCard.getData().agreeNo;
        String payType = mCurrentSelectedCommonCard.getData().cardType;//银行卡类型 2 储蓄卡 3 信用卡
        // cardNo of a LianCard is shown by CommonUseCardView.setData after "尾号 ", and that same
        // value is sent here.
        String lastFourNo = mCurrentSelectedCommonCard.getData().cardNo;
        String bankName = mCurrentSelectedCommonCard.getData().bankName;
        lianlian.favoriteCardPay(mPaymentReq, noAgree, payType, lastFourNo, bankName);
    }

    /**
     * Opens a separate card-entry screen with the current request.
     */
    protected void creditCardPay() {
        runCreditCardPayActivity();
    }


    private void runCreditCardPayActivity() {
        CreditCardPayActivity.runCreditCardPayActivity(activity, mPaymentReq);
    }


    /**
     * 微信支付
     */
    protected void wxPay() {
        PaymentWeixin paymentWeixin = new PaymentWeixin(activity);
        paymentWeixin.pay(mPaymentReq);
    }

    protected void aliWebPay() {
        PaymentAlipayWeb.runAliWapPayActivity(activity, mPaymentReq);
    }

    /**
     * Reads the selected row's card-number field; a null or empty value shows a toast and returns
     * false.
     */
    private boolean checkPass() {
        String no = mCurrentSelectedPayWay.getCardno();
        if (TextUtils.isEmpty(no)) {
            UiKit.showToast("请输入您的卡号", activity);
            return false;
        } else {
            return true;
        }
    }

    private boolean checkJinFuPass() {
        String no = mCurrentSelectedPayWay.getCardno();
        if (TextUtils.isEmpty(no)) {
            UiKit.showToast("请输入您的卡号", activity);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Starts the "alisecure" flow with the current request.
     */
    protected void aliSecurePay() {
        PaymentNAlipay client = new PaymentNAlipay(activity);
        client.pay(mPaymentReq);
    }


    /**
     * Appends the rows that are not marked for default display below the others and hides the
     * button; the rows come from the current resBody.
     */
    View.OnClickListener morePayWayListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            track("more_" + mPaymentReq.projectTag);

            addCoverPayment();
            mMorePayWayBtn.setVisibility(View.GONE);
        }
    };


    /**
     * Fetches the member's bound cards with a cancelable dialog. Success stores the list, while
     * success, an error and a business error all show the content and call initPayment, so the
     * page is built even when the list is missing. A cancel leaves the loading state as it is.
     */
    private void loadFavoriteCard() {
        BankCardBindListReqBody body = new BankCardBindListReqBody();
        body.memberId = MemoryCache.Instance.getMemberId();
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_BIND_LIST);
        Requester request = RequesterFactory.create(activity, webService, body);
        activity.sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                bankCardBindListResBody = response.getResponseBody(BankCardBindListResBody.class);
                mContent.setVisibility(View.VISIBLE);
                mLoadingBar.setVisibility(View.GONE);
                initPayment();
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                mContent.setVisibility(View.VISIBLE);
                mLoadingBar.setVisibility(View.GONE);
                initPayment();
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

                mContent.setVisibility(View.VISIBLE);
                mLoadingBar.setVisibility(View.GONE);
                initPayment();

            }
        });
    }

    /**
     * Hides any earlier error, shows the loading bar, then starts the list request.
     */
    private void loadSupportPay() {
        errLayout.setViewGone();
        mLoadingBar.setVisibility(View.VISIBLE);
        loadPayWays();
    }


    /**
     * 加载支付方式列表
     */
    private void loadPayWays() {
        GetPayListReq reqBody = new GetPayListReq();
        reqBody.memberId = mPaymentReq.memberId;
        reqBody.mobile = mPaymentReq.mobile;
        reqBody.orderId = mPaymentReq.orderId;
        reqBody.batchOrderId = mPaymentReq.batchOrderId;
        reqBody.projectTag = mPaymentReq.projectTag;
        reqBody.totalAmount = mPaymentReq.totalAmount;
        // Asks the server to also return the common card list, read later from
        // resBody.lianUserBankCard.
        reqBody.lianUserBankCard = "1";// 查询连连支付常用卡列表
        reqBody.payInfo = mPaymentReq.payInfo;
        // 优先使用外部传来的优先支付方式
        if (!TextUtils.isEmpty(mPaymentReq.priorityPayWay)) {
            // A non-empty priorityPayWay from the caller wins; otherwise the stored
            // "pay_last_pay_way" value is sent, or null when none is stored.
            reqBody.lastPayType = mPaymentReq.priorityPayWay;
        } else {
            reqBody.lastPayType = SharedPreferencesUtils.getInstance().getString("pay_last_pay_way", null);
        }
        reqBody.selectNum = mPaymentReq.selectNum;
        reqBody.goodsId = mPaymentReq.goodsId;
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.GETPAYNOTICE);
        Requester request = RequesterFactory.create(activity, webService, reqBody);
        activity.sendRequestWithNoDialog(request, new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                resBody = response.getResponseBody(GetPayListResponse.class);
                // The notice is shown only when isShowNotice is exactly "1".
                if ("1".equals(resBody.isShowNotice)) {
                    mTipContainer.setVisibility(View.VISIBLE);
                    mTipMsgView.setText(resBody.isShowNoticeText);
                } else {
                    mTipContainer.setVisibility(View.GONE);
                }

                // Only "0" loads the bound cards before building; any other value, including null,
                // builds at once.
                if ("0".equals(resBody.isShowll)) {
                    // 加载金付通常用卡
                    loadFavoriteCard();
                } else {
                    mContent.setVisibility(View.VISIBLE);
                    mLoadingBar.setVisibility(View.GONE);
                    initPayment();
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                errLayout.showError(null, null);
                mLoadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                errLayout.showError(err, null);
                mLoadingBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Clears the rows and the selection, hides the content and loads the list again; onResume
     * calls it after the open flow of the "ttb" row.
     */
    public void reloadPay() {
        clearData();
        mContent.setVisibility(View.GONE);
        loadSupportPay();
    }

    /**
     * Also disables the host's pay button, since no row is selected after this.
     */
    private void clearData() {
        mPayWayContainer.removeAllViews();
        mCurrentSelectedCommonCard = null;
        mCurrentBankCardView = null;
        mCurrentSelectedPayWay = null;
        resBody = null;
        activity.setPayBtnDisable();
    }


    /**
     * True when at least one entry has display other than exactly "1", null included; a null
     * response or a null list gives false.
     */
    private boolean hasCoverPayment() {
        //是否存在默认不展示的支付方式
        if (resBody == null || resBody.payTypeList == null) {
            return false;
        }
        ArrayList<PaymentInfo> payTypeList = resBody.payTypeList;
        for (PaymentInfo paymentInfo : payTypeList) {
            if (!"1".equals(paymentInfo.display)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Requires resBody to be set. Card rows are added first and pay-way rows after them, so cards
     * appear at the top. The preselection key is the server's defaultCheckedPayType, and the
     * stored card numbers pick which card row matches.
     */
    private void initPayment() {
        String lastPayWay = resBody.defaultCheckedPayType;
        String linalianNo = SharedPreferencesUtils.getInstance().getString("pay_last_lianlian_no", "");
        String jinfuCardNo = SharedPreferencesUtils.getInstance().getString("pay_last_jin_fu_no", "");

        // "1" adds common-card rows and "0" adds bound-card rows; any other value adds neither.
        if ("1".equals(resBody.isShowll)) {
            secondPayWay(lastPayWay, linalianNo);//添加连连常用卡列表
        } else if ("0".equals(resBody.isShowll)) {//添加金付通常用卡列表
            addJinFuCard(bankCardBindListResBody, lastPayWay, jinfuCardNo);
        }

        addRecommendPayment(lastPayWay);//添加推荐的支付方式

        //是否有更多的支付方式可以展示
        if (hasCoverPayment()) {
            mMorePayWayBtn.setVisibility(View.VISIBLE);
        } else {
            mMorePayWayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one row for each bound card. When the default is "jfcard" and the last four digits of a
     * card equal the stored "pay_last_jin_fu_no", that row is checked. A null response adds
     * nothing, but a non-null response needs a non-null list.
     */
    private void addJinFuCard(BankCardBindListResBody bankCardBindListResBody, String lastPayWay, String jinfuCardNo) {
        if (bankCardBindListResBody != null) {
            for (BankCard bankCard : bankCardBindListResBody.list) {
                BankCardView bankCardView = new BankCardView(activity);
                bankCardView.setData(bankCard);
                String origin = bankCard.cardNo;
                String four = origin.substring(origin.length() - 4, origin.length());

                // Example: the default is "jfcard", the stored value is "7890" and cardNo ends in
                // "7890", so that row is checked. If several cards match, the last one wins
                // because resetLastSelected unchecks the earlier one.
                if ("jfcard".equals(lastPayWay) && four.equals(jinfuCardNo)) {
                    resetLastSelected();
                    mCurrentBankCardView = bankCardView;
                    mCurrentBankCardView.setChecked(true);
                }
                mPayWayContainer.addView(bankCardView);
            }


        }
    }

    /**
     * Needs every step of resBody.lianUserBankCard.agreementList to be present. A row is checked
     * only when the default is "ll" and the card's cardNo equals the stored "pay_last_lianlian_no"
     * as a whole string.
     */
    private void secondPayWay(String lastPayWay, String linalianNo) {// 添加连连常用卡，并选中上次使用的卡
        if (resBody != null && resBody.lianUserBankCard != null && resBody.lianUserBankCard.agreementList != null) {

            for (LianCard lianCard : resBody.lianUserBankCard.agreementList) {
                CommonUseCardView commonUseCardView = new CommonUseCardView(activity);
                commonUseCardView.setData(lianCard);

                if ("ll".equals(lastPayWay) && lianCard.cardNo.equals(linalianNo)) {
                    resetLastSelected();
                    mCurrentSelectedCommonCard = commonUseCardView;
                    mCurrentSelectedCommonCard.setChecked(true);
                }
                mPayWayContainer.addView(commonUseCardView);
            }

        }
    }


    /**
     * Adds the entries with display "1". Forbid rules run before preselection, so a matching row
     * that was forbidden is not checked. "ll" and "jfcard" defaults are left to the card rows.
     */
    private void addRecommendPayment(String lastPayWay) {
        if (resBody != null && resBody.payTypeList != null) {
            for (PaymentInfo paymentInfo : resBody.payTypeList) {
                if ("1".equals(paymentInfo.display)) {
                    PayView payView = new PayView(activity);
                    payView.setData(paymentInfo);
                    ttbLogic(paymentInfo, payView);
                    tcCardLogic(paymentInfo, payView);
                    blankNoteLogic(paymentInfo, payView);
                    // Example: the default is "ttb" but the row was forbidden because the user is
                    // not logged in. resetLastSelected still runs, and nothing ends up selected.
                    if (paymentInfo.payMark.equals(lastPayWay) && !"ll".equals(lastPayWay) && !"jfcard".equals(lastPayWay)) {
                        resetLastSelected();
                        if (payView.isUsable()) {
                            mCurrentSelectedPayWay = payView;
                            mCurrentSelectedPayWay.setChecked(true);
                        }
                    }

                    mPayWayContainer.addView(payView);
                }
            }
        }
    }


    /**
     * 添加次要支付方式
     */
    private void addCoverPayment() {

        if (resBody != null && resBody.payTypeList != null) {
            for (PaymentInfo paymentInfo : resBody.payTypeList) {
                if (!"1".equals(paymentInfo.display)) {
                    PayView payView = new PayView(activity);
                    payView.setData(paymentInfo);
                    ttbLogic(paymentInfo, payView);
                    tcCardLogic(paymentInfo, payView);
                    blankNoteLogic(paymentInfo, payView);

                    mPayWayContainer.addView(payView);
                }
            }
        }
    }

    /**
     * Forbids the "baitiao" row when the user is not logged in, when there is no balance, or when
     * its state is "1".
     */
    private void blankNoteLogic(PaymentInfo paymentInfo, PayView payView) {
        if ("baitiao".equals(paymentInfo.payMark)) {
            if (!MemoryCache.Instance.isLogin()) {
                payView.forbid();
            } else if (resBody.baitiaoBalance == null) {
                payView.forbid();
            } else if ("1".equals(resBody.baitiaoBalance.state)) {
                payView.forbid();
            }
        }
    }

    /**
     * The "travelcard" row stays usable only with a non-null balance whose state is exactly "0".
     */
    private void tcCardLogic(PaymentInfo paymentInfo, PayView payView) {
        if ("travelcard".equals(paymentInfo.payMark)) {
            if (resBody.travelCardBalance == null) {
                payView.forbid();
            } else if (!"0".equals(resBody.travelCardBalance.state)) {
                payView.forbid();
            }
        }
    }

    /**
     * Forbids the "ttb" row when there is no balance, the user is not logged in, status is "2", or
     * both buttonForOpen and status are "0". With status "0" and any other buttonForOpen the row
     * stays usable, but a click opens the open dialog instead of selecting it.
     */
    private void ttbLogic(PaymentInfo paymentInfo, PayView payView) {
        if ("ttb".equals(paymentInfo.payMark)) {
            if(resBody.tongTongBalance == null){
                payView.forbid();
            } else {
                boolean isLogin = MemoryCache.Instance.isLogin();
                boolean noTTB = "2".equals(resBody.tongTongBalance.status);

                if (!isLogin || noTTB) {
                    payView.forbid();
                } else if(("0".equals(resBody.tongTongBalance.buttonForOpen) && "0".equals(resBody.tongTongBalance.status))){
                    payView.forbid();
                }
            }
        }
    }

    /**
     * Unchecks and clears all three selection fields; each selection path calls it first, which
     * keeps at most one choice active.
     */
    private void resetLastSelected() {
        if (mCurrentSelectedCommonCard != null) {
            mCurrentSelectedCommonCard.setChecked(false);
            mCurrentSelectedCommonCard = null;
        }
        if (mCurrentBankCardView != null) {
            mCurrentBankCardView.setChecked(false);
            mCurrentBankCardView = null;
        }
        if (mCurrentSelectedPayWay != null) {
            mCurrentSelectedPayWay.setChecked(false);
            mCurrentSelectedPayWay = null;
        }
    }

    /**
     * Replaces the order amount used by later payments and by setChecked; the amount already shown
     * for the current selection is not refreshed here.
     */
    public void setNPrice(String s) {
        mPaymentReq.totalAmount = s;
    }

    /**
     * Amount that PayView.setChecked shows for "travelcard" when it is non-empty.
     */
    public void setTCCardPrice(String s) {
        mPaymentReq.travelCardTotalAmount = s;
    }

    /**
     * 需要在收单页做资源清理定义
     */
    public void onStop() {

        if (imm != null && imm.isActive() && mEditText != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * resultCode is not read. Request code 1 posts PaymentFinishEvent with 0 when "pay_state" is
     * true or missing and with 2 when it is false; code 110 hands "result" to PaymentBlankNote. A
     * null Intent is only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 1) {
                boolean payState = data.getBooleanExtra("pay_state", true);
                if (payState) {
                    EventBus.getDefault().post(new PaymentFinishEvent(0, data.getStringExtra("pay_mark")));
                } else {
                    EventBus.getDefault().post(new PaymentFinishEvent(2, data.getStringExtra("pay_mark")));
                }
            } else if (requestCode == 110) {
                String result = data.getStringExtra("result");
                PaymentBlankNote.parseResult(activity, result, mPaymentReq);
            }
        } else {
            LogCat.d(TAG, "data is null");
        }
    }


    /**
     * The flag is cleared before reloading, so each return from the open flow reloads exactly
     * once.
     */
    public void onResume() {
        if (mIsOpeningTTB) {
            mIsOpeningTTB = false;
            reloadPay();
        }
    }


    /**
     * One row for a PaymentInfo entry. It shows name, description, logo and optional discount
     * icon, has a card-number field that appears for "ll" and "jfcard" when checked, and carries a
     * usable flag that forbid clears.
     */
    @SuppressWarnings("unused")
    class PayView extends RelativeLayout {

        private ImageView iconBank;
        private TextView bankName;
        private TextView des;
        private CheckBox check;
        private PayView self;
        private PaymentInfo paymentInfo;
        private DivisionEditText lianlianCardNo;
        private LinearLayout cardNoContainer;
        private TextView line;
        private TextView lineShort;
        private ImageView mDiscountIcon;
        /**
         * Starts true; only forbid sets it false, and addRecommendPayment checks it before
         * preselecting.
         */
        private boolean usable = true;

        public PayView(Context context) {
            super(context);
            inflate(context, R.layout.item_payment_platform, this);
            self = this;
            iconBank = (ImageView) findViewById(R.id.bank_icon);
            bankName = (TextView) findViewById(R.id.bank_name);
            des = (TextView) findViewById(R.id.bank_des);
            check = (CheckBox) findViewById(R.id.check);
            lianlianCardNo = (DivisionEditText) findViewById(R.id.card_no);
            cardNoContainer = (LinearLayout) findViewById(R.id.card_no_container);
            line = (TextView) findViewById(R.id.tv_line);
            lineShort = (TextView) findViewById(R.id.tv_line_short);
            mDiscountIcon = (ImageView) findViewById(R.id.discount);

            // Clicking the row that is already selected does nothing. A disabled row from forbid
            // does not reach this listener, because a disabled view does not fire click listeners.
            self.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentSelectedPayWay != self) {
                        // Reads resBody.tongTongBalance.status for the "ttb" row. ttbLogic forbids
                        // this row when that balance is null, and forbidden rows get no clicks.
                        if ("ttb".equals(paymentInfo.payMark) && "0".equals(resBody.tongTongBalance.status)) {
                            track("ttb_click_" + mPaymentReq.projectTag);
                            showOPenDialog();
                        } else {
                            track(paymentInfo.tag + "_" + mPaymentReq.projectTag);
                            resetLastSelected();
                            mCurrentSelectedPayWay = self;
                            setChecked(true);
                        }
                    }
                }
            });
        }

        /**
         * The right button opens linkForOpen through URLPaserUtils and sets mIsOpeningTTB so
         * onResume reloads the list; the left button only records an event. The dialog text comes
         * from the response.
         */
        private void showOPenDialog() {
        CommonShowInfoDialog mOpenStatusDialog = new CommonShowInfoDialog(activity,
                new CommonShowInfoDialogListener() {
                    @Override
                    public void refreshUI(String sType) {
                        if (sType.equals("BTN_RIGHT")) {
                            URLPaserUtils.parseURL(activity, resBody.tongTongBalance.linkForOpen);
                            mIsOpeningTTB = true;
                            track("ttb_click_qd_" + mPaymentReq.projectTag);
                        } else if (sType.equals("BTN_LEFT")) {
                            track("ttb_click_qx_" + mPaymentReq.projectTag);
                        }
                    }
                },
                0,
                resBody.tongTongBalance.textForOpen,
                "取消",
                "确定"
        );
        mOpenStatusDialog.setCanceledOnTouchOutside(true);
        mOpenStatusDialog.showdialog();
    }

        /**
         * Binds an entry to the row. A missing or unparsable colour string makes Color.parseColor
         * throw, and the catch falls back to the theme colour. A server logo URL wins over the
         * built-in icons.
         */
        public void setData(PaymentInfo paymentInfo) {
            this.paymentInfo = paymentInfo;
            bankName.setText(paymentInfo.payTypeName);

            try {
                int nameColor = Color.parseColor(paymentInfo.payTypeNameColor);
                bankName.setTextColor(nameColor);
            } catch (Exception e) {
                bankName.setTextColor(getResources().getColor(R.color.main_secondary));
            }
            des.setText(paymentInfo.payTypeDesc);
            try {
                int descriptionColor = Color.parseColor(paymentInfo.payTypeDescColor);
                des.setTextColor(descriptionColor);
            } catch (Exception e) {
                des.setTextColor(getResources().getColor(R.color.main_hint));
            }
            // The discount icon is shown only when iconUrl is non-empty.
            if (!TextUtils.isEmpty(paymentInfo.iconUrl)) {
                mDiscountIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(paymentInfo.iconUrl, mDiscountIcon, -1);
            } else {
                mDiscountIcon.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(paymentInfo.payTypeLogoUrl)) {
                // Built-in icon by mark, compared without regard to case; unknown marks get the
                // credit-card icon.
                if ("wx".equalsIgnoreCase(paymentInfo.payMark)) {
                    iconBank.setImageResource(R.drawable.icon_list_deal_weixin);
                } else if ("alisecure".equalsIgnoreCase(paymentInfo.payMark) || "aliwap".equalsIgnoreCase(paymentInfo.payMark)) {
                    iconBank.setImageResource(R.drawable.icon_list_deal_alipay);
                } else if ("ll".equalsIgnoreCase(paymentInfo.payMark)) {
                    iconBank.setImageResource(R.drawable.icon_list_deal_lianlian);
                } else if ("yl".equalsIgnoreCase(paymentInfo.payMark)) {
                    iconBank.setImageResource(R.drawable.icon_list_deal_yilian);
                } else if ("kq".equalsIgnoreCase(paymentInfo.payMark)) {
                    iconBank.setImageResource(R.drawable.icon_list_deal_kuaiqian);
                } else if ("qq".equalsIgnoreCase(paymentInfo.payMark)) {
                    iconBank.setImageResource(R.drawable.icon_list_deal_qq);
                } else if ("union".equalsIgnoreCase(paymentInfo.payMark)) {
                    iconBank.setImageResource(R.drawable.icon_list_deal_unionpay);
                } else {
                    iconBank.setImageResource(R.drawable.icon_list_deal_creditcard);
                }
            } else {
                ImageLoader.getInstance().displayImage(paymentInfo.payTypeLogoUrl, iconBank, -1);
            }

            // Registers the field of the "ll" row for onStop; when several "ll" rows exist, the
            // last one bound wins.
            if ("ll".equals(paymentInfo.payMark)) {
                mEditText = lianlianCardNo;
            }
        }

        public PaymentInfo getData() {
            return paymentInfo;
        }

        /**
         * Sets the check box. For "ll" and "jfcard" rows it also shows or hides the card field and
         * the keyboard. Checking notifies the host and sets the displayed amount by mark.
         */
        public void setChecked(boolean checked) {
            check.setChecked(checked);
            if ("ll".equals(paymentInfo.payMark) || "jfcard".equals(paymentInfo.payMark)) {
                if (checked) {
                    cardNoContainer.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                    lineShort.setVisibility(View.VISIBLE);
                    lianlianCardNo.requestFocus();
                    try {
                        Editable tx = lianlianCardNo.getText();
                        // Moves the cursor to the end only when there is text; setSelection on an
                        // empty text is skipped.
                        if (tx.length() > 0) {
                            Selection.setSelection(tx, tx.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (imm != null && imm.isActive()) {
                        imm.showSoftInput(lianlianCardNo, 0);
                    }
                } else {
                    cardNoContainer.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                    lineShort.setVisibility(View.GONE);

                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(lianlianCardNo.getWindowToken(), 0);
                    }
                }
            }

            // Amount rules: "ttb" shows fundBalance. "travelcard" shows travelCardTotalAmount, or
            // totalAmount when that is empty. "jfcard" with a jfCardBalance shows couponAmount
            // unless it is empty. Every other case shows totalAmount.
            if (checked) {
                activity.onPaymentActived();

                if ("ttb".equals(paymentInfo.payMark) && resBody.tongTongBalance != null) {
                    activity.setPayMoney(resBody.tongTongBalance.fundBalance);
                } else if ("travelcard".equals(paymentInfo.payMark)) {
                    if (TextUtils.isEmpty(mPaymentReq.travelCardTotalAmount)) {
                        activity.setPayMoney(mPaymentReq.totalAmount);
                    } else {
                        activity.setPayMoney(mPaymentReq.travelCardTotalAmount);
                    }
                } else {
                    if ("jfcard".equals(paymentInfo.payMark) && resBody.jfCardBalance != null) {
                        if (TextUtils.isEmpty(resBody.jfCardBalance.couponAmount)) {
                            activity.setPayMoney(mPaymentReq.totalAmount);
                        } else {
                            activity.setPayMoney(resBody.jfCardBalance.couponAmount);
                        }
                    } else {
                        activity.setPayMoney(mPaymentReq.totalAmount);
                    }
                }
            }
        }

        /**
         * Marks the row unusable, disables the row and its check box, and dims it to 0.6 alpha.
         */
        public void forbid() {
            usable = false;
            setEnabled(false);
            setAlpha(0.6f);
            check.setEnabled(false);
        }

        public boolean isUsable() {
            return usable;
        }

        /**
         * Returns the value of the card-number field as given by DivisionEditText.getResult.
         */
        public String getCardno() {
            return lianlianCardNo.getResult();
        }
    }

    @SuppressWarnings("unused")
    class BankCardView extends RelativeLayout {

        private ImageView iconBank;
        private TextView bankName;
        private TextView des;
        private CheckBox check;
        private BankCardView self;
        private BankCard bankCard;

        public BankCardView(Context context) {
            super(context);
            inflate(context, R.layout.item_payment_platform, this);
            self = this;
            iconBank = (ImageView) findViewById(R.id.bank_icon);
            bankName = (TextView) findViewById(R.id.bank_name);
            des = (TextView) findViewById(R.id.bank_des);
            check = (CheckBox) findViewById(R.id.check);
            self.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting clears the other choices first, so the pay dispatch sees only this
                    // card.
                    if (mCurrentBankCardView != self) {
                        Track.getInstance(activity).sendCommonEvent(activity, "a_1053", "jf_changyongka_" + mPaymentReq.projectTag);
                        resetLastSelected();
                        mCurrentBankCardView = self;
                        setChecked(true);
                    }
                }
            });

            self.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommonShowInfoDialog mUnBindDialog = new CommonShowInfoDialog(activity,
                            new CommonShowInfoDialogListener() {
                                @Override
                                public void refreshUI(String sType) {
                                    if (sType.equals("BTN_RIGHT")) {
                                        Track.getInstance(activity).sendCommonEvent(activity, "a_1053", "jf_shanchu_" + mPaymentReq.projectTag);
                                        unbind();
                                    }
                                }
                            },
                            0,
                            "确定删除该卡号记录？ ",
                            "取消",
                            "确定"
                    );
                    mUnBindDialog.setCanceledOnTouchOutside(true);
                    mUnBindDialog.showdialog();
                    mUnBindDialog.setCloseBtnGone();
                    return false;
                }
            });

        }


        /**
         * Sends the unbind request with a dialog that cannot be cancelled. On success the row is
         * removed, and the bound-card selection is cleared if it was this row. Failures only show
         * a toast, and the row stays.
         */
        private void unbind() {
            BankCardUnBindReqBody req = new BankCardUnBindReqBody();
            req.memberId = MemoryCache.Instance.getMemberId();
            req.bindCradCode = bankCard.bindCradCode;
            CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_UN_BIND);
            Requester request = RequesterFactory.create(activity, webService, req);
            activity.sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                    if (mCurrentBankCardView == self) {
                        mCurrentBankCardView = null;
                    }
                    mPayWayContainer.removeView(self);
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    UiKit.showToast("删除失败", activity);
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {

                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    UiKit.showToast("删除失败", activity);
                }
            });
        }

        /**
         * The suffix comes from cardTypeInfo: "1" adds 储蓄卡, "2" adds 信用卡, and anything else shows
         * the bank name alone. These codes differ from the "2" and "3" used by CommonUseCardView.
         */
        public void setData(BankCard bankCard) {
            this.bankCard = bankCard;

            if ("1".equals(bankCard.cardTypeInfo)) {
                bankName.setText(bankCard.bankName + " 储蓄卡");
            } else if ("2".equals(bankCard.cardTypeInfo)) {
                bankName.setText(bankCard.bankName + " 信用卡");
            } else {
                bankName.setText(bankCard.bankName);
            }

            // Shows the card number as returned by NumberUtil.hideNumber with "*", 0 and 4.
            des.setText(NumberUtil.hideNumber(bankCard.cardNo, "*", 0, 4));

            activity.imageLoader.displayImage(bankCard.icon, iconBank, -1);
        }

        public BankCard getData() {
            return bankCard;
        }

        /**
         * Checking notifies the host and shows couponAmount from jfCardBalance when present and
         * non-empty, otherwise totalAmount.
         */
        public void setChecked(boolean checked) {
            check.setChecked(checked);

            if (checked) {
                activity.onPaymentActived();
                if(resBody.jfCardBalance != null){
                    if(TextUtils.isEmpty(resBody.jfCardBalance.couponAmount)){
                        activity.setPayMoney(mPaymentReq.totalAmount);
                    } else {
                        activity.setPayMoney(resBody.jfCardBalance.couponAmount);
                    }
                } else {
                    activity.setPayMoney(mPaymentReq.totalAmount);
                }

            }

        }
    }


    @SuppressWarnings("unused")
    class CommonUseCardView extends RelativeLayout {

        private ImageView iconBank;
        private TextView bankName;
        private TextView des;
        private CheckBox check;
        private CommonUseCardView self;
        private LianCard mLianCard;

        public CommonUseCardView(Context context) {
            super(context);
            inflate(context, R.layout.item_payment_platform, this);
            self = this;
            iconBank = (ImageView) findViewById(R.id.bank_icon);
            bankName = (TextView) findViewById(R.id.bank_name);
            des = (TextView) findViewById(R.id.bank_des);
            check = (CheckBox) findViewById(R.id.check);

            self.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentSelectedCommonCard != self) {
                        Track.getInstance(activity).sendCommonEvent(activity, "a_1053", "changyongka_" + mPaymentReq.projectTag);
                        resetLastSelected();
                        mCurrentSelectedCommonCard = self;
                        setChecked(true);
                    }
                }
            });

            self.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommonShowInfoDialog mUnBindDialog = new CommonShowInfoDialog(activity,
                            new CommonShowInfoDialogListener() {
                                @Override
                                public void refreshUI(String sType) {
                                    if (sType.equals("BTN_RIGHT")) {
                                        Track.getInstance(activity).sendCommonEvent(activity, "a_1053", "shanchu_" + mPaymentReq.projectTag);
                                        unbind();
                                    }
                                }
                            },
                            0,
                            "确定删除该卡号记录？ ",
                            "取消",
                            "确定"
                    );
                    mUnBindDialog.setCanceledOnTouchOutside(true);
                    mUnBindDialog.showdialog();

                    mUnBindDialog.setCloseBtnGone();
                    return false;
                }
            });

        }

        /**
         * Unbinds by agreement number together with the order's member, mobile, payInfo and
         * projectTag. On success the row is removed and the selection cleared if it was this row;
         * errors only show a toast.
         */
        private void unbind() {
            UnbindLianBankCardReqBody req = new UnbindLianBankCardReqBody();
            req.memberId = mPaymentReq.memberId;
            req.mobile = mPaymentReq.mobile;
            req.noAgree = mLianCard.agreeNo;
            req.payInfo = mPaymentReq.payInfo;
            req.projectTag = mPaymentReq.projectTag;
            CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.UNBIND_LIAN_BANK_CARD);
            Requester request = RequesterFactory.create(activity, webService, req);
            activity.sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                    if (mCurrentSelectedCommonCard == self) {
                        mCurrentSelectedCommonCard = null;
                    }
                    mPayWayContainer.removeView(self);
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {

                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    UiKit.showToast("删除失败", activity);
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    UiKit.showToast("删除失败", activity);
                }
            });
        }

        /**
         * cardType "2" adds 储蓄卡 and "3" adds 信用卡; the description shows cardNo after "尾号 ".
         */
        public void setData(LianCard lianCard) {
            mLianCard = lianCard;
            if ("2".equals(lianCard.cardType)) {
                bankName.setText(lianCard.bankName + " 储蓄卡");
            } else if ("3".equals(lianCard.cardType)) {
                bankName.setText(lianCard.bankName + " 信用卡");
            } else {
                bankName.setText(lianCard.bankName);
            }

            des.setText("尾号 " + lianCard.cardNo);

            activity.imageLoader.displayImage(lianCard.icoUrl, iconBank, -1);

        }

        public LianCard getData() {
            return mLianCard;
        }

        /**
         * Checking always shows the order's totalAmount.
         */
        public void setChecked(boolean checked) {
            check.setChecked(checked);

            if (checked) {
                activity.onPaymentActived();
                activity.setPayMoney(mPaymentReq.totalAmount);
            }

        }
    }


    /**
     * Optional hook on the host. pay() calls it with the selection map before paying, and payment
     * goes on only if the host calls onContinue on the given callback.
     */
    public interface CheckPriceChangeListener {
        void onPriceCheck(HashMap<String, String> payInfo, CheckPriceChangeCallBack callBack);
    }

    /**
     * Calling onContinue runs deliverPay with the selection that is current at that moment.
     */
    public interface CheckPriceChangeCallBack {
        void onContinue();
    }

    /**
     * Sends every event under the one event id "a_1053"; only the label string varies.
     */
    private void track(String s) {
        Track.getInstance(activity).sendCommonEvent(activity, "a_1053", s);
    }


}
