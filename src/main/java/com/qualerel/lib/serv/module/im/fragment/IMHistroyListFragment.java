/*
 * Shows the member's browsing-track history as a paged list and lets the user send one entry into
 * the IM chat as a route card. onViewCreated builds the views and requests page 1. Pulling up, or
 * tapping a failed footer, requests the next page, and histroyListListener appends each response
 * to memberTrackList, which HistroyListAdapter reads directly. Each response returns count and
 * index cursor values that are sent back with the following request, so getHistroyList cancels any
 * earlier request before sending a new one. Tapping a row opens a confirm dialog whose right
 * button sends the message and finishes the activity.
 */
package com.qualerel.lib.serv.module.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.HomePageBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.collection.entity.resbody.GetMemberShipFavariteResBody;
import com.qualerel.lib.serv.module.im.IMMessage;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.obj.MyTrackObject;
import com.qualerel.lib.serv.module.im.entity.obj.TCTIMPluginMessageTypeObj;
import com.qualerel.lib.serv.module.im.entity.reqbody.GetMyTracksReqBody;
import com.qualerel.lib.serv.module.im.entity.resbody.GetMyTracksResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.template.BaseTemplateView;
import com.qualerel.lib.serv.ui.view.template.TemplateManager;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityF1;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服浏览历史Fragment
 *
 */
