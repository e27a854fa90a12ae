/*
 * Loads the logged-in member's red packages for the order-fill page, picks a default package for
 * the current price, and drives the receive dialog and the chooser activity. initView stores the
 * order data and calls reloadRedPackage, which either sends a list request or, when not logged in,
 * reports the section hidden. MyLoadedRedPacCallBack copies the response into the helper's fields,
 * and resetTotalPrice then picks the default package. The page's
 * RedPackageDefaultRedPackageCallBack receives the visibility, that package and the list.
 * chooseRedPackages later shows an error toast, opens ReceiveRedPacDialog, or starts
 * ChoseRedPackageActivity, and the result returns through setOnChoosenRedPac. initView should run
 * first, because requests, toasts, the dialog and the intent all use the activity it stores.
 */
package com.qualerel.lib.serv.module.redpackage;

import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.redpackage.entity.obj.ReceiveRedPacObj;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackage;
import com.qualerel.lib.serv.module.redpackage.entity.reqbody.GetRedPackageListReqBody;
import com.qualerel.lib.serv.module.redpackage.entity.resbody.GetRedPackageListResBody;
import com.qualerel.lib.serv.module.redpackage.entity.webservice.RedPacParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 订单填写页专用的红包选择辅助类。
 */
public class RedPackageChooseHelper {
    private static final String NO_RED_PAC_MESSAGE = "\u6682\u4e0d\u4f7f\u7528\u7ea2\u5305";
    /**
     * Only the first page is ever requested, so at most this many packages come from one load.
     */
    private static final String PAGE_SIZE = "10";
    private BaseActionBarActivity mActivity;
    private int mRequestCode;
    private String mProjectTag;
    /**
     * Set from the server's redPackageSwitch and cleared on any load failure; when false,
     * resetTotalPrice always answers with the empty package.
     */
    private boolean mVisible = false;
    /**
     * Stays true unless a loaded list starts with a nonzero-amount package; it is sent to the
     * chooser as "isShowHeader".
     */
    private boolean mHeaderIsVisible = true;
    /**
     * Index in mRedPacketList of the package shown as selected, or -1 when none is found; it is
     * sent to the chooser as "insuranceInfoIndex".
     */
    private int mPosition = -1;
    private String mMessage;
    private String mHeaderMsg;
    private float mTotalPrice;
    private ArrayList<RedPackage> mRedPacketList = new ArrayList<>();
    /**
     * The "no package" placeholder with amount 0. It is either taken from the server list or built
     * on first use, and its text is refreshed on every resetTotalPrice.
     */
    private RedPackage mEmptyRedPackage;
    /**
     * Tag of the request still in flight, kept so the next reload can cancel it; each callback
     * branch sets it back to null.
     */
    private String mHttpRequest;
    private float mUnitPrice;
    private String mResourceId;
    private String mPayType;
    public static final String CODE_FIRST_USE_RED_PAC = "1";
    private String firstUseRedPackage;
    private boolean hasPassedValidation;
    /**
     * Starts as DISABLED, so no package is preselected until a response brings a useType. It also
     * decides the sort direction in getSortedPackages.
     */
    private String mRedPackageType = RedPackageConstant.DISABLED;

    private String msgTitle;// 输入兑换码的标题.
    private String msgRemind;// 此项提醒文案.
    private String codeLength;
    private String codeTime;

    /**
     * Once set, getEmptyMsg returns mReceiveErrMsg and chooseRedPackages shows that message as a
     * toast instead of opening anything.
     */
    private boolean isReceiveFailed = false;
    private String mReceiveErrMsg;

    private ReceiveRedPacObj receiveRedPacObj;
    private RedPackageDefaultRedPackageCallBack mRedPackageDefaultRedPackageCallBack;
    private ReceiveRedPacDialog receivePacDialog;
    private ReceiveRedPacDialog.ReceiveRedPacCallBack receiveRedPacCallBack = new ReceiveRedPacDialog.ReceiveRedPacCallBack() {
        @Override
        public void onReceiveRedPac(boolean isSuccess) {
            // A failed receive reported with isSuccess false changes nothing here; business errors
            // arrive through onReceiveBizErr instead.
            if (isSuccess) {
                refreshRedPacAfterReceived();
            }
        }

        @Override
        public void onReceiveBizErr(String errMsg) {
            // 服务端返回的错误信息
            mReceiveErrMsg = errMsg;
            isReceiveFailed = true;
            // 领取失败时也需要回调主页面.
            RedPackage currentRedPackage = resetTotalPrice(mTotalPrice);
            if (mRedPackageDefaultRedPackageCallBack != null) {
                // Passes true for visibility whatever mVisible holds, so the page keeps the
                // section shown and can display the error text.
                mRedPackageDefaultRedPackageCallBack.onRedPackageReload(true, currentRedPackage, mRedPacketList);
            }
        }
    };

