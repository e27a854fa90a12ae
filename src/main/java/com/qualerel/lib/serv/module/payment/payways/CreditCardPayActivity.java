/*
 * Collects a new credit card's details for the order passed in by intent, checks them, encrypts
 * each sensitive field and submits a card payment. onCreate reads the PaymentReq, wires the views
 * and quietly prefetches the bank list. One shared TextWatcher re-runs checkBtnEnable on every
 * edit, so the pay button only turns on once the fields look complete. A pay click runs the full
 * checks in a fixed order and fills the shared mCreditCardPayReq. It then either submits that
 * request at once or first runs checkPriceChange, whose callback submits the same object. Both
 * success and business failure post a PaymentFinishEvent over EventBus and close the page.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.lib.serv.module.payment.CardIntroduceActivity;
import com.qualerel.lib.serv.module.payment.CreditCardCalendarSelectDialog;
import com.qualerel.lib.serv.module.payment.NotifyFinishEvent;
import com.qualerel.lib.serv.module.payment.entity.BankObject;
import com.qualerel.lib.serv.module.payment.entity.CalendarForYXQReqData;
import com.qualerel.lib.serv.module.payment.entity.CreditCardPayReq;
import com.qualerel.lib.serv.module.payment.entity.CreditCardPayResponse;
import com.qualerel.lib.serv.module.payment.entity.FlightBeforePayCheckReqBody;
import com.qualerel.lib.serv.module.payment.entity.FlightBeforePayCheckResBody;
import com.qualerel.lib.serv.module.payment.entity.GetPayBankReqBody;
import com.qualerel.lib.serv.module.payment.entity.GetPayBankResBody;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.paysuccess.PaySuccessView;
import com.qualerel.lib.serv.module.payment.util.EditClearSetter;
import com.qualerel.lib.serv.module.payment.util.PaymentPromptDialog;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.YXQDialogListener;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.ui.view.DivisionEditText;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.lib.serv.utils.validate.IDCardValidator;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 添加信用卡支付
 */
