/*
 * Builds a payment-success screen on top of the pay web view activity. onCreate reads the launch
 * intent, builds the layout, requests a recommendation URL and finally asks the subclass for share
 * info. Subclasses supply the request body, UI config, share info and left-button action through
 * abstract hooks. The UI config is read once while the layout is built and can be reapplied later
 * through updateUI. The header view, button view and inherited web view are added to one container
 * in that order, and the web view is made visible and loaded only when the server returns a
 * non-empty URL. Red-package sharing shows a dialog, reacts to its close button and can ask the
 * server to send a message.
 */
package com.qualerel.lib.serv.module.payment.paysuccess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AssistantBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.ShareI;
import com.qualerel.lib.serv.module.payment.entity.GetRecUrlResBody;
import com.qualerel.lib.serv.module.payment.entity.SendRedPackageMessageReqBody;
import com.qualerel.lib.serv.module.recommend.entity.reqbody.GetRecUrlReqBody;
import com.qualerel.lib.serv.module.recommend.entity.webservice.RecommendParameter;
import com.qualerel.lib.serv.module.redpackage.RedPackageShareDialog;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackageShareObj;
import com.qualerel.lib.serv.module.redpackage.entity.webservice.RedPacParameter;
import com.qualerel.lib.serv.module.webapp.utils.handler.IH5CallBack;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.List;

public abstract class BasePaySuccessActivity extends BasePayWebViewActivity implements ShareI {
    /**
     * Keeps the header and button widgets so updateUI can change them after creation; it is null
     * until initUI runs, and updateUI does nothing while it is null.
     */
    private ViewHolder mViewHolder;
    protected PaySuccessUIConfig mUIConfig;
    protected LinearLayout mMainContainer;
    protected View mHeaderView;
    protected View mButtonView;
    protected RelativeLayout mSceneryRedPackageView;    //旅游红包显示的布局
    protected PaySuccessShareInfo mShareInfo;
    protected RedPackageShareDialog mRedPackageShareDialog;  //旅游红包分享的弹窗
    /**
     * Outer scroll view whose scrollAble field is written by the web view's H5 callback.
     */
    private ScrollViewNoScroll scrollViewNoScroll;


    /**
     * initFromBundle runs first, so fields a subclass sets from the intent are in place when
     * initUIConfig and initGetRecUrlReqbody are called; the share info is built last, after the
     * recommendation request has been sent.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromBundle(getIntent());
        initUI();
        loadRecommendH5();

        mShareInfo = initShareInfo();
    }

    @Override protected void onResume() {
        super.onResume();
        // Clears the level-0 trace tag every time the screen comes back to the foreground.
        TraceTag.clearTag(TraceTag.ETagLevel._level0);
    }

    /**
     * Empty hook that subclasses override to read the launch intent.
     */
    protected void initFromBundle(Intent bundle) {
    }

    /**
     * initUIConfig is called before any view is built; a null config keeps every resource default
     * for titles, texts, icon and visibility.
     */
    private void initUI() {
        mViewHolder = new ViewHolder();
        mUIConfig = initUIConfig();
        // mMainContainer must be found before initViews, because both inflaters pass it as the
        // parent.
        setContentView(R.layout.activity_pay_success);
        mMainContainer = (LinearLayout) findViewById(R.id.ll_pay_success_container);
        mSceneryRedPackageView = (RelativeLayout)findViewById(R.id.rl_scenery_redpackage_cell);

        String actionBarTitle = getResources().getString(R.string.payment_success_actonbar_title);
        // The resource title is replaced only by a non-empty config title.
        if (mUIConfig != null && !TextUtils.isEmpty(mUIConfig.actionBarTitle)) {
            actionBarTitle = mUIConfig.actionBarTitle;
        }
        setActionBarTitle(actionBarTitle);

        initViews();
        addViews();

//      H5 控制外层滚动视图是否可滚动
        scrollViewNoScroll=(ScrollViewNoScroll)findViewById(R.id.sv_nocroll);
        // The H5 page passes its scroll flag as a string that goes straight into the outer scroll
        // view; the height-reset callback is ignored.
        mPayWebview.initH5CallBack(new IH5CallBack() {

            @Override public void setScrollAble(String scrollAble) {
                scrollViewNoScroll.scrollAble = scrollAble;
            }

            @Override public void h5ResetHeightFinish(int  height) {

            }
        });
    }