    private String mExtendInfo;//扩展信息。

    public void setRedPackageDefaultRedPackageCallBack(RedPackageDefaultRedPackageCallBack callBack) {
        mRedPackageDefaultRedPackageCallBack = callBack;
    }

    public interface RedPackageDefaultRedPackageCallBack {
        void onRedPackageReload(boolean isRedPackageVisible, RedPackage redPackage, ArrayList<RedPackage> redPackageList);
    }

    /**
     * The local name shadows the field; the caller decides whether to store the result.
     */
    private RedPackage createEmptyRedPackage(String emptyMsg) {
        RedPackage mEmptyRedPackage = new RedPackage();
        mEmptyRedPackage.amount = 0;
        mEmptyRedPackage.amountDesc = emptyMsg;
        return mEmptyRedPackage;
    }

    private static final String REQ_FROM = "orderfill";//从订单填写页入口进入。

    private ReceiveRedPacDialog.IReloadRedPacList reloadRedPacImpl = new ReceiveRedPacDialog.IReloadRedPacList() {
        @Override
        public void onReLoadRedPacList() {
            // Same path as a successful receive: reload with a progress dialog, then open the
            // chooser.
            refreshRedPacAfterReceived();
        }
    };

    public void setUnitPrice(float unitPrice) {
        mUnitPrice = unitPrice;
    }

    public void initView(BaseActionBarActivity activity, String resourceId, String projectTag, float totalPrice, int requestCode) {
        // A unit price of 0 means packages are not filtered by unit price.
        initView(activity, resourceId, projectTag, totalPrice, 0, requestCode);
    }

    public void initView(BaseActionBarActivity activity, String resourceId, String projectTag, float totalPrice, float unitPrice, int requestCode) {
        // Defaults the payment type to online payment.
        initView(activity, resourceId, projectTag, totalPrice, unitPrice, RedPackageConstant.ONLINE_PAYMENT_TYPE, requestCode);
    }

    /**
     * 可自行调用
     *
     * @param activity
     * @param resourceId
     * @param projectTag
     * @param totalPrice
     * @param paytype    支付类型
     */
    public void initView(BaseActionBarActivity activity, String resourceId, String projectTag, float totalPrice, String paytype, int requestCode) {
        initView(activity, resourceId, projectTag, totalPrice, 0, paytype, requestCode);
    }

    /**
     * @param activity   调用的activity
     * @param resourceId 资源id
     * @param projectTag 标志
     * @param totalPrice 订单总价
     * @param unitPrice  单价,为0时不按单价过滤
     * @param paytype    支付类型：0代表在线支付，1代表到店支付
     */
    public void initView(BaseActionBarActivity activity, String resourceId, String projectTag, float totalPrice, float unitPrice, String paytype, int requestCode) {
        mRequestCode = requestCode;
        mTotalPrice = totalPrice;
        mUnitPrice = unitPrice;
        mActivity = activity;
        this.mProjectTag = projectTag;
        this.mResourceId = resourceId;
        this.mProjectTag = projectTag;
        this.mPayType = paytype;
        // The first load runs without a progress dialog and without a completion listener.
        reloadRedPackage(false, null);
    }