public class IMHistroyListFragment extends IMRouteBaseFragment implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Set in onAttach, which runs before onCreateView, so initView, the footer and the adapter can
     * all use it.
     */
    protected BaseActionBarActivity mActivity;
    private PullToRefreshListView lv_histroy;
    private LoadErrLayout errLayout;
    //加载更多视图
    private LoadingFooter mLoadingFooter;
    //当前第几页
    private int mPage;

    //数据集合
    private List<MyTrackObject> memberTrackList = new ArrayList<>();
    /**
     * Reads memberTrackList live, so every change to that list needs notifyDataSetChanged for the
     * rows to match.
     */
    private HistroyListAdapter listAdapter = new HistroyListAdapter();
    //加载状态progressBar
    private RelativeLayout loadingProgressbar;
    //当前页数据量，和最后一条位置
    private String count, index;
    //是否有下一页
    private boolean haveNextPage = true;

    /**
     * Key of the most recent track request; it is cancelled before the next one is sent, so an
     * older response cannot append rows after a reload.
     */
    private String preHistroyReqKey;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_route_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        getHistroyList(1);
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a BaseActionBarActivity.
        mActivity = (BaseActionBarActivity) activity;
        super.onAttach(activity);
    }

    private void initView(View view) {
        loadingProgressbar = (RelativeLayout) view.findViewById(R.id.loadingProgressbar);
        errLayout = (LoadErrLayout) view.findViewById(R.id.rl_err);
        //错误页回调点击状态
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noWifiState() {
                errLayout.setViewGone();
                // Retrying from the error view restarts at page 1, which also resets the
                // count/index cursor to "0".
                getHistroyList(1);
            }

            @Override
            public void noResultState() {
                gotoTCMain();
            }
        });
        lv_histroy = (PullToRefreshListView) view.findViewById(R.id.lv_collection);
        // The same mode value that onRefresh checks before loading another page.
        lv_histroy.setMode(4);
        lv_histroy.setOnItemClickListener(this);
        lv_histroy.setOnRefreshListener(this);
        mLoadingFooter = new LoadingFooter(mActivity);
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (mLoadingFooter.getLoadingState()) {
                    case 2:// 点击重试
                    case 3:// 点击重试
                        // Puts the footer into state 1 before requesting, as onRefresh does.
                        mLoadingFooter.switchState(1);
                        getHistroyList(mPage + 1);
                        break;
                    default:
                        break;
                }
            }
        });
        // Added before setAdapter; histroyListListener removes it once the server reports no next
        // page.
        lv_histroy.addFooterView(mLoadingFooter);
        lv_histroy.setAdapter(listAdapter);
    }

    private void solveErrNull() {
        // Only acts when the adapter has no rows, turning the error layout into the empty-history
        // page with its button hidden.
        if (listAdapter.getCount() <= 0) {
            errLayout.setNoResultBtnGone();
            memberTrackList.clear();
            listAdapter.notifyDataSetChanged();
            errLayout.setVisibility(View.VISIBLE);
            errLayout.errShow("没有浏览历史");
            errLayout.setNoResultTips("您还没有浏览历史哦~");
            errLayout.setNoResultIcon(R.drawable.icon_no_result_collection);
            errLayout.setNoResultBtnText(R.string.common_no_collection_button_msg);
        }
    }
    private void gotoTCMain(){
        Bundle bundle = new Bundle();
        // Opens the home page through URLBridge with an empty bundle and NEW_TASK | CLEAR_TOP
        // flags.
        URLBridge.get().bridge(mActivity, HomePageBridge.HOME_PAGE, bundle, -1, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    @Override
    public boolean onRefresh(int curMode) {
        // After haveNextPage turns false, pulling up triggers no request.
        if (curMode == 4 && haveNextPage) {
            mLoadingFooter.switchState(1);
            getHistroyList(mPage + 1);
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Guards against a click arriving when no rows are loaded.
        if (memberTrackList == null || memberTrackList.isEmpty()) {
            return;
        }
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_LEFT")) {//左边按钮被点击
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1256", "IM_route_cancel");
                } else if (sType.equals("BTN_RIGHT")) {//右边按钮被点击
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1256", "IM_route_sure");
                    // Reads the row at the click position captured when the dialog was built, then
                    // copies its fields one to one into a plug-in message of type TravelRoute.
                    MyTrackObject obj = memberTrackList.get(position);
                    TCTIMPluginMessageTypeObj tctimPluginMessageTypeObj = new TCTIMPluginMessageTypeObj();
                    tctimPluginMessageTypeObj.messageType = "TravelRoute";
                    tctimPluginMessageTypeObj.iconURL = obj.imageUrl;
                    tctimPluginMessageTypeObj.jumpURL = obj.redirectUrl;
                    tctimPluginMessageTypeObj.price = obj.price;
                    tctimPluginMessageTypeObj.title = obj.title;
                    tctimPluginMessageTypeObj.projectTag = obj.projectTag;
                    tctimPluginMessageTypeObj.resourceId = obj.itemId;
                    // Sends the built message together with the userid value.
                    IMMessage.getInstance().sendCustomMessage(userid, tctimPluginMessageTypeObj);
                    mActivity.finish();
                }
            }
        }, 0, "确认发送这条路线给对方", "取消", "确定");
        dialog.showdialog();
    }

    private void getHistroyList(int nextPage) {
        // Page 1 resets the cursor to "0"/"0" so the server lists from the start; later pages
        // reuse the values from the last response.
        if (nextPage == 1) {
            count = "0";
            index = "0";
        }
        // Re-enabled on every request because onBizError can turn pulling off.
        lv_histroy.setPullToRefreshEnabled(true);
        // 初始化
        if (nextPage == 1) {
            // 清空列表
            if (listAdapter.getCount() > 0) {
                memberTrackList.clear();
                listAdapter.notifyDataSetChanged();
            }
            // The list stays hidden behind the progress bar until a listener callback hides the
            // progress bar.
            lv_histroy.setVisibility(View.GONE);
            loadingProgressbar.setVisibility(View.VISIBLE);
            errLayout.setViewGone();
        }
        // 结束上一个请求
        if (!TextUtils.isEmpty(preHistroyReqKey)) {
            cancelRequest(preHistroyReqKey);
        }
        GetMyTracksReqBody reqBody = new GetMyTracksReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.count = count;
        reqBody.index = index;
        reqBody.requestFrom = "im";
        // The returned key is stored so the next call can cancel this request.
        preHistroyReqKey = sendRequestWithNoDialog(RequesterFactory.create(mActivity, new WebService(IMParameter.GET_MEMBER_TRACK_LIST),
                reqBody), histroyListListener);
    }

    private IRequestListener histroyListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<GetMemberShipFavariteResBody> responseContent = jsonResponse.getResponseContent(GetMemberShipFavariteResBody.class);
            // The response content is checked for null before the track body is parsed; if either
            // is missing, nothing is appended but the refresh still ends.
            if (responseContent != null) {
                GetMyTracksResBody resBody = jsonResponse.getResponseBody(GetMyTracksResBody.class);
                if (resBody != null) {
                    // Appends to the existing rows; a page-1 request has already cleared them.
                    // Example: page 1 returns 10 items with haveNextPage "1", so the list holds 10
                    // and the footer stays; a following response with "0" adds its items and
                    // removes the footer.
                    memberTrackList.addAll(resBody.memberTrackList);
                    lv_histroy.setVisibility(View.VISIBLE);
                    listAdapter.notifyDataSetChanged();
                    // Only the exact string "1" means more pages; null or any other value ends
                    // paging.
                    haveNextPage = TextUtils.equals("1", resBody.haveNextPage);

                    // The server's count and index become the cursor for the next request.
                    count = resBody.count;
                    index = resBody.index;
                    mPage += 1;
                    //判断是否还有下一页
                    if (!haveNextPage) {
                        lv_histroy.removeFooterView(mLoadingFooter);
                    } else {
                        mLoadingFooter.switchState(1);
                    }
                }
            }
            // Runs on every success path, including when the body is missing, so the pull state
            // and spinner always end.
            lv_histroy.onRefreshComplete();
            loadingProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            lv_histroy.onRefreshComplete();
            loadingProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // Runs first for every business error, so an empty list shows the no-history page
            // whatever the code.
            solveErrNull();
            // Only response type "0" with code "0001" changes the paging state; both getters must
            // return non-null strings or equals throws.
            if (jsonResponse.getRspType().equals("0") && jsonResponse.getRspCode().equals("0001")) {
                lv_histroy.setPullToRefreshEnabled(false);
                memberTrackList.clear();
                if (!haveNextPage) {
                    errLayout.setViewGone();
                    lv_histroy.setVisibility(View.VISIBLE);
                    lv_histroy.removeFooterView(mLoadingFooter);
                } else {
                    // With more pages expected, the footer is put into state 4 and the list is
                    // redrawn after being cleared.
                    mLoadingFooter.switchState(4);
                    listAdapter.notifyDataSetChanged();
                }
            }
            lv_histroy.onRefreshComplete();
            loadingProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            // With no rows, the error takes over the whole screen; otherwise the footer shows the
            // error and rows already loaded stay visible.
            if (listAdapter.getCount() == 0) {
                lv_histroy.onRefreshComplete();
                loadingProgressbar.setVisibility(View.GONE);
                errLayout.showError(err, null);
            } else {
                mLoadingFooter.switchState(err);
                // Re-enables bottom auto refresh so pulling up can request the same page again.
                lv_histroy.setCurrentBottomAutoRefreshAble(true);
            }
        }
    };


    /**
     * Builds a new CellEntityF1 from the track on each getItem call and renders it with the
     * "template_f1" template view.
     */
    public class HistroyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return memberTrackList.size();
        }

        @Override
        public BaseTemplateEntity getItem(int position) {
            MyTrackObject obj = memberTrackList.get(position);

            CellEntityF1 entity = new CellEntityF1();
            entity.mTitle = obj.title;
            entity.isExpired = false;
            entity.mPrice = obj.price;
            entity.mSuffix = " 起";
            entity.mImageUrl = obj.imageUrl;
            entity.isSaveTraffic = true;
            // The track's labelName becomes the cell's only property entry.
            entity.mPropertyList.add(obj.labelName);
            return entity;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BaseTemplateEntity entity = getItem(position);
            BaseTemplateView baseTemplateView;
            if (entity == null) {
                baseTemplateView = null;
            } else {
                // Recycled views are cast straight to BaseTemplateView, which holds because every
                // row is created from the same template.
                baseTemplateView = (BaseTemplateView) (convertView == null ? TemplateManager.getInstance().getTemplateView(mActivity, "template_f1") : convertView);
                baseTemplateView.update(entity);
            }
            return baseTemplateView;
        }
    }
}