    /**
     * Overridable; whatever these two views are, addViews adds them in the order header, buttons,
     * web view.
     */
    protected void initViews() {
        mHeaderView = initHeaderView();
        mButtonView = initButtonView();

    }

    /**
     * mPayWebview was created in the parent onCreate, so it already exists when this runs.
     */
    protected void addViews() {
        mMainContainer.addView(mHeaderView);
        mMainContainer.addView(mButtonView);
        mMainContainer.addView(mPayWebview);
    }

    protected View initHeaderView() {
        // The container is passed as parent with attachToRoot false, so layout params come from it
        // while the view is attached later in addViews.
        View headerView = layoutInflater.inflate(R.layout.pay_success_header, mMainContainer, false);
        ImageView headerIcon = (ImageView) headerView.findViewById(R.id.iv_pay_success_icon);
        TextView headerTitle = (TextView) headerView.findViewById(R.id.tv_pay_success_title);
        TextView headerContent = (TextView) headerView.findViewById(R.id.tv_pay_success_content);

        String titleStr = getResources().getString(R.string.payment_success_header_title);
        String contentStr = getResources().getString(R.string.payment_success_header_content);

        if (mUIConfig != null) {
            if (!TextUtils.isEmpty(mUIConfig.headerTitle)) {
                titleStr = mUIConfig.headerTitle;
            }

            if (!TextUtils.isEmpty(mUIConfig.headerContent)) {
                contentStr = mUIConfig.headerContent;
            }

            // An icon id of -1 keeps the icon set in the layout.
            if (mUIConfig.headerIconId != -1) {
                headerIcon.setImageResource(mUIConfig.headerIconId);
            }

            // Title visibility is set only when a config exists; otherwise the layout's default
            // applies.
            headerTitle.setVisibility(mUIConfig.isShowHeaderTitle ? View.VISIBLE : View.GONE);
        }

        headerTitle.setText(titleStr);
        headerContent.setText(contentStr);

        // Stored for later updates through updateUI.
        mViewHolder.tvHeaderTitle = headerTitle;
        mViewHolder.tvHeaderContent = headerContent;
        mViewHolder.ivHeaderIcon = headerIcon;

        return headerView;
    }