    private void reloadRedPackage(boolean isNeedDialog, final IOnLoadedRedPac mLoadedRedPacListener) {
        //获取参数来获得相应的红包.当参数改变的时候.
        if (!MemoryCache.Instance.isLogin()) {//未登录.不请求网络
            // No request is made; the page is told the section is hidden and given the empty
            // package with the current list.
            setErrorCallback();
        } else {
            if (mHttpRequest != null) {
                // Cancelling the earlier request keeps a slower, stale response from overwriting
                // state after the parameters have changed.
                mActivity.cancelRequest(mHttpRequest);
            }
            GetRedPackageListReqBody reqBody = new GetRedPackageListReqBody();
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.filter = "1";
            reqBody.pageSize = PAGE_SIZE;
            reqBody.page = "1";
            reqBody.payType = mPayType;
            reqBody.resourceId = mResourceId;
            reqBody.projectTag = mProjectTag;
            // The ternary's else branch cannot be taken here, because this branch only runs when
            // the member is logged in.
            reqBody.mobile = MemoryCache.Instance.isLogin() ? MemoryCache.Instance.getMobile() : "";
            reqBody.extendInfo = mExtendInfo;
            reqBody.reqFrom = REQ_FROM;
            WebService webService = new WebService(RedPacParameter.GET_RED_PACKAGE_LIST);
            Requester serviceRequest = RequesterFactory.create(mActivity, webService, reqBody);

            if (isNeedDialog) {
                DialogConfig.Builder builder = new DialogConfig.Builder();
                builder.cancelable(true);
                // The dialog can be cancelled by the user; either way the result goes to
                // MyLoadedRedPacCallBack with the optional listener.
                mHttpRequest = mActivity.sendRequestWithDialog(serviceRequest, builder.build(), new MyLoadedRedPacCallBack(mLoadedRedPacListener));
            } else {
                mHttpRequest = mActivity.sendRequestWithNoDialog(serviceRequest, new MyLoadedRedPacCallBack(mLoadedRedPacListener));
            }


        }
    }

    /**
     * Handles one list request. It updates shared state and the page callback, then notifies the
     * optional listener, which only refreshRedPacAfterReceived supplies.
     */
    private class MyLoadedRedPacCallBack extends IRequestCallback {
        private IOnLoadedRedPac mLoadedRedPacListener;

        public MyLoadedRedPacCallBack(IOnLoadedRedPac mLoadedRedPacListener) {
            this.mLoadedRedPacListener = mLoadedRedPacListener;
        }

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            mHttpRequest = null;
            ResponseContent<GetRedPackageListResBody> responseContent = jsonResponse.getResponseContent(GetRedPackageListResBody.class);
            if (responseContent != null) {
                GetRedPackageListResBody resBody = responseContent.getBody();
                if (resBody != null) {
                    mMessage = resBody.message;
                    mRedPackageType = resBody.useType;
                    firstUseRedPackage = resBody.firstUseRedPackage;
                    msgTitle = resBody.msgTitle;
                    msgRemind = resBody.msgRemind;
                    codeLength = resBody.codeLength;
                    codeTime = resBody.codeTime;
                    receiveRedPacObj = resBody.receiveRedPagkage;
                    mHeaderMsg = resBody.redPackageRemindMsg;
                    mRedPacketList.clear();
                    // The whole list is replaced on every successful load, so the choices from
                    // earlier loads are dropped.
                    mRedPacketList.addAll(resBody.redPackageList);

                    if (mRedPacketList != null && mRedPacketList.size() > 0) {
                        if (mRedPacketList.get(0).amount == 0) { // 首个0元红包作为空红包使用
                            mEmptyRedPackage = mRedPacketList.get(0);
                            mRedPacketList.remove(0);
                            // A leading zero-amount entry is taken out of the list and becomes the
                            // empty package, so the rest of the list holds only real packages. Its
                            // presence also turns the chooser header on.
                            mHeaderIsVisible = true;
                        } else {
                            mHeaderIsVisible = false;
                        }
                    }

                    // Switch values other than "0" and "1" leave mVisible as it was after the
                    // previous load.
                    if ("0".equals(resBody.redPackageSwitch)) {
                        mVisible = false;
                    } else if ("1".equals(resBody.redPackageSwitch)) {
                        mVisible = true;
                    }

                    if (mRedPacketList == null) {
                        mVisible = false;
                    }
                    // The default choice is recomputed with the stored total, so it reflects the
                    // freshly loaded list and flags.
                    RedPackage currentRedPackage = resetTotalPrice(mTotalPrice);

                    if (mRedPackageDefaultRedPackageCallBack != null) {
                        mRedPackageDefaultRedPackageCallBack.onRedPackageReload(mVisible, currentRedPackage, mRedPacketList);
                    }
                    if (mLoadedRedPacListener != null) {
                        // Runs only after the page callback, so the chooser opened by
                        // refreshRedPacAfterReceived sees the updated mPosition and list.
                        mLoadedRedPacListener.onLoadedRedPacSuc();
                    }

                }
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            mHttpRequest = null;
            // Business errors and network errors are handled the same way: the section is hidden
            // and the waiting listener is told the load failed.
            setErrorCallback();
            if (mLoadedRedPacListener != null) {
                mLoadedRedPacListener.onLoadeRedPacFailure();
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            mHttpRequest = null;
            setErrorCallback();
            if (mLoadedRedPacListener != null) {
                mLoadedRedPacListener.onLoadeRedPacFailure();
            }
        }
    }