public class CreditCardPayActivity extends BaseActionBarActivity implements
        View.OnClickListener
{
    /**
     * Intent key for the serializable PaymentReq. A value must be supplied, because initUI,
     * getCardType and the pay path all read fields of mPaymentReq directly.
     */
    public static final String EXTRA_PAYMENT = "mPaymentReq";
    /**
     * Intent key for a boolean flag that defaults to false. When the flag is true, both
     * deliverSuccessResult and deliverErrorResult also post a NotifyFinishEvent.
     */
    public static final String EXTRA_FROM_FAVORITE = "favorite";
    /**
     * 付款请求对象
     */
    private PaymentReq mPaymentReq;
    /**
     * 信用卡支付请求对象
     */
    private CreditCardPayReq mCreditCardPayReq = new CreditCardPayReq();
    // ///////////////////////////////////////////////////////////////////////////
    // 显示界面定义
    /**
     * 上部付款信息栏--价格
     */
    private TextView mPriceView;
    /**
     * 信用卡类别
     */
    private LinearLayout ll_creditcard;
    /**
     * Shows the chosen bank name. Its text is encrypted into cardType on submit, and it counts
     * toward checkBtnEnable and hasEdited.
     */
    private TextView tv_creditcard;
    /**
     * 证件类别
     */
    private LinearLayout ll_idcard;
    /**
     * Shows the chosen credential name. It is set from the same tapped index that sets
     * credentialType and id_2.
     */
    private TextView tv_idcard;
    /**
     * 信用卡介绍
     */
    private TextView creditcard_introduce;
    /**
     * 有效期
     */
    private LinearLayout ll_date;
    /**
     * Shows the expiry as MM/YY once setYxq has run. Only its emptiness feeds the button check;
     * the submitted date is built from the year and month fields.
     */
    private TextView tv_yxq;
    /**
     * 付款按钮
     */
    private Button mPayBtn;
    /**
     * 信用卡框
     */
    private DivisionEditText et_creditcard_no;
    /**
     * Holds the card security code. Submit only requires it to be non-empty, and it is sent
     * encrypted as cardValCode.
     */
    private EditText et_code;
    private AutoClearEditText et_name;
    private AutoClearEditText et_idcard_no;
    private AutoClearEditText et_phone;
    /**
     * Wraps et_phone. Every phone read goes through its getText, both the 11-character button
     * check and the isPhoneNumber check on submit.
     */
    private MobileDivideEditText mobileDivideEditText;
    /**
     * Bank names kept in the same order as al, so a picker index maps straight back to a
     * BankObject. While this list is empty, a bank tap fetches the list again with a loading
     * dialog.
     */
    private ArrayList<String> creditcardTypeList = new ArrayList<String>();
    /**
     * Replaced wholesale by the server's bank list on each successful fetch.
     * showCreditcardTypeList reads cardId from it by picker index.
     */
    private ArrayList<BankObject> al = new ArrayList<BankObject>();
    /**
     * Shown credential label, sent encrypted as credentialsType. When it equals "身份证", the ID
     * number must also pass IDCardValidator on submit.
     */
    private String credentialType = "身份证";// 证件类型
    /**
     * When "0", the ID field gets an 18-character LengthFilter and checkBtnEnable requires exactly
     * 18 characters. Any other id lifts both limits.
     */
    private String id_2 = "0";// 证件类型编号，0 为身份证
    /**
     * Holds the cardId of the picked bank and is sent encrypted as bankId. onClick treats "0" as
     * no bank chosen and stops there.
     */
    private String creditCardType = "0";// 0:未选择
    /**
     * Empty until the calendar dialog calls setYxq. It may hold one digit, which is zero-padded
     * wherever it is used.
     */
    private String month = "";
    /**
     * Set together with month by setYxq. It must have at least two characters, because setYxq
     * displays year.substring(2).
     */
    private String year = "";

    // ///////////////////////////////////////////////////////////////////////////
    // 业务-flow

    private CreditCardCalendarSelectDialog calendarDialog;

    /**
     * Opens a prompt dialog about the security code; the handling is in onClick.
     */
    private ImageView mCvv2Btn;
    private ImageView mIndateBtn;
    /**
     * Read from the intent in initFromBundle. It only changes which events are posted before the
     * page finishes.
     */
    private boolean fromFavoriteCreditCard;

    /**
     * The order matters here. initFromBundle must run before initUI, since initUI prints
     * mPaymentReq.totalAmount, and getCardType reads mPaymentReq.projectTag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_creditcard);
        setActionBarTitle("信用卡支付");
        initFromBundle();
        initUI();
        getCardType();
    }

    private void initFromBundle()
    {
        // 解析传递过来的数据
        mPaymentReq = (PaymentReq) getIntent().getSerializableExtra(
                EXTRA_PAYMENT);
        // A missing extra falls back to false, the same as a launch through
        // runCreditCardPayActivity.
        fromFavoriteCreditCard = getIntent().getBooleanExtra(EXTRA_FROM_FAVORITE,false);
    }

    /**
     * Launches the page with only the payment request, so fromFavoriteCreditCard stays false.
     */
    public static void runCreditCardPayActivity(Activity fromActivity,
            PaymentReq paymentvo)
    {
        Intent intent = new Intent(fromActivity, CreditCardPayActivity.class);
        intent.putExtra(EXTRA_PAYMENT, paymentvo);
        fromActivity.startActivity(intent);
    }
    
    /**
     * Same launch as runCreditCardPayActivity, but it also sets the favorite flag, which adds
     * NotifyFinishEvent to both result paths.
     */
    public static void runCreditCardPayActivityFromFavor(Activity fromActivity,
            PaymentReq paymentvo)
    {
        Intent intent = new Intent(fromActivity, CreditCardPayActivity.class);
        intent.putExtra(EXTRA_PAYMENT, paymentvo);
        intent.putExtra(EXTRA_FROM_FAVORITE, true);
        fromActivity.startActivity(intent);
    }

    private void initUI()
    {
        tv_yxq = (TextView) findViewById(R.id.tv_yxq);
        tv_creditcard = (TextView) findViewById(R.id.tv_creditcard);
        tv_creditcard.setOnClickListener(this);
        tv_idcard = (TextView) findViewById(R.id.tv_idcard);
        tv_idcard.setOnClickListener(this);
        mPriceView = (TextView) findViewById(R.id.tv_order_price);
        ll_creditcard = (LinearLayout) findViewById(R.id.ll_creditcard);
        ll_creditcard.setOnClickListener(this);
        ll_idcard = (LinearLayout) findViewById(R.id.ll_idcard);
        ll_idcard.setOnClickListener(this);
        mPayBtn = (Button) findViewById(R.id.btn_pay);
        mPayBtn.setOnClickListener(this);
        // The button starts disabled. Only the textWatcher, through checkBtnEnable, turns it on.
        mPayBtn.setEnabled(false);
        creditcard_introduce = (TextView) findViewById(R.id.creditcard_introduce);
        creditcard_introduce.setOnClickListener(this);

        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        ll_date.setOnClickListener(this);
        et_creditcard_no = (DivisionEditText) findViewById(R.id.et_creditcard_no);
        EditClearSetter.set2(et_creditcard_no, findViewById(R.id.edit_clear));
        et_code = (EditText) findViewById(R.id.et_code);
        et_name = (AutoClearEditText) findViewById(R.id.et_name);
        et_name.setIcon(R.drawable.icon_btn_payment_write_rest);
        et_idcard_no = (AutoClearEditText) findViewById(R.id.et_idcard_no);
        et_idcard_no.setIcon(R.drawable.icon_btn_payment_write_rest);
        et_phone = (AutoClearEditText) findViewById(R.id.et_phone);
        et_phone.setIcon(R.drawable.icon_btn_payment_write_rest);
        // Phone reads elsewhere go through this wrapper rather than through et_phone directly.
        mobileDivideEditText = new MobileDivideEditText(et_phone);

        // 显示订单价格，总价格
        mPriceView.setText("¥" + mPaymentReq.totalAmount);
        mCvv2Btn = (ImageView) findViewById(R.id.cvv2_btn);
        mCvv2Btn.setOnClickListener(this);
        mIndateBtn = (ImageView) findViewById(R.id.indate_btn);
        mIndateBtn.setOnClickListener(this);

        // Registers the one textWatcher on these seven views. tv_creditcard and tv_yxq are filled
        // by setText from the dialogs, which also fires the watcher, so picking a bank or a date
        // re-checks the button.
        addTextChange(tv_creditcard, et_creditcard_no, et_code, tv_yxq, et_name,
                et_idcard_no, et_phone);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 网路请求

    /**
     * 添加 信用卡类型列表显示到页面下拉列表框
     */

    public void getCardType()
    {
        // Silent prefetch of the bank list when the page opens. Every failure path is empty, so on
        // failure the list stays empty and the next bank tap falls back to getCardTypeDialog.
        GetPayBankReqBody getCard = new GetPayBankReqBody();
        getCard.productTag = mPaymentReq.projectTag;
        CommunalPaymentParameter paramete = CommunalPaymentParameter.GET_PAYBANK;
        // The "jiudian" tag switches to the GET_CREDITCARD_TYPE_LIST endpoint and adds
        // hotelGuanranteeType. Every other tag uses GET_PAYBANK.
        if ("jiudian".equals(mPaymentReq.projectTag))
        {
            paramete = CommunalPaymentParameter.GET_CREDITCARD_TYPE_LIST;
            getCard.hotelGuanranteeType = mPaymentReq.hotelGuanranteeType;
        }
        CommunalPaymentWebService service = new CommunalPaymentWebService(
                paramete);
        Requester request = RequesterFactory.create(this, service, getCard);
        sendRequestWithNoDialog(request, new IRequestListener()
        {
            @Override
            public void onSuccess(JsonResponse jsonResponse,
                    RequestInfo requestInfo)
            {
                GetPayBankResBody resBody = jsonResponse.getResponseContent(
                        GetPayBankResBody.class).getBody();
                al = resBody.bank;
                // The names list is cleared and rebuilt from the new al in one pass, so a picker
                // index keeps matching an al index.
                creditcardTypeList.clear();
                for (BankObject bank : al)
                {
                    creditcardTypeList.add(bank.cardName);
                }
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo)
            {
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo)
            {
            }

            @Override
            public void onBizError(JsonResponse jsonResponse,
                    RequestInfo requestInfo)
            {
            }

        });
    }

    /**
     * Builds the same request as getCardType, but shows a cancelable loading dialog and opens the
     * bank picker as soon as the list arrives. Errors and cancels do nothing, so the user can
     * simply tap again.
     */
    public void getCardTypeDialog()
    {
        GetPayBankReqBody getCard = new GetPayBankReqBody();
        getCard.productTag = mPaymentReq.projectTag;
        CommunalPaymentParameter paramete = CommunalPaymentParameter.GET_PAYBANK;
        if ("jiudian".equals(mPaymentReq.projectTag))
        {
            paramete = CommunalPaymentParameter.GET_CREDITCARD_TYPE_LIST;
            getCard.hotelGuanranteeType = mPaymentReq.hotelGuanranteeType;
        }
        CommunalPaymentWebService service = new CommunalPaymentWebService(
                paramete);
        Requester request = RequesterFactory.create(this, service, getCard);
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true)
                .loadingMessage(R.string.loading_public_default).build(), new IRequestListener()
        {
            @Override
            public void onSuccess(JsonResponse jsonResponse,
                    RequestInfo requestInfo)
            {
                GetPayBankResBody resBody = jsonResponse.getResponseContent(
                        GetPayBankResBody.class).getBody();
                al = resBody.bank;
                creditcardTypeList.clear();
                for (BankObject bank : al)
                {
                    creditcardTypeList.add(bank.cardName);
                }
                // Opens the picker only after al and creditcardTypeList are both refreshed, so a
                // tapped index reads the new data.
                showCreditcardTypeList();
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo)
            {
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo)
            {
            }

            @Override
            public void onBizError(JsonResponse jsonResponse,
                    RequestInfo requestInfo)
            {
            }

        });
    }

    /**
     * 检查票价变化
     */
    private void checkPriceChange()
    {
        // Builds the pre-payment check for the order. The handler is the cached user name, or the
        // order's mobile when memberId is empty.
        FlightBeforePayCheckReqBody checkVo = new FlightBeforePayCheckReqBody();
        checkVo.orderId = mPaymentReq.orderId;
        String handler = MemoryCache.Instance.getUserName();
        if (TextUtils.isEmpty(mPaymentReq.memberId))
        { // 未登录
            handler = mPaymentReq.mobile;
        }
        checkVo.handler = handler;
        checkVo.payType = 5;
        CommunalPaymentWebService service = new CommunalPaymentWebService(
                CommunalPaymentParameter.FLIGHT_BEFORE_PAY_CHECK);
        Requester request = RequesterFactory.create(mActivity, service, checkVo);
        sendRequestWithDialog(request, new DialogConfig.Builder().loadingMessage(R.string.payment_checkPriceChange).build(),
                new IRequestListener()
                {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse,
                            RequestInfo requestInfo)
                    {
                        FlightBeforePayCheckResBody resBody = jsonResponse
                                .getResponseContent(FlightBeforePayCheckResBody.class)
                                .getBody();
                        // An isChange of "0" submits the already filled mCreditCardPayReq straight
                        // away. Any other value shows the server's changeDesc and lets the user
                        // decide.
                        if (resBody.isChange.equals("0"))
                        {
                            submitCreditCard(mCreditCardPayReq);
                        } else
                        {
                            FlightShowInfoDialog dialog = new FlightShowInfoDialog(
                                    mActivity,
                                    new CommonShowInfoDialogListener()
                                    {
                                        @Override
                                        public void refreshUI(String sType)
                                        {
                                            // BTN_LEFT does nothing and leaves the form open. Only
                                            // BTN_RIGHT goes on to submit.
                                            if (sType.equals("BTN_LEFT"))
                                            {

                                            } else if (sType.equals("BTN_RIGHT"))
                                            {
                                                submitCreditCard(mCreditCardPayReq);
                                            }
                                        }
                                    }, 0, resBody.changeDesc, "暂不支付", "确认支付",
                                    "0");
                            // The dialog cannot be cancelled, so the user has to choose one of the
                            // two buttons.
                            dialog.showdialogNotCancelable();
                        }
                    }

                    // Errors and cancels of the check leave the form unchanged, so pressing pay
                    // again repeats the check.
                    @Override
                    public void onError(ErrorInfo errInfo,
                            RequestInfo requestInfo)
                    {

                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo)
                    {
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse,
                            RequestInfo requestInfo)
                    {
                    }
                });
    }

    /**
     * Sends the prepared request behind a non-cancelable loading dialog. The only callers are
     * onClick and the callbacks of checkPriceChange, each passing mCreditCardPayReq.
     */
    public void submitCreditCard(CreditCardPayReq getCard)
    {

        CommunalPaymentWebService service = new CommunalPaymentWebService(
                CommunalPaymentParameter.CREDITCARDPAY);
        Requester request = RequesterFactory.create(mActivity, service, getCard);
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener()
        {
            @Override
            public void onSuccess(JsonResponse jsonResponse,
                    RequestInfo requestInfo)
            {
                CreditCardPayResponse responseVo = jsonResponse
                        .getResponseBody(CreditCardPayResponse.class);
                // A success with no body does nothing, and the page stays open.
                if (responseVo != null)
                {
                    // Caches the paid amount for PaySuccessView before deliverSuccessResult posts
                    // the event and finishes.
                    PaySuccessView.cacheData(responseVo.actualAmount);
                    deliverSuccessResult();
                }
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo)
            {
                UiKit.showToast(errInfo.getDesc(), CreditCardPayActivity.this);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo)
            {
            }

            @Override
            public void onBizError(JsonResponse jsonResponse,
                    RequestInfo requestInfo)
            {
                // Business errors are passed on with the server's code and description, and the
                // page closes. Network errors only show a toast and cancels do nothing, so the user
                // can retry.
                deliverErrorResult(jsonResponse.getRspCode(), jsonResponse.getRspDesc());
            }
        });
    }

    // ///////////////////////////////////////////////////////////////////////////
    // OnClickListener 接口的实现方法

    @Override
    public void onClick(View v)
    {
        // Pay branch. The checks run in a fixed order, and the first failure shows one toast and
        // stops. Values are only encrypted after every check has passed.
        if (v == mPayBtn)
        {
            String number = et_creditcard_no.getResult();
            String code = et_code.getText().toString();
            // Builds the submitted expiry as year-month with the month padded. For example, year
            // "2027" and month "3" give "2027-03".
            String date = year
                    + "-"
                    + ((month.length() == 1) ? "0" + month : month);

            String idcard = et_idcard_no.getText().toString();
            String name = et_name.getText().toString();
            String phone = mobileDivideEditText.getText().trim();

            String creditcard = tv_creditcard.getText().toString();

            if ("0".equals(creditCardType))
            {
                UiKit.showToast("请选择信用卡所属银行!", this);
            } else if ("".equals(number))
            {
                UiKit.showToast("信用卡号不能为空!", this);
            } else if (!(number.length() == 15 || number.length() == 16))
            {
                UiKit.showToast("请输入15位或16位信用卡号", this);
            } else if (!DataCheckTools.isCreditCardValid(number))
            {
                UiKit.showToast("请输入正确的信用卡号", this);
            } else if (month.equals("") && year.equals(""))
            {
                UiKit.showToast("请选择有效期", getApplicationContext());
            } else if ("".equals(code))
            {
                UiKit.showToast("验证码不能为空", this);
            } else if ("".equals(name))
            {
                UiKit.showToast("姓名不能为空", this);
            } else if (credentialType == null)
            {
                UiKit.showToast("请选择证件类型", this);
            } else if ("".equals(idcard))
            {
                UiKit.showToast("证件号码不能为空", this);
            } else
            {
                // Only the "身份证" credential is checked with IDCardValidator. Any other type
                // accepts any non-empty number.
                if ("身份证".equals(credentialType))
                {
                    IDCardValidator IDCV = new IDCardValidator();
                    boolean isValid = IDCV.IDCardValidate(idcard);
                    if (!isValid)
                    {
                        UiKit.showToast("身份证号码无效", this);
                        return;
                    }
                }

                // The phone is checked after the ID, so an invalid ID number is reported before
                // any phone problem.
                if ("".equals(phone))
                {
                    UiKit.showToast("手机号码不能为空", this);
                } else if (!DataCheckTools.isPhoneNumber(phone))
                {
                    UiKit.showToast("请输入正确的手机号码", this);
                } else
                {

                    // Each sensitive field goes through Crypto.encrypt, then Base64, then a
                    // String. This is the same transform as getEncryptedString, but inline and
                    // without its catch.
                    byte[] encryptResult = com.qualerel.lib.biz.openssl.Crypto
                            .encrypt(number.toString());
                    String cardNO = new String(Base64.encode(encryptResult));

                    byte[] encryptResult1 = com.qualerel.lib.biz.openssl.Crypto
                            .encrypt(creditcard.toString());
                    String cardtype = new String(Base64.encode(encryptResult1));

                    byte[] encryptResult2 = com.qualerel.lib.biz.openssl.Crypto
                            .encrypt(name.toString());
                    String username = new String(Base64.encode(encryptResult2));

                    byte[] encryptResult3 = com.qualerel.lib.biz.openssl.Crypto
                            .encrypt(date.toString());
                    String validadedate = new String(Base64.encode(encryptResult3));

                    byte[] encryptResult4 = com.qualerel.lib.biz.openssl.Crypto
                            .encrypt(code.toString());
                    String cvv2 = new String(Base64.encode(encryptResult4));

                    byte[] encryptResult5 = com.qualerel.lib.biz.openssl.Crypto
                            .encrypt(credentialType.toString());
                    String type = new String(Base64.encode(encryptResult5));

                    byte[] encryptResult6 = com.qualerel.lib.biz.openssl.Crypto
                            .encrypt(idcard.toString());
                    String CertificateNO = new String(Base64.encode(encryptResult6));

                    // Phone and bankId use getEncryptedString. If encryption throws, that field is
                    // sent as an empty string.
                    phone = getEncryptedString(phone);
                    // Order identity and amount fields are copied from mPaymentReq without
                    // encryption.
                    mCreditCardPayReq.orderId = mPaymentReq.orderId;
                    mCreditCardPayReq.orderSerialId = mPaymentReq.orderSerialId;
                    mCreditCardPayReq.memberId = mPaymentReq.memberId;
                    mCreditCardPayReq.mobile = mPaymentReq.mobile;
                    mCreditCardPayReq.batchOrderId = mPaymentReq.batchOrderId;
                    mCreditCardPayReq.projectTag = mPaymentReq.projectTag;
                    mCreditCardPayReq.totalAmount = mPaymentReq.totalAmount;
                    // This page always sends "0" for isUseReserveCreditCard.
                    mCreditCardPayReq.isUseReserveCreditCard = "0";
                    mCreditCardPayReq.bankId = getEncryptedString(creditCardType);
                    mCreditCardPayReq.payInfo = mPaymentReq.payInfo;
                    mCreditCardPayReq.cardNO = cardNO;
                    mCreditCardPayReq.cardType = cardtype;
                    mCreditCardPayReq.cardMasterName = username;
                    mCreditCardPayReq.cardPeriod = validadedate;
                    mCreditCardPayReq.cardValCode = cvv2;
                    mCreditCardPayReq.credentialsType = type;
                    mCreditCardPayReq.credentialsNO = CertificateNO;
                    mCreditCardPayReq.cardPhone = phone;
                    mCreditCardPayReq.goodsName = mPaymentReq.goodsName;
                    // The request is stored in a field because checkPriceChange submits it later
                    // from its callback, not from this method.
                    if ("guoneijipiao".equals(mPaymentReq.projectTag))
                    {// 国内机票的才需检测价格变化。
                        checkPriceChange();
                    } else
                    {
                        submitCreditCard(mCreditCardPayReq);
                    }

                }
            }
        } else if (v == ll_creditcard || v == tv_creditcard)
        {
            // An empty list means the silent prefetch has not filled it, so the list is fetched
            // with a dialog and the picker opens afterward.
            if (creditcardTypeList.size() == 0)
            {
                getCardTypeDialog();
            } else
            {
                showCreditcardTypeList();
            }
        } else if (v == ll_idcard || v == tv_idcard)
        {
            // Ids and names are read by the same index, so these two resources must keep the same
            // length and order.
            final String[] ids = getResources().getStringArray(
                    R.array.payment_credential_ids);
            final String[] items = getResources().getStringArray(
                    R.array.payment_credential_names);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("证件类型").setItems(items,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int item)
                        {
                            tv_idcard.setText(items[item]);
                            credentialType = items[item];
                            id_2 = ids[item];
                            // Switching away from id "0" removes the 18-character filter. Text
                            // that is already typed stays as it is.
                            if ("0".equals(id_2))
                            {// 身份证,长度应为18
                                et_idcard_no.setFilters(new InputFilter[]
                                { new InputFilter.LengthFilter(18) });
                            } else
                            {
                                et_idcard_no.setFilters(new InputFilter[]
                                {});
                            }
                        }
                    }).show();
        } else if (ll_date == v || v == tv_yxq)
        {
            showYXQDialog();
        } else if (v == creditcard_introduce)
        {
            Intent intent = new Intent(mActivity, CardIntroduceActivity.class);
            startActivity(intent);
        } else if (v == mCvv2Btn)
        {
            new PaymentPromptDialog(mActivity,
                    R.string.payment_cvv2_prompt_title,
                    R.drawable.img_card_vv2_common_finance_rest,
                    R.string.payment_cvv2_prompt_desc).show();
        } else if (v == mIndateBtn)
        {
            new PaymentPromptDialog(mActivity,
                    R.string.payment_indate_prompt_title,
                    R.drawable.img_card_common_finance_rest,
                    R.string.payment_indate_prompt_desc).show();

        }
    }

    /**
     * Creates the calendar dialog once and reuses it on later taps. A tap while it is already
     * showing does nothing.
     */
    private void showYXQDialog()
    {
        if (calendarDialog == null || !calendarDialog.isShowing())
        {

            if (calendarDialog == null)
            {
                calendarDialog = new CreditCardCalendarSelectDialog(mActivity,
                        new YXQDialogListener()
                        {

                            @Override
                            public void refreshUI(String year, String month)
                            {
                                // Each date pick goes through setYxq, which updates both the
                                // fields and the display.
                                setYxq(year, month);
                            }
                        }, new CalendarForYXQReqData());

                calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {

                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                    }
                });
            }
            calendarDialog.showdialog();
        }
    }

    /**
     * Stores the picked values and shows them as MM/YY. For example, year "2027" and month "3"
     * display "03/27".
     */
    private void setYxq(String year, String month)
    {
        this.year = year;
        this.month = month;
        tv_yxq.setText(((month.length() == 1) ? "0" + month : month) + "/" + year.substring(2));
    }

    /**
     * Encrypts and Base64-encodes one value. Any exception is printed and an empty string is
     * returned instead.
     */
    protected String getEncryptedString(String pre)
    {

        String encryptedString = "";
        try
        {
            byte[] encryptResult = com.qualerel.lib.biz.openssl.Crypto
                    .encrypt(pre);
            encryptedString = new String(Base64.encode(encryptResult));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return encryptedString;
    }

    /**
     * The negative button has a null listener. The positive one finishes the page without posting
     * a PaymentFinishEvent.
     */
    public void showCancelDialog()
    {
        String msg = "是否放弃使用该银行卡支付？";
        String negative = "否";
        String positive = "是";
        CommonDialogFactory.createDouble(mActivity, msg, negative, positive, null, new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                finish();
            }
        }).show();
    }

    @Override
    public void onBackPressed()
    {
        // Any non-empty field, including a picked bank or date, asks the user to confirm before
        // leaving.
        if (hasEdited())
        {
            showCancelDialog();
        } else
        {
            super.onBackPressed();
        }
    }

    private void showCreditcardTypeList()
    {
        // The array keeps the list order, so a tapped index also indexes al.
        final String[] items = creditcardTypeList
                .toArray(new String[] // ArrayList转换成数组!
                { });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("信用卡类型").setItems(items,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int item)
                    {
                        tv_creditcard.setText(items[item]);
                        // This relies on al not having changed since the names were built. Both
                        // are replaced together in the fetch callbacks.
                        creditCardType = al.get(item).cardId;
                    }
                }).show();
    }

    /**
     * Coarse gate for the pay button only; onClick still runs the full checks. The button is on
     * only when all five flags are true.
     */
    private void checkBtnEnable()
    {

        boolean b1, b2, b3, b4, b5;

        String bankName = tv_creditcard.getText().toString().trim();
        String creditNo = et_creditcard_no.getResult();
        String cvv2 = et_code.getText().toString().trim();
        String yxq = tv_yxq.getText().toString();

        if (TextUtils.isEmpty(cvv2) || TextUtils.isEmpty(yxq)
                || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(creditNo))
        {
            b1 = false;
        } else
        {
            b1 = true;
        }

        String name = et_name.getText().toString().trim();
        String idCard = et_idcard_no.getText().toString().trim();
        String phoneNo = mobileDivideEditText.getText().trim();

        // Example: with id "0" and a 17-character ID, b5 is false and the button stays disabled.
        // Any other credential id skips the length test.
        if (!"0".equals(id_2))
        {// 其它证件,不做长度限制
            b5 = true;
        } else
        {
            if (idCard.length() == 18)
            {// 长度18位
                b5 = true;
            } else
            {
                b5 = false;
            }
        }

        if (TextUtils.isEmpty(name))
            b2 = false;
        else
            b2 = true;

        if (!TextUtils.isEmpty(idCard))
            b3 = true;
        else
            b3 = false;

        // The phone must be exactly 11 characters as returned by the wrapper. Format is checked
        // later in onClick.
        if (phoneNo.length() == 11)
            b4 = true;
        else
            b4 = false;

        mPayBtn.setEnabled(b1 && b2 && b3 && b4 && b5);
    }

    /**
     * Returns true as soon as any of the seven views has text, which is how onBackPressed decides
     * whether to confirm.
     */
    private boolean hasEdited()
    {

        String bankName = tv_creditcard.getText().toString().trim();
        String creditNo = et_creditcard_no.getResult();
        String cvv2 = et_code.getText().toString().trim();
        String yxq = tv_yxq.getText().toString();
        String name = et_name.getText().toString().trim();
        String idCard = et_idcard_no.getText().toString().trim();
        String phoneNo = mobileDivideEditText.getText().trim();

        if (!TextUtils.isEmpty(bankName) || !TextUtils.isEmpty(creditNo)
                || !TextUtils.isEmpty(cvv2) || !TextUtils.isEmpty(yxq)
                || !TextUtils.isEmpty(name) || !TextUtils.isEmpty(idCard)
                || !TextUtils.isEmpty(phoneNo))
        {
            return true;
        } else
        {
            return false;
        }
    }

    private void addTextChange(TextView... tvs)
    {
        for (TextView tv : tvs)
        {
            tv.addTextChangedListener(textWatcher);
        }
    }

    /**
     * A field initializer, so it already exists when onCreate calls initUI and addTextChange, even
     * though it is declared further down.
     */
    TextWatcher textWatcher = new TextWatcher()
    {
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count)
        {
        }

        public void afterTextChanged(Editable s)
        {
            checkBtnEnable();
        }
    };

    /**
     * Posts NotifyFinishEvent first when the page came from favorites, then PaymentFinishEvent
     * with code 0, and finishes.
     */
    private void deliverSuccessResult()
    {
        if (fromFavoriteCreditCard)
        {
            EventBus.getDefault().post(new NotifyFinishEvent());
        }
        EventBus.getDefault().post(new PaymentFinishEvent(0, "kq"));
        finish();
    }

    /**
     * Same flow as deliverSuccessResult, but posts code 3 together with the server's response code
     * and description.
     */
    private void deliverErrorResult(String code, String msg)
    {
        if (fromFavoriteCreditCard)
        {
            EventBus.getDefault().post(new NotifyFinishEvent());
        }
        EventBus.getDefault().post(
                new PaymentFinishEvent(3, "kq", code,
                        msg));
        finish();
    }
}