    protected View initButtonView() {
        View buttonView = layoutInflater.inflate(R.layout.pay_success_button_view, mMainContainer, false);
        Button leftBtn = (Button) buttonView.findViewById(R.id.btn_pay_success_left);
        Button rightBtn = (Button) buttonView.findViewById(R.id.btn_pay_success_right);

        // Both clicks go to hooks: the left one is abstract, and the right one has a default that
        // opens the main screen.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onLeftBtnClick(v);
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onRightBtnClick(v);
            }
        });

        String leftBtnStr = getResources().getString(R.string.payment_success_left_btn);
        String rightBtnStr = getResources().getString(R.string.payment_success_right_btn);
        if (mUIConfig != null) {
            if (!TextUtils.isEmpty(mUIConfig.leftBtnText)) {
                leftBtnStr = mUIConfig.leftBtnText;
            }

            if (!TextUtils.isEmpty(mUIConfig.rightBtnText)) {
                rightBtnStr = mUIConfig.rightBtnText;
            }

            // Here the right button can only be hidden; updateUI can show it again.
            if (!mUIConfig.isShowRightBtn) {
                rightBtn.setVisibility(View.GONE);
            }
        }

        leftBtn.setText(leftBtnStr);
        rightBtn.setText(rightBtnStr);

        mViewHolder.btnLeft = leftBtn;
        mViewHolder.btnRight = rightBtn;

        // The discount panel is added only when a reduce or return amount is cached; building
        // PaySuccessView clears that cache, so the panel appears once per cached payment.
        if (PaySuccessView.needShow()) {
            RelativeLayout fl = (RelativeLayout)buttonView.findViewById(R.id.pay_success_info);
            fl.addView(new PaySuccessView(mActivity));
        }

        return buttonView;
    }

    /**
     * Only non-empty strings and an icon id other than -1 overwrite the current views, but both
     * visibility flags are always applied, unlike in the init methods.
     */
    protected void updateUI(PaySuccessUIConfig config) {
        if (config != null && mViewHolder != null) {
            if (!TextUtils.isEmpty(config.actionBarTitle)) {
                setActionBarTitle(config.actionBarTitle);
            }

            if (!TextUtils.isEmpty(config.headerTitle)) {
                mViewHolder.tvHeaderTitle.setText(config.headerTitle);
            }

            if (!TextUtils.isEmpty(config.headerContent)) {
                mViewHolder.tvHeaderContent.setText(config.headerContent);
            }

            if (!TextUtils.isEmpty(config.leftBtnText)) {
                mViewHolder.btnLeft.setText(config.leftBtnText);
            }

            if (!TextUtils.isEmpty(config.rightBtnText)) {
                mViewHolder.btnRight.setText(config.rightBtnText);
            }

            if (config.headerIconId != -1) {
                mViewHolder.ivHeaderIcon.setImageResource(config.headerIconId);
            }

            mViewHolder.btnRight.setVisibility(config.isShowRightBtn ? View.VISIBLE : View.GONE);
            mViewHolder.tvHeaderTitle.setVisibility(config.isShowHeaderTitle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取webview链接地址
     * */
    private void loadRecommendH5(){
        // A null request body from the subclass means no request is sent and the web view is never
        // loaded.
        GetRecUrlReqBody recurlReqBody = initGetRecUrlReqbody();


        if (recurlReqBody != null) {
            // Member and location fields from MemoryCache are written over anything the subclass
            // set in the body.
            recurlReqBody.memberId = MemoryCache.Instance.getMemberId();
            recurlReqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
            recurlReqBody.selcityId=MemoryCache.Instance.getSelectPlace().getCityId();
            recurlReqBody.latitude = String.valueOf(MemoryCache.Instance.getLocationPlace().getLatitude());
            recurlReqBody.longitude = String.valueOf(MemoryCache.Instance.getLocationPlace().getLongitude());
            WebService ws = new WebService(RecommendParameter.GET_ORDER_SUCCESS_RECURL);
            Requester request = RequesterFactory.create(this, ws, recurlReqBody);
            // No loading dialog is shown and only success is handled; on failure the web view is
            // left as it is.
            sendRequestWithNoDialog(request, new IRequestCallback() {
                @Override public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    if(jsonResponse!=null){
                        ResponseContent<GetRecUrlResBody> recUrlReqJsonResponse=jsonResponse.getResponseContent(GetRecUrlResBody.class);
                        // The response, its body and orderRecUrl must all be present and non-empty
                        // before the web view is shown and loaded.
                        if(recUrlReqJsonResponse!=null&& recUrlReqJsonResponse.getBody()!=null&&!TextUtils.isEmpty(recUrlReqJsonResponse.getBody().orderRecUrl)){
                            mPayWebview.setVisibility(View.VISIBLE);
                            mPayWebview.loadUrl(recUrlReqJsonResponse.getBody().orderRecUrl);
                        }
                    }
                }
            });
        }
    }

    protected void setUmengEvent(String param, String projectTag) {
        // Example: param "pay", projectTag "hotel" and a logged-in user give "pay_hotel_1", sent
        // under event "a_1083"; when logged out, the suffix is "_0".
        String umengParam = param + "_" + projectTag + "_" + (MemoryCache.Instance.isLogin() ? "1" : "0");
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1083", umengParam);
    }
    /**
     * Called in onCreate before the request is built; returning null skips the recommendation
     * request.
     */
    protected abstract GetRecUrlReqBody initGetRecUrlReqbody();

    protected abstract PaySuccessUIConfig initUIConfig();

    protected abstract PaySuccessShareInfo initShareInfo();

    protected abstract void onLeftBtnClick(View v);

    /**
     * Default right-button action: bridges to the main screen with backToMine "0" and request "1".
     */
    protected void onRightBtnClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("backToMine","0");
        bundle.putString("request","1");
        URLBridge.get().bridge(mActivity, AssistantBridge.MAIN,bundle);

    }

    /**
     * 分享按钮点击后
     */
    protected void share() {
        // Only sends a tracking event, and only when the share info exists, reports itself valid
        // and has both an event id and a parameter.
        if (mShareInfo != null && mShareInfo.isValid()) {
            if (!TextUtils.isEmpty(mShareInfo.umengEventId) && !TextUtils.isEmpty(mShareInfo.umengParam)) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, mShareInfo.umengEventId, mShareInfo.umengParam);
            }
        }
    }

    // region 旅游红包分享
    @Override public void notifyShared() {
        // Share callback; this activity is registered as the callback of the dialog that
        // showRedPackageShareDialog creates.
        mRedPackageShareDialog.dismiss();
    }

    /**
     * 显示我要分享旅游红包的弹窗
     */
    protected void showRedPackageShareDialog(final String projectTag, final List<RedPackageShareObj> shareSortList,
                                          String redPkWebPageUrl, String redPkTitle, String redPkDesc, Bitmap redPkLogo) {
        // Each call builds a new dialog that replaces the field, so notifyShared and the close
        // listener act on the most recent one.
        mRedPackageShareDialog = new RedPackageShareDialog(this);
        mRedPackageShareDialog.setProjectTag(projectTag);
        mRedPackageShareDialog.setShareInfo(redPkWebPageUrl,redPkTitle,redPkDesc,redPkLogo);
        mRedPackageShareDialog.setShareCallback(this);
        mRedPackageShareDialog.setCloseListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Closing always dismisses the dialog, calls the dismiss hook only if nothing was
                // shared, and sends a close event such as "hb_share_X_hotel" when a project tag is
                // given.
                mRedPackageShareDialog.dismiss();
                // 如果没有分享成功，调用回调函数
                if (!mRedPackageShareDialog.hasShared()) {
                    redpackageShareDialogDismissCallback();
                }
                // 分享弹窗 关闭按钮的友盟统计
                if (projectTag != null) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1259", "hb_share_X_" + projectTag);
                }
            }
        });
        // 显示弹窗
        mRedPackageShareDialog.show(shareSortList);

    }

    /**
     * 关闭旅游红包分享弹窗且尚未分享时的回调
     */
    protected void redpackageShareDialogDismissCallback() {

    }

    /**
     * 请求接口，由后台服务器发送旅游红包消息
     */
    protected void sendPMMessage(String projectTag, String activityId) {
        // 初始化参数
        SendRedPackageMessageReqBody reqBody = new SendRedPackageMessageReqBody();
        // The member id comes from MemoryCache, and the project tag and activity id come from the
        // caller.
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.projectTag = projectTag;
        reqBody.activityId = activityId;

        // 初始化请求
        WebService ws = new WebService(RedPacParameter.SEND_REDPACKAGE_MESSSAGE);
        Requester request = RequesterFactory.create(this, ws, reqBody);

        // 发送请求
        sendRequestWithNoDialog(request, null);
    }

    /**
     * Kept as an empty no-op overload; the two-argument version sends the request.
     */
    @Deprecated
    protected void sendPMMessage() {

    }

    @Deprecated
    protected void sendPMMessage(String pushJumpUrl) {

    }
    //endregion
    private class ViewHolder {
        /**
         * Filled by initHeaderView and initButtonView, and read by updateUI.
         */
        TextView tvHeaderTitle;
        TextView tvHeaderContent;
        Button btnLeft;
        Button btnRight;
        ImageView ivHeaderIcon;
    }
}