    /**
     * Hides the section but keeps whatever list was loaded before; resetTotalPrice returns the
     * empty package because mVisible is false.
     */
    private void setErrorCallback() {
        mVisible = false;
        RedPackage currentRedPackage = resetTotalPrice(mTotalPrice);
        if (mRedPackageDefaultRedPackageCallBack != null) {
            mRedPackageDefaultRedPackageCallBack.onRedPackageReload(mVisible, currentRedPackage, mRedPacketList);
        }
    }

    /**
     * Stores the new total and returns the package to preselect for it, updating mPosition on the
     * way. The order is: unit-price filter, then the occupied filter, then the choice by useType.
     * When the section is hidden or the list is empty, the empty package is returned.
     */
    public RedPackage resetTotalPrice(float totalPrice) {
        this.mTotalPrice = totalPrice;
        RedPackage currentRedPackage;//当前价格对应的红包
        String emptyMsg = getEmptyMsg();
        if (mEmptyRedPackage == null) {
            mEmptyRedPackage = createEmptyRedPackage(emptyMsg);
        } else {
            mEmptyRedPackage.amountDesc = emptyMsg;
        }
        if (!mVisible) {//不显示红包.
            currentRedPackage = mEmptyRedPackage;
        } else if (mRedPacketList != null && mRedPacketList.size() == 0) { // 没有红包条目
            currentRedPackage = mEmptyRedPackage;
        } else {
            //先按单价过滤红包.
            ArrayList<RedPackage> filterUnitPriceList = getUnitPriceMeetRedPackageList(mUnitPrice);
            //再过滤掉已被占用的红包.
            filterUnitPriceList = getFilterOccupiedRedPackage(filterUnitPriceList);
            currentRedPackage = filterRedPackage(totalPrice, filterUnitPriceList);
        }
        return currentRedPackage;
    }

    private String getEmptyMsg() {
        boolean isShowReceiveRedPac = false;//是否显示领取红包框.
        if (receiveRedPacObj != null && "1".equals(receiveRedPacObj.isCanReceive)) {
            isShowReceiveRedPac = true;
        }
        // When receiving is offered, the text is the receive error after a failure, otherwise the
        // server's receive prompt; when receiving is not offered, it is the fixed no-package text.
        return isShowReceiveRedPac ? (isReceiveFailed ? mReceiveErrMsg : (receiveRedPacObj != null ? receiveRedPacObj.receiveRedPacMsg : "")) : NO_RED_PAC_MESSAGE;
    }

    /**
     * 获取当前价格下默认选中的红包.
     *
     * @param totalPrice
     * @param filterUnitPriceList
     * @return
     */
    private RedPackage filterRedPackage(float totalPrice, ArrayList<RedPackage> filterUnitPriceList) {
        RedPackage currentRedPackage; //当前价格对应的红包
        // When redeem codes take priority, or useType is DISABLED, the empty package is returned
        // before the filtered list is looked at.
        if (CODE_FIRST_USE_RED_PAC.equals(firstUseRedPackage)) {//使用兑换码优先
            currentRedPackage = mEmptyRedPackage;
            mPosition = mRedPacketList.indexOf(currentRedPackage);
        } else if (RedPackageConstant.DISABLED.equals(mRedPackageType)) {//不能使用红包
            currentRedPackage = mEmptyRedPackage;
            mPosition = mRedPacketList.indexOf(currentRedPackage);
        } else {//使用默认的红包
            // Both branches take the first package whose lowestConsume the total reaches; the sort
            // decides which one that is. For example, amounts 5 and 10 with thresholds 50 and 120
            // and a total of 100: AT_LEAST sorts as 5, 10 and picks 5. AT_MOST sorts as 10, 5,
            // skips 10 because 100 < 120, and also picks 5.
            if (RedPackageConstant.AT_LEAST.equals(mRedPackageType)) {//起码红包
                //默认显示满足条件的最小的红包
                for (int i = 0; i < filterUnitPriceList.size(); i++) {
                    currentRedPackage = filterUnitPriceList.get(i);
                    if (totalPrice >= currentRedPackage.lowestConsume) {
                        mPosition = mRedPacketList.indexOf(currentRedPackage);
                        return currentRedPackage;
                    }
                }

            } else if (RedPackageConstant.AT_MOST.equals(mRedPackageType)) { // 至多红包
                //默认显示满足条件的最大的红包
                for (int i = 0; i < filterUnitPriceList.size(); i++) {
                    currentRedPackage = filterUnitPriceList.get(i);
                    if (totalPrice >= currentRedPackage.lowestConsume) {
                        mPosition = mRedPacketList.indexOf(currentRedPackage);
                        return currentRedPackage;
                    }
                }
            }
            // Reached when no package meets its threshold, or when useType is neither AT_LEAST nor
            // AT_MOST.
            return doNotMeetCurrentPriceRedPackage();
        }
        return currentRedPackage;
    }

