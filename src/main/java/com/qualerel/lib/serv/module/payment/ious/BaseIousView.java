/*
 * A view that loads installment plans for an order from a web service and lets the user switch
 * using them on or off and pick a plan. setData or setOrderAmount fill the shared request body and
 * call getFenQiDetail. Its success handler stores the response, picks a default position and calls
 * initData, which shows an activation prompt, a disabled notice or a selectable option. Clicking
 * the select text toggles between MODE_UNCHOICE and MODE_SELECT and notifies the optional
 * StateCallBack. Clicking the detail area opens ChoseIousPeriodsActivity, and setFenQiNum maps a
 * returned count back to a position. setData has to run before any click or refresh, because the
 * handlers use the activity it stores.
 */
package com.qualerel.lib.serv.module.payment.ious;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.payment.entity.GetFenQiDetailReqBody;
import com.qualerel.lib.serv.module.payment.entity.GetFenQiDetailResBody;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class BaseIousView extends RelativeLayout implements View.OnClickListener {


    /**
     * Gets true when the user switches the option on and false when it is switched off; it is not
     * called when unUseIou resets the state.
     */
    public static interface StateCallBack {
        public void onState(boolean state);
    }

    private StateCallBack stateCallBack;

    /**
     * 未选择
     */
    private static final int MODE_UNCHOICE = 0x01;
    /**
     * 选择白条
     */
    private static final int MODE_SELECT = 0x02;

    /**
     * Changed only by clicks on mIousSelect and reset by unUseIou; it also decides whether a
     * failed load overwrites the select text.
     */
    private int currentState = MODE_UNCHOICE;

    /**
     * Key of the latest detail request, kept so the next load can cancel it first.
     */
    private String cancelRequestKey;

    private TextView mIousDetailText;
    private TextView mIousDetailFeeText;
    private RelativeLayout mIousDetailView;
    private TextView mIousInfo;
    private TextView mIousSelect;// 动态白条
    private TextView mBtnActiveIous;
    private LinearLayout loadView;
    private TextView refreshBtn;
    private RelativeLayout mIoustext;
    private String mFenQiNum;
    private int mRequestCode;
    private BaseActionBarActivity mActivity;
    private GetFenQiDetailResBody resBody;
    /**
     * One request body is reused for every load; setData and setOrderAmount update its fields
     * before each request.
     */
    private GetFenQiDetailReqBody reqBody = new GetFenQiDetailReqBody();
    /**
     * Index into resBody.list of the chosen plan. -1 means nothing is chosen yet, which lets the
     * next successful load apply the server's default.
     */
    private int mSelectPosition = -1;

    public BaseIousView(Context context) {
        this(context, null);
    }

    public BaseIousView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIousView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.common_ious_layout, this);
        initView();
    }

    /**
     * 调用接口在call的时候需要调用，查询分期详情
     *
     * @param activity  当前的activity
     * @param lineId    产品id
     * @param memberId  用户id
     * @param payAmount 价格
     * @param projectTag 项目标示
     * @param mRequestCode 用户的requestCode
     */
    public void setData(BaseActionBarActivity activity, String lineId, String memberId,
                        String payAmount, String projectTag, int mRequestCode) {
        // Delegates with no state callback.
        setData(activity, lineId, memberId, payAmount, projectTag, mRequestCode, null);
    }

    /**
     * 调用接口在call的时候需要调用，查询分期详情
     *
     * @param activity  当前的activity
     * @param lineId    产品id
     * @param memberId  用户id
     * @param payAmount 价格
     * @param projectTag 项目标示
     * @param mRequestCode 用户的requestCode
     */
    public void setData(BaseActionBarActivity activity, String lineId, String memberId,
                        String payAmount, String projectTag, int mRequestCode, StateCallBack c) {
        this.mActivity = activity;
        this.mRequestCode = mRequestCode;
        reqBody.goodsId = lineId;
        reqBody.memberId = memberId;
        reqBody.orderAmount = payAmount;
        reqBody.projectTag = projectTag;
        // Without a member id no request is sent, and the select text shows a notice and is
        // disabled.
        if (TextUtils.isEmpty(memberId)) {
            mIousSelect.setText(R.string.unknown_memberid);
            mIousSelect.setEnabled(false);
        } else {
            getFenQiDetail();
        }

        // Stored whatever its value, so passing null clears a callback set earlier.
        stateCallBack = c;
    }

    /**
     * Set when the activation link is opened; resume() clears it and reloads, so the new state
     * shows once the user comes back.
     */
    public boolean kaiTongIou = false;

    private void initView() {
        mIousInfo = (TextView) findViewById(R.id.tv_ious_info);
        mIousSelect = (TextView) findViewById(R.id.tv_ious_select);
        mIousSelect.setOnClickListener(this);

        mIoustext = (RelativeLayout) findViewById(R.id.rl_ious_text);
        mIousDetailText = (TextView) findViewById(R.id.tv_ious_detail_text);
        mIousDetailFeeText = (TextView) findViewById(R.id.tv_ious_detail_fee_text);
        mBtnActiveIous = (TextView) findViewById(R.id.btn_active_ious);
        mBtnActiveIous.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Activation goes ahead only after a response with a non-empty activation URL has
                // loaded.
                if (resBody != null && !TextUtils.isEmpty(resBody.kaiTongUrl)) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1263", "ccbt_order_activate_" + reqBody.projectTag);
                    kaiTongIou = true;
                    URLPaserUtils.parseURL(mActivity, resBody.kaiTongUrl, null);
                }
            }
        });

        loadView = (LinearLayout) findViewById(R.id.load_view);
        refreshBtn = (TextView) findViewById(R.id.refresh_btn);
        refreshBtn.setOnClickListener(this);
        mIousDetailView = (RelativeLayout) findViewById(R.id.detail_text);
        mIousDetailView.setOnClickListener(this);
    }

    public void getFenQiDetail() {
        // Cancels the previous request so that only the latest request updates the view, for
        // example when setOrderAmount is called twice in a row.
        if (!TextUtils.isEmpty(cancelRequestKey)) {
            mActivity.cancelRequest(cancelRequestKey);
        }

        // Shows the loader, hides retry and blanks the detail texts until the response arrives.
        loadView.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.GONE);
        clearText();
        Requester mParser = RequesterFactory.create(mActivity,
                new WebService(CommunalPaymentParameter.JIN_FU_IOUS_LIST), reqBody);

        cancelRequestKey = mActivity.sendRequestWithNoDialog(mParser, new IRequestListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(JsonResponse json, RequestInfo info) {
                // The loader and retry button are hidden whether or not a body parsed; a null body
                // leaves the detail texts blank.
                resBody = json.getResponseBody(GetFenQiDetailResBody.class);
                loadView.setVisibility(View.GONE);
                refreshBtn.setVisibility(View.GONE);
                if (resBody != null) {

                    // A kept position that the new list no longer holds is chosen again too.
                    if (resBody.list != null && resBody.list.size() >= 1
                            && (mSelectPosition == -1 || mSelectPosition >= resBody.list.size())) {
                        // selectNum is the server's default index, parsed with 0 as the fallback.
                        // Example: with selectNum "2" and three plans, position 2 is chosen and
                        // its fenQiCount is kept.
                        mSelectPosition = StringConversionUtil.parseInt(resBody.selectNum, 0);
                        mFenQiNum = resBody.list.get(mSelectPosition).fenQiCount;
                    }
                    initData();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onError(ErrorInfo error, RequestInfo info) {
                // Only the unselected state gets the tip text, so an active selection keeps its
                // label; the retry button then lets the user call getFenQiDetail again.
                if (currentState == MODE_UNCHOICE) {
                    mIousSelect.setText(R.string.iou_tips);
                }
                refreshBtn.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBizError(JsonResponse json, RequestInfo info) {
                // Business errors are shown the same way as transport errors.
                if (currentState == MODE_UNCHOICE) {
                    mIousSelect.setText(R.string.iou_tips);
                }
                refreshBtn.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
            }

            @Override
            public void onCanceled(CancelInfo arg0) {
            }
        });

    }

    private void clearText() {
        mIousDetailText.setText("");
        mIousDetailFeeText.setText("");
    }

    private void initData() {

        // isSupportBaiTiao "0" shows the activation prompt and button. "1", "3" and "4" disable
        // selection with a reason, which is empty for "4". Any other value, null included, enables
        // selection and shows the chosen plan.
        if ("0".equals(resBody.isSupportBaiTiao)) {
            mIousInfo.setVisibility(View.VISIBLE);
            mBtnActiveIous.setVisibility(View.VISIBLE);
            mIousSelect.setVisibility(View.GONE);
            mIousInfo.setText(R.string.unactivated);

        } else if ("1".equals(resBody.isSupportBaiTiao)) {
            unUseIou(getResources().getString(R.string.not_sufficient_funds));

        } else if ("3".equals(resBody.isSupportBaiTiao)) {
            unUseIou(getResources().getString(R.string.monetary_limitation));

        } else if ("4".equals(resBody.isSupportBaiTiao)) {
            unUseIou("");
        } else {
            mIousInfo.setVisibility(View.GONE);
            mBtnActiveIous.setVisibility(View.GONE);
            mIousSelect.setVisibility(View.VISIBLE);
            mIousSelect.setText(R.string.iou_tips);
            mIousSelect.setEnabled(true);
            showFenQiText();
        }
    }

    /**
     * Forces the unselected state without calling stateCallBack, so the host is not told when a
     * later load disables the option.
     */
    private void unUseIou(String iouTips) {
        mIousInfo.setVisibility(View.GONE);
        mBtnActiveIous.setVisibility(View.GONE);
        mIousSelect.setVisibility(View.VISIBLE);
        mIousSelect.setEnabled(false);
        mIousSelect.setText(iouTips);
        mIoustext.setVisibility(View.GONE);

        currentState = MODE_UNCHOICE;
        mIousSelect.setSelected(false);
    }

    private void showFenQiText() {
        int positon = getSelectPosition();
        // Relies on mSelectPosition having been set by the success handler or by setFenQiNum
        // whenever the list is non-empty.
        if (resBody.list != null && resBody.list.size() > 0) {
            setIouDetailText(resBody.list.get(positon).fenQiTitle, resBody.list.get(positon).fenQiSubTitle);
        }
    }

    /**
     * An empty title leaves the title view's text and visibility unchanged (clearText blanks it
     * before each load), while an empty fee text hides the fee view.
     */
    public void setIouDetailText(String detailText, String detailTextFeeString) {
        if (!TextUtils.isEmpty(detailText)) {
            mIousDetailText.setVisibility(View.VISIBLE);
            mIousDetailText.setText(detailText);
        }
        if (!TextUtils.isEmpty(detailTextFeeString)) {
            mIousDetailFeeText.setVisibility(View.VISIBLE);
            mIousDetailFeeText.setText(detailTextFeeString);
        } else {
            mIousDetailFeeText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until a response has loaded; the choice comes back to the host activity's
     * onActivityResult under mRequestCode.
     */
    private void startIouChooseActivityForResult() {
        if (resBody == null) {
            return;
        }
        Intent intent = new Intent(mActivity, ChoseIousPeriodsActivity.class);
        intent.putExtra(ChoseIousPeriodsActivity.IOUS_LIST, resBody.list);
        // Passes -1 as is when no plan was chosen; the chooser falls back to 0 only when the extra
        // is missing.
        intent.putExtra(ChoseIousPeriodsActivity.SELECT_POSTION, mSelectPosition);
        intent.putExtra(ChoseIousPeriodsActivity.IOUS_LIMIT, resBody.baiTiaoRest);
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    /**
     * Reloads the plans for the new amount, with the same member-id guard as setData.
     */
    public void setOrderAmount(String pay) {
        reqBody.orderAmount = pay;
        if (TextUtils.isEmpty(reqBody.memberId)) {
            mIousSelect.setText(R.string.unknown_memberid);
            mIousSelect.setEnabled(false);
        } else {
            getFenQiDetail();
        }
    }

    /**
     * 根据分期数选中对应的分期项
     *
     * @param fenqi 分期数
     */
    public void setFenQiNum(String fenqi) {
        // Later matches overwrite earlier ones, so the last plan with that count wins. With no
        // match the position stays the same, but mFenQiNum still takes the new value.
        for (int i = 0; i < resBody.list.size(); i++) {
            if (fenqi.equals(resBody.list.get(i).fenQiCount)) {
                mSelectPosition = i;
            }
        }

        mFenQiNum = fenqi;
    }

    private int getSelectPosition() {
        return mSelectPosition;
    }

    /**
     * Mirrors the toggle: true only in MODE_SELECT.
     */
    public Boolean getIousSelect() {
        return mIousSelect.isSelected();
    }

    public String getFenQiNum() {
        return mFenQiNum;
    }

    @Override
    public void onClick(View v) {
        // The select text switches between the two modes. It shows or hides the detail row,
        // notifies the callback, and sends a tracking event that carries 1 or 0 and the project
        // tag.
        if (v == mIousSelect) {
            if (currentState == MODE_UNCHOICE) {
                mIoustext.setVisibility(View.VISIBLE);
                currentState = MODE_SELECT;
                mIousSelect.setSelected(true);
                if (stateCallBack != null) {
                    stateCallBack.onState(true);
                }
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1263", "ccbt_order_1_" + reqBody.projectTag);
            } else if (currentState == MODE_SELECT) {
                mIoustext.setVisibility(View.GONE);
                currentState = MODE_UNCHOICE;
                mIousSelect.setSelected(false);
                if (stateCallBack != null) {
                    stateCallBack.onState(false);
                }

                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1263", "ccbt_order_0_" + reqBody.projectTag);
            }
        } else if (v == mIousDetailView) {
            startIouChooseActivityForResult();

        } else if (v == refreshBtn) {
            getFenQiDetail();
        }
    }

    /**
     * For the host's resume: it reloads only after the activation link was opened, then clears the
     * flag so that later resumes do nothing.
     */
    public void resume(){
        if (kaiTongIou) {
            kaiTongIou = false;
            getFenQiDetail();
        }
    }
}
