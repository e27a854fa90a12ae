/*
 * Shows the installment term a user picked for a goods order. It fetches the installment options
 * for that goods and price, then displays the title and fee line of the option whose count matches
 * the selected term. A caller invokes setData, which fills a fresh request body, stores the
 * selected term and callback, and starts the request at once. The response handler then shows or
 * hides the detail row and reports the outcome through StateCallBack. Views are looked up once in
 * the constructor, and each setData call replaces the request body and callback and issues a new
 * request.
 */
package com.qualerel.lib.serv.module.payment.ious;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.module.payment.entity.GetFenQiDetailReqBody;
import com.qualerel.lib.serv.module.payment.entity.GetFenQiDetailResBody;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 分期金额详情
 */
public class IousOrderDetailView extends RelativeLayout {
    /**
     * Activity that sends the request; it is set by setData and must be non-null before
     * getFenQiDetail runs.
     */
    private BaseActivity mActivity;

    /**
     * Term count matched against each option's fenQiCount as strings with TextUtils.equals, so
     * null matches only a null count.
     */
    private String selectedIousPeriods;
    /**
     * Index into resBody.list of the matched option, or -1 when none matched; it is reset before
     * each scan.
     */
    private int mSelectPosition = -1;
    private LinearLayout load_view;
    private GetFenQiDetailResBody resBody;
    private GetFenQiDetailReqBody reqBody;
    private RelativeLayout rl_baitiao;
    private RelativeLayout rl_ious;
    private TextView tv_ious_info;
    private TextView tv_handing_charge;

    /**
     * Optional listener; null is allowed because every notification checks for it.
     */
    private StateCallBack stateCallBack;

    public IousOrderDetailView(Context context) {
        this(context, null);
    }

    public IousOrderDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view itself, then caches the child views; the shorter
     * constructors delegate here with null attributes and zero style.
     */
    public IousOrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ious_order_detail_layout, this);
        initView();
    }

    private void initView() {
        rl_baitiao = (RelativeLayout) findViewById(R.id.rl_baitiao);
        rl_ious = (RelativeLayout) findViewById(R.id.rl_ious);
        tv_ious_info = (TextView) findViewById(R.id.tv_ious_detail_text);
        tv_handing_charge = (TextView) findViewById(R.id.tv_ious_detail_fee_text);
        load_view = (LinearLayout) findViewById(R.id.load_view);
    }

    /**
     * Same as the full overload with no state callback, so the result only changes visibility.
     */
    public void setData(BaseActivity mActivity, String mGoodsId, String mGoodsMemberId, String goodsPrice, String projectTag, String selectedIousPeriods) {
        setData( mActivity,mGoodsId,mGoodsMemberId, goodsPrice, projectTag, selectedIousPeriods,null);
    }

    /**
     * Receives true once a matching option is shown, and false whenever the detail row ends hidden
     * or the request fails.
     */
    public interface StateCallBack{
        void onState(boolean isShow);
    }

    /**
     * Builds the request from goods id, member id, price and project tag, and keeps the selected
     * term for matching the response. The callback is stored before the request starts so the
     * response can reach it.
     */
    public void setData(BaseActivity mActivity, String mGoodsId, String mGoodsMemberId, String goodsPrice, String projectTag, String selectedIousPeriods, final StateCallBack stateCallBack1) {
        this.mActivity = mActivity;
        reqBody = new GetFenQiDetailReqBody();
        this.selectedIousPeriods = selectedIousPeriods;
        reqBody.goodsId = mGoodsId;
        reqBody.memberId = mGoodsMemberId;
        reqBody.orderAmount = goodsPrice;
        reqBody.projectTag = projectTag;
        this.stateCallBack = stateCallBack1;
        getFenQiDetail();
    }

    private void getFenQiDetail() {
        // The loading indicator is shown for the request and hidden only in the success handler.
        load_view.setVisibility(View.VISIBLE);
        // Same endpoint as PaymentBaiTiaoTip, but this request also carries memberId.
        Requester requester = RequesterFactory.create(mActivity, new WebService(CommunalPaymentParameter.JIN_FU_IOUS_LIST), reqBody);
        mActivity.sendRequestWithNoDialog(requester, new IRequestListener() {
            @Override
            public void onCanceled(CancelInfo mCancelInfo) {

            }

            @Override
            public void onSuccess(JsonResponse mJsonResponse, RequestInfo mRequestInfo) {
                resBody = mJsonResponse.getResponseBody(GetFenQiDetailResBody.class);
                load_view.setVisibility(View.GONE);

                // An empty option list is treated like a missing body: the detail row is hidden
                // and false is reported.
                if (resBody != null && !resBody.list.isEmpty()) {
                    mSelectPosition = -1;
                    // The loop does not stop at the first hit, so the later index wins when counts
                    // repeat; selected "6" against counts "3","6","12" gives index 1.
                    for (int i = 0; i < resBody.list.size(); i++) {
                        if (TextUtils.equals(selectedIousPeriods, resBody.list.get(i).fenQiCount)) {
                            mSelectPosition = i;
                        }
                    }
                    // The matched option's fenQiTitle and fenQiSubTitle fill the info and fee text
                    // views.
                    if (mSelectPosition != -1) {
                        rl_ious.setVisibility(View.VISIBLE);
                        tv_ious_info.setText(resBody.list.get(mSelectPosition).fenQiTitle);
                        tv_handing_charge.setText(resBody.list.get(mSelectPosition).fenQiSubTitle);

                        if (stateCallBack !=null){
                            stateCallBack.onState(true);
                        }

                    } else {
                        rl_ious.setVisibility(View.GONE);
                        if (stateCallBack !=null){
                            stateCallBack.onState(false);
                        }
                    }

                } else {
                    rl_ious.setVisibility(View.GONE);

                    if (stateCallBack !=null){
                        stateCallBack.onState(false);
                    }


                }
            }

            @Override
            public void onError(ErrorInfo mErrorInfo, RequestInfo mRequestInfo) {
                // On a transport failure the outer container is hidden and false is reported; this
                // path does not touch load_view.
                rl_baitiao.setVisibility(View.GONE);
                if (stateCallBack !=null){
                    stateCallBack.onState(false);
                }
            }

            @Override
            public void onBizError(JsonResponse mJsonResponse, RequestInfo mRequestInfo) {
                // A business error is handled the same way as a transport error.
                rl_baitiao.setVisibility(View.GONE);

                if (stateCallBack !=null){
                    stateCallBack.onState(false);
                }
            }
        });
    }
}
