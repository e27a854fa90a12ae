/*
 * Runs an order form for buying travel cards. On creation it asks the payment service for the
 * member's purchase-area list, and that response (resBody) decides which card sections show, the
 * starting price and the notice text. The user picks a card receive address, a contact and, if the
 * toggle is on, invoice details on child screens. onActivityResult stores each result in a field,
 * redraws its row, re-runs the completeness check that enables the pay button, and recomputes the
 * price. Submitting builds a purchase request from those fields and, on success, opens the payment
 * screen with the returned order serial. Handlers that read resBody assume the list request has
 * already succeeded.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.CommonContactBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;
import com.qualerel.lib.serv.module.invoice.InvoiceContentInfo;
import com.qualerel.lib.serv.module.payment.entity.PurchaseArea;
import com.qualerel.lib.serv.module.payment.entity.PurchaseAreaListReqBody;
import com.qualerel.lib.serv.module.payment.entity.PurchaseAreaListResBody;
import com.qualerel.lib.serv.module.payment.entity.PurchaseReqBody;
import com.qualerel.lib.serv.module.payment.entity.PurchaseResBody;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.module.traveler.TravelerListActivity;
import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.TravelerConfig;
import com.qualerel.lib.serv.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.popupwindow.CommonPriceDetailPopupWindow;
import com.qualerel.lib.serv.ui.popupwindow.entity.PriceDetailObject;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

/**
 * One onClick serves every clickable row and dispatches on the view id. onActivityResult likewise
 * dispatches on the request code.
 */
public class TravelCardWriteOrderActivity extends BaseActionBarActivity implements View.OnClickListener {
    private static final String LOG_TAG = TravelCardWriteOrderActivity.class.getSimpleName();
    /**
     * These three codes tell onActivityResult which child screen is answering, so they must stay
     * distinct.
     */
    private static final int REQUEST_CODE_CARD_RECEIVE_ADDRESS = 101;
    private static final int REQUEST_CODE_CONTACT = 102;
    private static final int REQUEST_CODE_INVOICE = 103;

    /**
     * The loading layout and the error layout are shown in turn: callbacks hide the first, and
     * retries hide the second.
     */
    private FrameLayout mLoadingView;
    private LoadErrLayout mErrLayout;

    private LinearLayout mRealCardContent;//实体卡
    private LinearLayout mElectronicCardContent;//电子卡
    private TextView mRealCards;//实体卡类型
    private TextView mElectronicCards;//电子卡类型

    private LinearLayout mCardReceiveContainer;//选择收卡地址
    private RelativeLayout mCardReceiveAddressDetail;//收卡地址详细信息
    private TextView mCardReceivePhone;//收卡人电话
    private TextView mCardReceiveName;//收卡人姓名
    private TextView mCardReceiveAddress;//收卡人地址
    private TextView mCardReceiveAddressHint;//收卡地址

    private LinearLayout mContactContainer;//选择联系人
    private RelativeLayout mContactDetail;//选中联系人
    private TextView mContactPhone;//联系人电话
    private TextView mContactName;//联系人姓名
    private TextView mContactNum;//联系人身份证号
    private TextView mContactHint;//联系人

    private TextView mInvoiceHint;//发票寄送提示
    private LinearLayout mInvoiceInfo;//发票信息


    private RelativeLayout mInvoiceAddressContent;//发票地址
    private TextView mInvoiceName;//发票寄送人姓名
    private TextView mInvoicePhone;//发票寄送人电话
    private TextView mInvoiceAddress;//发票寄送人地址
    private TextView mInvoiceToggle;//是否向用户开发票
    private LinearLayout mSendInvoice;//发送发票

    private LinearLayout mPriceDetailBtn;
    private TextView mPriceView;
    private TextView mPayBtn;//支付

    private TextView mBottomTip;
    private LinearLayout mPopBg;
    /**
     * Created on the first price-detail tap and reused afterwards; later taps only swap its list.
     */
    private CommonPriceDetailPopupWindow mPricePopupWindow = null;