    /**
     * 没有满足当前价格的红包时,返回空红包.
     *
     * @return
     */
    private RedPackage doNotMeetCurrentPriceRedPackage() {
        RedPackage currentRedPackage;
        currentRedPackage = mEmptyRedPackage;
        mPosition = mRedPacketList.indexOf(currentRedPackage);
        return currentRedPackage;
    }

    /**
     * The item is found with indexOf, so it must equal an entry of the current list; otherwise
     * mPosition becomes -1.
     */
    public void setChoosedRedPackage(RedPackage item) {
        mPosition = mRedPacketList.indexOf(item);
    }

    /**
     * 计算单价满足条件的红包列表。
     *
     * @param unitPrice 单价
     * @return ArrayList
     */
    private ArrayList<RedPackage> getUnitPriceMeetRedPackageList(float unitPrice) {
        ArrayList<RedPackage> redPackageArrayList = getSortedPackages(mRedPacketList);
        //单价不为0时只保留金额小于单价的红包
        if (unitPrice != 0) {
            ArrayList<RedPackage> filterUnitPriceList = new ArrayList<>();
            for (RedPackage item : redPackageArrayList) {
                // A package is kept only when its amount is strictly below the unit price. For
                // example, with a unit price of 50 and amounts 20, 50 and 80, only 20 is kept.
                if (unitPrice > item.amount) {
                    filterUnitPriceList.add(item);
                }
            }
            return filterUnitPriceList;
        }
        return redPackageArrayList;

    }

    /**
     * Sorts a shallow copy, so the order of the caller's list is untouched. AT_LEAST sorts by
     * ascending amount and AT_MOST by descending amount. For any other type every comparison
     * returns 0, and because Collections.sort is stable the server order is kept.
     */
    public ArrayList<RedPackage> getSortedPackages(ArrayList<RedPackage> mRedPacketList) {
        ArrayList<RedPackage> redPackageArrayList = (ArrayList<RedPackage>) mRedPacketList.clone();
        Collections.sort(redPackageArrayList, new Comparator<RedPackage>() {
            @Override
            public int compare(RedPackage lhs, RedPackage rhs) {

                int result = 0;
                if (RedPackageConstant.AT_LEAST.equals(mRedPackageType)) {//起码红包
                    if (lhs.amount > rhs.amount) {
                        result = 1;
                    } else if (lhs.amount == rhs.amount) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                } else if (RedPackageConstant.AT_MOST.equals(mRedPackageType)) {//至多红包
                    if (lhs.amount > rhs.amount) {
                        result = -1;
                    } else if (lhs.amount == rhs.amount) {
                        result = 0;
                    } else {
                        result = 1;
                    }
                }
                return result;

            }
        });
        return redPackageArrayList;
    }

    public void chooseRedPackages() {
        // The checks run in order: a receive error first, then an available receive offer, and
        // only then the chooser. The chooser opens only when the server sent no message and the
        // list is non-empty.
        if (isReceiveFailed) {
            UiKit.showToast(mReceiveErrMsg, mActivity);
        } else if (receiveRedPacObj != null && "1".equals(receiveRedPacObj.isCanReceive)) {
            showReceiveDialog();
        } else if (TextUtils.isEmpty(mMessage) && mRedPacketList != null && mRedPacketList.size() > 0) {
            startRedPacChooseActivityForResult();
        }


    }