    /**
     * Taken in setContact from the contact's first certificate with certType "1" and sent in
     * submitOrder. It is not cleared when a newly picked contact has no such certificate.
     */
    private String mCertification;//身份证号
    private Traveler mTraveler;//联系人对象
    /**
     * Currency label prefixed to amounts. It is loaded in onCreate before any card text is built.
     */
    private String rmb;//人民币
    /**
     * Null until the list request succeeds. onSuccess may also assign null, and then the error
     * layout is shown instead.
     */
    private PurchaseAreaListResBody resBody;//请求列表数据
    /**
     * Set together with mEmailAddressObject and mInvoiceTitle from the invoice screen's result.
     * All three are required while the invoice toggle is selected.
     */
    private InvoiceContentInfo mInvoiceContentObj = null;//记录发票所选择的内容
    private GetReciverListObject mEmailAddressObject;//记录发票地址
    private String mInvoiceTitle = null;//够买人受票的票抬头

    /**
     * Null until an address is picked. The order requires it only when the list holds type "1"
     * items.
     */
    private GetReciverListObject mCardReceiveAddressObject;//记录发卡地址

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_card_write_order);
        rmb = getResources().getString(R.string.label_rmb);
        setActionBarTitle("订单填写");
        // Views must be bound before requestData, because its callbacks touch mLoadingView,
        // mErrLayout and the card sections.
        findViews();
        getIntentData(getIntent());
        requestData();
    }


    /**
     * Sent without a dialog: the full-screen loading layout is the progress indicator. Every
     * callback except onCanceled hides it. The error layout's retry handlers call this again.
     */
    private void requestData() {//请求数据
        PurchaseAreaListReqBody reqBody = new PurchaseAreaListReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.PURCHASE_AREA_LIST);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithNoDialog(request, new IRequestListener() {

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                // A transport failure passes ErrorInfo to the error layout; a business failure
                // passes the server's description instead.
                mErrLayout.showError(errorInfo, null);
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mErrLayout.showError(null, jsonResponse.getRspDesc());
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // getResponseBody can yield null, which is treated like a business error with a
                // generic message.
                resBody = jsonResponse.getResponseBody(PurchaseAreaListResBody.class);
                if (resBody != null) {
                    mLoadingView.setVisibility(View.GONE);
                    setPurchaseData();
                } else {
                    mErrLayout.showError(null, "出错了");
                    mLoadingView.setVisibility(View.GONE);
                }
            }

            // Nothing happens on cancel, so the loading layout stays visible.
            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }
        });
    }

    /**
     * 页面内容赋值
     */
    private void setPurchaseData() {
        // Sections are only switched to VISIBLE here, never hidden. A list with both item types
        // shows both sections.
        boolean hasRealCard = hasRealCard();
        boolean hasElectronicCard = hasElectronicCard();
        if (hasRealCard) {
            mRealCardContent.setVisibility(View.VISIBLE);
            // The receive-address row appears only with type "1" items, matching
            // isOrderInfoComplete, which requires an address only in that case.
            mCardReceiveContainer.setVisibility(View.VISIBLE);
            mRealCards.setText(makeRealCardInfo());
        }
        if (hasElectronicCard) {
            mElectronicCardContent.setVisibility(View.VISIBLE);
            mElectronicCards.setText(makeElectronicCardInfo());
        }
        mBottomTip.setText(resBody.noticeText);
        // The starting price is totalAmountTwo, the same value refreshMoney picks while the
        // invoice toggle is off.
        mPriceView.setText(resBody.totalAmountTwo);
    }

    /**
     * 获取实体卡信息
     *
     * @return 实体卡套餐信息
     */
    private String makeRealCardInfo() {
        // One line per type "1" item. For example, denominations 500×2 and 100×1 give "<rmb>500 ×
        // 2\n<rmb>100 × 1" once the trailing newline is cut.
        StringBuilder sb = new StringBuilder();
        for (PurchaseArea item : resBody.purchaseAreas) {
            if ("1".equals(item.type)) {
                sb.append(rmb).append(item.cardDenomination).append(" × ").append(item.quantity).append("\n");
            }
        }
        // Drops the last newline. This needs at least one appended line, and setPurchaseData calls
        // it only when hasRealCard is true. An empty builder would throw
        // StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 获取电子卡信息
     *
     * @return 电子卡套餐信息
     */
    private String makeElectronicCardInfo() {
        StringBuilder sb = new StringBuilder();
        for (PurchaseArea item : resBody.purchaseAreas) {
            if ("2".equals(item.type)) {
                sb.append(rmb).append(item.cardDenomination).append(" × ").append(item.quantity).append("\n");
            }
        }
        // Same rule as above: this is reached only after hasElectronicCard found a type "2" item,
        // so the builder is never empty.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 判断是否拥有实体卡
     */
    private boolean hasRealCard() {
        // Linear scan that returns on the first type "1" item. It is rerun by several methods
        // rather than cached, and it reads resBody.purchaseAreas, so the list must be loaded.
        for (PurchaseArea item : resBody.purchaseAreas) {
            if ("1".equals(item.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否拥有电子卡
     */
    private boolean hasElectronicCard() {
        for (PurchaseArea item : resBody.purchaseAreas) {
            if ("2".equals(item.type)) {
                return true;
            }
        }
        return false;
    }


    /**
     * bindViews
     * 加载View
     */
    private void findViews() {
        mLoadingView = (FrameLayout) findViewById(R.id.loading_layout);
        mErrLayout = (LoadErrLayout) findViewById(R.id.err_layout);
        // The error layout starts hidden. Both retry callbacks below do the same thing: show
        // loading, hide the error, and request the list again.
        mErrLayout.setNoResultIcon(R.drawable.icon_no_result_browse);
        mErrLayout.setVisibility(View.GONE);
        mErrLayout.setInnerMarginTopHeight(getResources().getDimensionPixelSize(R.dimen.common_errlayout_top_margin));
        mErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noWifiState() {
                mLoadingView.setVisibility(View.VISIBLE);
                mErrLayout.setVisibility(View.GONE);
                requestData();
            }

            @Override
            public void noResultState() {
                mLoadingView.setVisibility(View.VISIBLE);
                mErrLayout.setVisibility(View.GONE);
                requestData();
            }
        });

        mRealCardContent = (LinearLayout) findViewById(R.id.real_card_content);
        mElectronicCardContent = (LinearLayout) findViewById(R.id.electronic_card_content);
        mRealCards = (TextView) findViewById(R.id.real_cards);
        mElectronicCards = (TextView) findViewById(R.id.electronic_cards);
        mCardReceiveContainer = (LinearLayout) findViewById(R.id.card_receive_container);
        mCardReceiveContainer.setOnClickListener(this);
        mCardReceiveAddressDetail = (RelativeLayout) findViewById(R.id.card_receive_address_detail);
        mCardReceivePhone = (TextView) findViewById(R.id.card_receive_phone);
        mCardReceiveName = (TextView) findViewById(R.id.card_receive_name);
        mCardReceiveAddress = (TextView) findViewById(R.id.card_receive_address);
        mCardReceiveAddressHint = (TextView) findViewById(R.id.card_receive_address_hint);
        mContactContainer = (LinearLayout) findViewById(R.id.contact_container);
        mContactContainer.setOnClickListener(this);
        mContactDetail = (RelativeLayout) findViewById(R.id.contact_detail);
        mContactPhone = (TextView) findViewById(R.id.contact_phone);
        mContactName = (TextView) findViewById(R.id.contact_name);
        mContactNum = (TextView) findViewById(R.id.contact_num);
        mContactHint = (TextView) findViewById(R.id.contact_hint);


        mInvoiceHint = (TextView) findViewById(R.id.invoice_hint);
        mInvoiceInfo = (LinearLayout) findViewById(R.id.invoice_info);
        mInvoiceAddressContent = (RelativeLayout) findViewById(R.id.rl_invoice_address);
        mInvoiceName = (TextView) findViewById(R.id.tv_invoice_name);
        mInvoicePhone = (TextView) findViewById(R.id.tv_invoice_phone);
        mInvoiceAddress = (TextView) findViewById(R.id.tv_invoice_address);
        mInvoiceToggle = (TextView) findViewById(R.id.invoice_toggle);
        mSendInvoice = (LinearLayout) findViewById(R.id.send_invoice);

        // The toggle's selected state is the only record of the invoice choice.
        // isOrderInfoComplete, refreshMoney, getTotalMoney, submitOrder and showPriceDetail all
        // read it. Unselected means no invoice.
        mInvoiceToggle.setSelected(false);
        mInvoiceToggle.setOnClickListener(this);
        mSendInvoice.setOnClickListener(this);

        mPriceDetailBtn = (LinearLayout) findViewById(R.id.price_detail_btn);
        mPriceDetailBtn.setOnClickListener(this);
        mPriceView = (TextView) findViewById(R.id.price);
        mPayBtn = (TextView) findViewById(R.id.submit_btn);
        mPayBtn.setOnClickListener(this);
        // The pay button stays disabled until checkOrderBtn finds every required field filled.
        setOrderBtnState(false);

        mBottomTip = (TextView) findViewById(R.id.bottom_tip);
        mPopBg = (LinearLayout) findViewById(R.id.pop_bg);

    }

    private void getIntentData(Intent intent) {

    }


    /**
     * 当选择某一个按钮的时候返回某个相对应的值
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.card_receive_container) {// 选择收卡地址
            Bundle bundle = new Bundle();
            // Passes the current address id under "addressId", or null before one is chosen. The
            // pick comes back under REQUEST_CODE_CARD_RECEIVE_ADDRESS.
            String address_id = null;
            if (mCardReceiveAddressObject != null) {
                address_id = mCardReceiveAddressObject.id;
            }
            bundle.putString("addressId", address_id);
            URLBridge.get().bridge(mActivity,CommonContactBridge.COMMON_ADDRESS,bundle,REQUEST_CODE_CARD_RECEIVE_ADDRESS);
        } else if (id == R.id.contact_container) { // 选择联系人
            TravelerConfig travelerConfig = new TravelerConfig();
            travelerConfig.addTravelerButtonTitle = "添加常用联系人";
            travelerConfig.pageTitle = "选择常用联系人";
            travelerConfig.isShowPersonalInfo = false;
            travelerConfig.travelerTypeName = "常用联系人";
            travelerConfig.needCheckMobile = true;
            ArrayList<IdentificationType> temp = new ArrayList<IdentificationType>();
            // When the server requires a certificate, the picker gets only ID_CARD and a
            // non-selectable mobile. Otherwise it gets an empty type list and a selectable mobile.
            // This reads resBody, so the list must be loaded first.
            if("1".equals(resBody.isNeedCertificate)){
                temp.add(IdentificationType.ID_CARD);
                travelerConfig.isMobileSelectable = false;
            } else {
                travelerConfig.isMobileSelectable = true;
            }
            travelerConfig.identificationTypes = temp;

            Intent it = new Intent(mActivity, TravelerListActivity.class);
            it.putExtra("travelerConfig", travelerConfig);
            startActivityForResult(it, REQUEST_CODE_CONTACT);
        } else if (id == R.id.invoice_toggle) { // 是否向用户开发票
            boolean isSendInvoice;
            // isSendInvoice holds the state before the flip. Turning the toggle on (false to true)
            // therefore makes the invoice panel VISIBLE, and turning it off hides it.
            isSendInvoice = mInvoiceToggle.isSelected();
            mInvoiceToggle.setSelected(!isSendInvoice);
            mInvoiceInfo.setVisibility(isSendInvoice? View.GONE:View.VISIBLE);
            // Both calls come after the flip, so the completeness check and the price see the new
            // invoice state.
            checkOrderBtn();
            refreshMoney();
        } else if (id == R.id.send_invoice) { // 发送发票
            // Passes the current invoice address, content and title, any of which may still be
            // null. Results return under REQUEST_CODE_INVOICE.
            TravelCardInvoiceActivity.runActivityForResult(mActivity,mEmailAddressObject,mInvoiceContentObj,mInvoiceTitle,REQUEST_CODE_INVOICE);
        } else if (id == R.id.price_detail_btn) {
            showPriceDetail();
        } else if (id == R.id.submit_btn) { // 提交订单
            // Re-checks with toasts even though the button's enabled state comes from the same
            // check, so a missing field is named rather than the submit being ignored.
            if ( isOrderInfoComplete(true) ) {
                submitOrder();
            }
        }
    }

    /**
     * Same check without toasts, used after every change that can affect completeness.
     */
    private void checkOrderBtn() {
        setOrderBtnState(isOrderInfoComplete(false));
    }

    /**
     * 判断订单是否填写完整
     */
    private boolean isOrderInfoComplete(boolean isShowToast) {
        // Checks run in a fixed order and stop at the first gap, so only one toast shows. With
        // type "1" items, no address and no contact, only the address toast appears. An invoice
        // needs an address, content and a non-empty title.
        if (hasRealCard() && mCardReceiveAddressObject == null) {
            if (isShowToast) {
                UiKit.showToast("请填写收货地址", mActivity);
            }
        } else if ( mTraveler == null) {
            if (isShowToast) {
                UiKit.showToast("请填写联系人", mActivity);
            }
        } else if (mInvoiceToggle.isSelected() &&
                (mEmailAddressObject == null || mInvoiceContentObj == null || TextUtils.isEmpty(mInvoiceTitle))){
            if (isShowToast) {
                UiKit.showToast("请填写发票邮寄地址", mActivity);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * With the invoice off, or mailed to the same address as the cards, the price is
     * totalAmountTwo. A different or missing card address gives totalAmountThree, because
     * isAddressSame returns false when either address is null.
     */
    private void refreshMoney() {
        if (mInvoiceToggle.isSelected()) {
            mPriceView.setText(isAddressSame() ? resBody.totalAmountTwo : resBody.totalAmountThree);
        } else {
            mPriceView.setText(resBody.totalAmountTwo);
        }
    }

    /**
     * Makes the same choice as refreshMoney but as a number. Text that cannot be parsed is logged
     * and yields 0f.
     */
    private float getTotalMoney() {
        String total;
        if (mInvoiceToggle.isSelected()) {
            total = isAddressSame() ? resBody.totalAmountTwo : resBody.totalAmountThree;
        } else {
            total = resBody.totalAmountTwo;
        }
        float ret = 0f;
        try {
            ret = Float.parseFloat(total);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * cardNum arrives as text. Non-numeric text is logged and counted as 0.
     */
    private int getCardNum() {
        int ret = 0;
        try {
            ret = Integer.parseInt(resBody.cardNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Reached only after isOrderInfoComplete(true) passed, so mTraveler is set, and
        // mEmailAddressObject is set whenever the toggle is selected.
        PurchaseReqBody reqBody = new PurchaseReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.memberName = MemoryCache.Instance.getTrueName();
        reqBody.customerName = mTraveler.chineseName;
        reqBody.mobile = mTraveler.mobile;
        reqBody.isNeedCertificate = resBody.isNeedCertificate;
        reqBody.certificateNo = mCertification;
        if (!hasRealCard()) {
            // mailChannel is set to "5" only when there are no type "1" items; otherwise it stays
            // unset.
            reqBody.mailChannel = "5";
        }

        if (mCardReceiveAddressObject != null) {    // 有实体卡
            reqBody.receiver = mCardReceiveAddressObject.reciverName;
            // The address is joined as province+city+district+street with no separators.
            // isAddressSame and the display code build it the same way, so string comparisons line
            // up.
            reqBody.receiveAddress = mCardReceiveAddressObject.reciverProvinceName + mCardReceiveAddressObject.reciverCityName +
                    mCardReceiveAddressObject.reciverDistrictName + mCardReceiveAddressObject.reciverStreetAddress;
            reqBody.receiverMobile = mCardReceiveAddressObject.reciverMobileNumber;
        }
        reqBody.isNeedInvoice = mInvoiceToggle.isSelected() ? "1":"0"; // 是否需要发票 0-不需要 1-需要
        if (mInvoiceToggle.isSelected()) { // 是否需要发票 0-不需要 1-需要
            reqBody.invoiceReceiver = mEmailAddressObject.reciverName; // 收发票人姓名
            reqBody.invoiceReceiverMobile = mEmailAddressObject.reciverMobileNumber; // 收发票人电话
            reqBody.invoiceReceiveAddress = mEmailAddressObject.reciverProvinceName + mEmailAddressObject.reciverCityName +
                    mEmailAddressObject.reciverDistrictName + mEmailAddressObject.reciverStreetAddress; // 收发票地址
            reqBody.invoiceTitle = mInvoiceTitle; // 发票抬头
            // "0" when the invoice address string equals the card address. With no card address,
            // receiveAddress is null, equals returns false, and the result is "1".
            reqBody.isInvoiceNeedMail = reqBody.invoiceReceiveAddress.equals(reqBody.receiveAddress) ? "0" : "1"; // 是否需要邮寄发票
        }
        // Picks totalFeeThree only when the invoice is mailed separately; with the invoice off
        // this reads isInvoiceNeedMail as this method left it untouched.
        reqBody.postFee = "1".equals(reqBody.isInvoiceNeedMail) ? resBody.totalFeeThree : resBody.totalFeeTwo; // 邮寄费用

        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.PURCHASE);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        // Unlike the list request, this one shows a blocking dialog while it runs.
        sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                UiKit.showToast(errorInfo.getDesc(), mActivity);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                PurchaseResBody resBodyObj = jsonResponse.getResponseBody(PurchaseResBody.class);
                // A success with no body does nothing, so the form stays open.
                if (resBodyObj != null) {
                    // talkingData 统计
                    TalkingDataClient.getInstance().onOrderSuccess(mActivity,"travelcard",resBodyObj.orderSerial,"旅游卡","",getTotalMoney(),TalkingDataClient.MULTI_UNIT_PRICE,getCardNum());
                    Intent it = new Intent(mActivity, TravelCardPaymentActivity.class);
                    it.putExtra("orderSerialId", resBodyObj.orderSerial);
                    startActivity(it);
                    // The form is finished so that Back from the payment screen does not return to
                    // it.
                    finish();
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }
        });
    }

    /**
     * 用户地址与开发票时填写的地址(邮寄地址) 是否一致
     */
    private boolean isAddressSame() {
        // Returns false when either address is missing. Otherwise it compares the concatenated
        // strings exactly: "A省B市C区1号" equals only an address whose four parts join to the same
        // text.
        if (mCardReceiveAddressObject != null && mEmailAddressObject != null) {
            String emailAddress = mEmailAddressObject.reciverProvinceName + mEmailAddressObject.reciverCityName +
                    mEmailAddressObject.reciverDistrictName + mEmailAddressObject.reciverStreetAddress;

            String cardAddress = mCardReceiveAddressObject.reciverProvinceName + mCardReceiveAddressObject.reciverCityName +
                    mCardReceiveAddressObject.reciverDistrictName + mCardReceiveAddressObject.reciverStreetAddress;
            return emailAddress.equals(cardAddress);
        }
        return false;
    }

    /**
     * 弹出价格详情
     */
    private void showPriceDetail() {
        // Builds up to three rows: the type "1" subtotal (subAmount), the type "2" subtotal
        // (elAmount), and postage when there are type "1" items or an invoice.
        ArrayList<PriceDetailObject> listPriceDetail = new ArrayList<>();
        if (hasRealCard()) {
            PriceDetailObject priceDetailObject = new PriceDetailObject();
            priceDetailObject.name = "实体卡总价格";
            priceDetailObject.desc = rmb + resBody.subAmount;
            listPriceDetail.add(priceDetailObject);
        }

        if (hasElectronicCard()) {
            PriceDetailObject priceDetailObject = new PriceDetailObject();
            priceDetailObject.name = "电子卡总价格";
            priceDetailObject.desc = rmb + resBody.elAmount;
            listPriceDetail.add(priceDetailObject);
        }

        if (hasRealCard() || mInvoiceToggle.isSelected()) {
            PriceDetailObject priceDetailObject = new PriceDetailObject();
            priceDetailObject.name = "邮寄费用";
            if (mInvoiceToggle.isSelected()) {
                // With the invoice on, postage is totalFeeTwo for a shared address and
                // totalFeeThree otherwise. With it off, it is rmb plus totalFeeTwo.
                priceDetailObject.desc = isAddressSame() ? resBody.totalFeeTwo : resBody.totalFeeThree;
            } else {
                priceDetailObject.desc = rmb + resBody.totalFeeTwo;
            }
            listPriceDetail.add(priceDetailObject);
        }

        // The arrow view is passed twice, once as a View and once as an ImageView. Later calls
        // only replace the row list.
        if (mPricePopupWindow == null) {
            mPricePopupWindow = new CommonPriceDetailPopupWindow(this, listPriceDetail, "价格详情", mPopBg, findViewById(R.id.iv_arrow), (ImageView) findViewById(R.id.iv_arrow));
        } else {
            mPricePopupWindow.setPriceDetailList(listPriceDetail);
        }
        mPricePopupWindow.showAtLocation(mPayBtn, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getResources().getDimensionPixelSize(R.dimen.order_submit_bottom_height));
        // Refreshes the adapter after showing so that a reused window draws the newly built rows.
        mPricePopupWindow.adapter.notifyDataSetChanged();
    }

    /**
     * 显示发卡地址
     */
    private void setCardReceiveAddress() {
        // A null pick leaves whatever address was shown before.
        if (mCardReceiveAddressObject != null) {
            mCardReceiveAddressHint.setVisibility(View.GONE);
            mCardReceiveAddressDetail.setVisibility(View.VISIBLE);
            mCardReceiveName.setText(mCardReceiveAddressObject.reciverName);
            mCardReceivePhone.setText(mCardReceiveAddressObject.reciverMobileNumber);
            mCardReceiveAddress.setText(mCardReceiveAddressObject.reciverProvinceName + mCardReceiveAddressObject.reciverCityName +
                    mCardReceiveAddressObject.reciverDistrictName + mCardReceiveAddressObject.reciverStreetAddress);
        }
    }

    /**
     * 设置联系人信息
     */
    private void setContact() {
        // Scans the contact's certificates for the first with certType "1"; the loop stops at that
        // match.
        if (mTraveler != null) {
            String contactName = mTraveler.chineseName;
            String contactPhone = mTraveler.mobile;
            if ( mTraveler.certList != null) {
                int len = mTraveler.certList.size();
                for (int i = 0; i < len; i++) {
                    if ("1".equals(mTraveler.certList.get(i).certType)) {
                        mCertification = mTraveler.certList.get(i).certNo;
                        break;
                    }
                }
            }

            mContactDetail.setVisibility(View.VISIBLE);
            mContactHint.setVisibility(View.GONE);
            mContactName.setText(contactName);
            mContactPhone.setText(contactPhone);
            // When no certificate is needed, the number is hidden and the name and phone grow to
            // 16sp, since setTextSize(float) uses sp.
            if ("1".equals(resBody.isNeedCertificate)) {
                mContactNum.setVisibility(View.VISIBLE);
                mContactNum.setText(mCertification);
            } else {
                mContactName.setTextSize(16);
                mContactPhone.setTextSize(16);
                mContactNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示发票信息
     */
    private void setInvoiceInfo() {
        // Reads mEmailAddressObject, just stored from the invoice result, and shows it in place of
        // the hint.
        mInvoiceAddressContent.setVisibility(View.VISIBLE);
        mInvoiceHint.setVisibility(View.GONE);
        String address = mEmailAddressObject.reciverProvinceName + mEmailAddressObject.reciverCityName + mEmailAddressObject.reciverDistrictName + mEmailAddressObject.reciverStreetAddress;

        mInvoiceName.setText(mEmailAddressObject.reciverName.trim());
        mInvoicePhone.setText(mEmailAddressObject.reciverMobileNumber.trim());
        mInvoiceAddress.setText(address);
    }


    /**
     * 设置按钮是否可用
     */
    private void setOrderBtnState(boolean isPayable) {
        mPayBtn.setEnabled(isPayable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address result is accepted whenever data is non-null, whatever the result code. The
        // contact and invoice results require RESULT_OK.
        switch (requestCode) {
            case REQUEST_CODE_CARD_RECEIVE_ADDRESS: // 选择收卡地址
                if (data != null) {
                    mCardReceiveAddressObject = (GetReciverListObject) data.getSerializableExtra("recieverObj");
                    setCardReceiveAddress();
                    // A new address can change both completeness and price, because isAddressSame
                    // compares it with the invoice address.
                    checkOrderBtn();
                    refreshMoney();
                }
                break;
            case REQUEST_CODE_CONTACT: // 选择联系人
                switch (resultCode) {
                    case RESULT_OK:
                        @SuppressWarnings("unchecked")
                        ArrayList<SelectTraveler> selTravelers = (ArrayList<SelectTraveler>) data.getSerializableExtra("selectTravelers");
                        // Only the first selected traveler is used. The contact does not affect
                        // price, so refreshMoney is not called here.
                        mTraveler = selTravelers.get(0).travelerInfo;
                        setContact();
                        checkOrderBtn();
                        break;
                }
                break;
            case REQUEST_CODE_INVOICE: // 发票邮寄
                if (resultCode == RESULT_OK && data != null) {
                    mInvoiceTitle = data.getStringExtra("invoiceTitle");
                    mInvoiceContentObj = (InvoiceContentInfo) data.getSerializableExtra("invoiceContentObj");
                    mEmailAddressObject = (GetReciverListObject) data.getSerializableExtra("recieverObj");
                    setInvoiceInfo();
                    checkOrderBtn();
                    // A new invoice address can switch the price between totalAmountTwo and
                    // totalAmountThree.
                    refreshMoney();
                }
                break;
        }
    }


    public void onBackPressed() {
       // Leaves at once only when no address, contact or invoice address has been picked; the
       // toggle alone does not count. Otherwise the user must confirm.
       if (mCardReceiveAddressObject == null && mTraveler == null && mEmailAddressObject == null) {
           goTravelCard();
       } else {
           showBackAlertDialog();
       }
    }

    /**
     * 显示返回的提示
     */
    private void showBackAlertDialog() {
        CommonShowInfoDialog mCommonShowInfoDialog = new CommonShowInfoDialog(mActivity,
                new CommonShowInfoDialogListener() {
                    @Override
                    public void refreshUI(String sType) {
                        // Only the "BTN_RIGHT" callback leaves the page; any other type keeps the
                        // form open.
                        if(sType.equals("BTN_RIGHT")){
                            goTravelCard();
                        }
                    }
                }, 0, "订单就要完成了，你确定要离开吗？", "继续填写", "确定");
        mCommonShowInfoDialog.showdialog();
    }

    /**
     *返回到旅游卡界面
     */
    private void goTravelCard(){
        // Leaving is just finishing this activity.
        finish();
    }
}