    private void showReceiveDialog() {
        // The dialog is built and wired once and reused. Only the extend info is refreshed before
        // each show.
        if (receivePacDialog == null) {
            receivePacDialog = new ReceiveRedPacDialog(mActivity, receiveRedPacObj, mProjectTag);
            receivePacDialog.setReceiveRedPacCallBack(receiveRedPacCallBack);
            receivePacDialog.setReloadRedPacImpl(reloadRedPacImpl);
        }
        receivePacDialog.setExtendInfo(mExtendInfo);
        receivePacDialog.show();
    }

    private void refreshRedPacAfterReceived() {
        // Reloads with a visible progress dialog. On success the receive dialog is dismissed and
        // the chooser opens with the new list; on failure the dialog stays open.
        reloadRedPackage(true, new IOnLoadedRedPac() {
            @Override
            public void onLoadedRedPacSuc() {
                if (receivePacDialog != null) {
                    receivePacDialog.dismiss();
                }
                startRedPacChooseActivityForResult();
            }

            @Override
            public void onLoadeRedPacFailure() {
                if (receivePacDialog != null) {
                    receivePacDialog.setShareBtnStatus();
                }
            }
        });
    }

    private interface IOnLoadedRedPac {
        public void onLoadedRedPacSuc();

        public void onLoadeRedPacFailure();
    }

    private void startRedPacChooseActivityForResult() {
        Intent intent = new Intent(mActivity, ChoseRedPackageActivity.class);
        intent.putExtra("insuranceInfoIndex", mPosition);
        intent.putExtra("redPackageList", mRedPacketList);
        intent.putExtra("price", mTotalPrice);
        intent.putExtra("mUnitPrice", mUnitPrice);
        intent.putExtra("isShowHeader", mHeaderIsVisible);
        intent.putExtra("headerMsg", mHeaderMsg);
        intent.putExtra("dialogTitle", msgTitle);
        intent.putExtra("dialogHint", msgRemind);
        intent.putExtra("codeTime", codeTime);
        intent.putExtra("codeLength", codeLength);
        // Asks the chooser for code verification only when codes take priority and no earlier
        // result has reported a passed verification.
        intent.putExtra("needShowVerify", CODE_FIRST_USE_RED_PAC.equals(firstUseRedPackage) && !hasPassedValidation);
        intent.putExtra("occupied_list", occupiedList);
        // The chooser's result comes back to the activity with mRequestCode, and the activity is
        // expected to hand the returned intent to setOnChoosenRedPac.
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    public void setOnChoosenRedPac(Intent data) {
        if (data != null) {
            // 兑换码校验是否通过.
            setHasPassedValidation(data.getStringExtra(RedPackageConstant.HAS_PASSED_VERIFY));
        }
    }

    /**
     * 设置兑换码校验是否通过
     *
     */
    private void setHasPassedValidation(String hasPassedVerify) {
        // A missing or empty extra keeps the previous validation result, so a passed verification
        // is not lost on a later result without the extra.
        if (!TextUtils.isEmpty(hasPassedVerify)) {
            hasPassedValidation = RedPackageConstant.KEY_PASSED_VERIFY.equals(hasPassedVerify);
        }
    }

    public void setExtendInfo(String extendInfo) {
        mExtendInfo = extendInfo;
        // Changing the extend info triggers a fresh list request without a dialog, cancelling any
        // request still in flight.
        reloadRedPackage(false, null);
    }

    /**
     * 暂不触发红包的刷新
     *
     * @param extendInfo
     */
    public void setExtendInfoWithoutReload(String extendInfo) {
        mExtendInfo = extendInfo;
    }

    private ArrayList<RedPackage> occupiedList = new ArrayList<>();

    public void setOccupiedRedPackage(ArrayList<RedPackage> occupiedList) {
        // Stores the caller's list by reference. It affects only later resetTotalPrice calls and
        // the chooser intent, and null is allowed.
        this.occupiedList = occupiedList;
    }

    private ArrayList<RedPackage> getFilterOccupiedRedPackage(ArrayList<RedPackage> filterUnitPriceList) {
        if (filterUnitPriceList != null && !filterUnitPriceList.isEmpty() && occupiedList != null && !occupiedList.isEmpty()) {
            // removeAll uses the packages' equals and works on the filtered copy, so
            // mRedPacketList itself keeps the occupied packages.
            filterUnitPriceList.removeAll(occupiedList);
        }
        return filterUnitPriceList;
    }
}
