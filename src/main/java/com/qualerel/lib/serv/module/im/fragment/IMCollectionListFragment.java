/*
 * Shows the current member's favourites in a paged pull-up list and lets the user send one of them
 * as a "TravelRoute" custom IM message, after which the host activity finishes. onViewCreated
 * starts at page 1 through getFavorList. getFavorList cancels any request still in flight and
 * sends a new one whose responses arrive at favorListListener. On success the listener appends
 * rows and calls setPageInfo, which records page and totalPage and either keeps or removes the
 * loading footer. A pull-up, or a tap on a failed footer, requests page + 1. The adapter converts
 * each stored favourite into a template cell on demand.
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
import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.collection.entity.obj.LabelsObject;
import com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject;
import com.qualerel.lib.serv.module.collection.entity.reqbody.GetMemberShipFavoriteReqBody;
import com.qualerel.lib.serv.module.collection.entity.resbody.GetMemberShipFavariteResBody;
import com.qualerel.lib.serv.module.collection.entity.webservice.CollectionParameter;
import com.qualerel.lib.serv.module.im.IMMessage;
import com.qualerel.lib.serv.module.im.entity.obj.TCTIMPluginMessageTypeObj;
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

public class IMCollectionListFragment extends IMRouteBaseFragment implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    private RelativeLayout loadingProgressbar;
    private LoadErrLayout errLayout;
    private LoadingFooter mLoadingFooter;
    private PullToRefreshListView lv_collection;
    /**
     * Set by casting in onAttach, so a host that is not a BaseActionBarActivity throws
     * ClassCastException there.
     */
    protected BaseActionBarActivity mActivity;

    /**
     * The last page number reported by the server; it stays 0 until the first response with page
     * info arrives.
     */
    private int page;
    /**
     * While this is -1, onRefresh's page < totalPage test is 0 < -1, which is false, so pull-up
     * loads nothing before the first page info arrives.
     */
    private int totalPage=-1;
    private ArrayList<MemberFavListObject> memberFavList = new ArrayList<MemberFavListObject>();
    private CollectionListAdapter listAdapter = new CollectionListAdapter();
    private String projectTag = "";
    /**
     * Key of the most recent favourites request, kept so the next load can cancel it and a stale
     * response cannot append rows.
     */
    private String preCollectionReqKey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_list, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run first because getFavorList touches the list, the spinner and the error
        // layout.
        initView(view);
        getFavorList(1);
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = (BaseActionBarActivity) activity;
        super.onAttach(activity);
    }

    private void initView(View v) {
        loadingProgressbar = (RelativeLayout) v.findViewById(R.id.loadingProgressbar);
        errLayout = (LoadErrLayout) v.findViewById(R.id.rl_err);
        // The no-network retry restarts from page 1; the no-result button leaves for the home page
        // instead.
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noWifiState() {
                errLayout.setViewGone();
                getFavorList(1);
            }

            @Override
            public void noResultState() {
                gotoTCMain();
            }
        });
        lv_collection = (PullToRefreshListView) v.findViewById(R.id.lv_collection);
        // pull-up-to-refresh mode
        lv_collection.setMode(4);
        lv_collection.setOnItemClickListener(this);
        lv_collection.setOnRefreshListener(this);
        // Built with mActivity, which onAttach has already set by the time onViewCreated calls
        // initView.
        mLoadingFooter = new LoadingFooter(mActivity);
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Footer taps in any other state are ignored, so tapping while a load is running
                // does not start a second one.
                switch (mLoadingFooter.getLoadingState()) {
                    // network error states: retry loading the next page
                    case 2:
                    case 3:
                        mLoadingFooter.switchState(1);
                        // For example, if page 2 was the last page loaded and page 3 failed, the
                        // tap requests page 3 again.
                        getFavorList(page + 1);
                        break;
                }
            }
        });
        lv_collection.addFooterView(mLoadingFooter);
        lv_collection.setAdapter(listAdapter);
    }

    /**
     * This acts only when nothing has been loaded. It then switches the error layout to an
     * empty-collection message with the action button hidden.
     */
    private void solveErrNull() {
        if (listAdapter.getCount() <= 0) {
            errLayout.setNoResultBtnGone();
            memberFavList.clear();
            listAdapter.notifyDataSetChanged();
            errLayout.setVisibility(View.VISIBLE);
            errLayout.errShow("没有收藏");
            errLayout.setNoResultTips("美好的事物值得收藏哦");
            errLayout.setNoResultIcon(R.drawable.icon_no_result_collection);
            errLayout.setNoResultBtnText(R.string.common_no_collection_button_msg);
        }
    }

    private void gotoTCMain() {
        Bundle bundle = new Bundle();
        // The home page is opened with NEW_TASK and CLEAR_TOP, so an existing home instance is
        // brought forward and the activities above it are finished.
        URLBridge.get().bridge(mActivity, HomePageBridge.HOME_PAGE, bundle, -1, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public boolean onRefresh(int mode) {
        // Only mode 4, the pull-up mode set in initView, loads more rows.
        if (mode == 4) {
            // For example, with page 2 of 3 loaded this requests page 3; once page equals 3 a
            // pull-up does nothing.
            if (page < totalPage) {
                mLoadingFooter.switchState(1);
                getFavorList(page + 1);
            }
        }
        return false;
    }

    private void setPageInfo(PageInfo pageInfo) {
        if (pageInfo != null) {
            try {
                // If either value fails to parse, the exception is dropped, and the field not yet
                // assigned keeps its old value.
                page = Integer.parseInt(pageInfo.page);
                totalPage = Integer.parseInt(pageInfo.totalPage);
            } catch (Exception e) {
            }
            // For example, at page 3 of 3 the footer is removed so no further load can be
            // triggered; otherwise it returns to state 1.
            if (page == totalPage) {
                lv_collection.removeFooterView(mLoadingFooter);
            } else {
                mLoadingFooter.switchState(1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // Nothing is offered when no favourites are loaded, so a click then never reaches
        // memberFavList.get.
        if (memberFavList == null || memberFavList.isEmpty()) {
            return;
        }

        // The left button only records a cancel event. The right button records a confirm event,
        // builds a plugin message from the clicked favourite, sends it and finishes the activity.
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_LEFT")) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1256", "IM_route_cancel");
                } else if (sType.equals("BTN_RIGHT")) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1256", "IM_route_sure");
                    // position is captured when the row is clicked and read only if the user
                    // confirms.
                    MemberFavListObject obj=memberFavList.get(position);

                    TCTIMPluginMessageTypeObj tctimPluginMessageTypeObj=new TCTIMPluginMessageTypeObj();
                    tctimPluginMessageTypeObj.messageType="TravelRoute";
                    tctimPluginMessageTypeObj.iconURL=obj.imageUrl;
                    tctimPluginMessageTypeObj.jumpURL=obj.redirectUrl;
                    tctimPluginMessageTypeObj.price=obj.price;
                    tctimPluginMessageTypeObj.title=obj.title;
                    tctimPluginMessageTypeObj.projectTag=obj.projectTag;
                    tctimPluginMessageTypeObj.resourceId=obj.resourceId;

                    // userid is not declared in this class; it comes from the IMRouteBaseFragment
                    // base class.
                    IMMessage.getInstance().sendCustomMessage(userid,tctimPluginMessageTypeObj);
                    mActivity.finish();
                }
            }
        }, 0, "确认发送这条路线给对方", "取消", "确定");
        dialog.showdialog();
    }

    private void getFavorList(int nextPage) {
        // Pull-to-refresh is turned back on for every load because onBizError can turn it off.
        lv_collection.setPullToRefreshEnabled(true);
        // Page 1 means a fresh load: existing rows are cleared, the list is hidden behind the
        // spinner, and any error view is removed.
        if (nextPage == 1) {
            if (listAdapter.getCount() > 0) {
                memberFavList.clear();
                listAdapter.notifyDataSetChanged();
            }
            lv_collection.setVisibility(View.GONE);
            loadingProgressbar.setVisibility(View.VISIBLE);
            errLayout.setViewGone();
        }
        if (!TextUtils.isEmpty(preCollectionReqKey)) {
            cancelRequest(preCollectionReqKey);
        }
        GetMemberShipFavoriteReqBody reqBody = new GetMemberShipFavoriteReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.page = String.valueOf(nextPage);
        reqBody.projectTag = projectTag;
        // The returned key is kept so the next getFavorList call can cancel this request.
        preCollectionReqKey = sendRequestWithNoDialog(RequesterFactory.create(mActivity, new WebService(CollectionParameter.GET_MEMBER_SHIP_FAVARITE), reqBody), favorListListener);
    }

    private IRequestListener favorListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            // A null content or body skips the update, but the refresh still completes and the
            // spinner is hidden below.
            ResponseContent<GetMemberShipFavariteResBody> responseContent = response.getResponseContent(GetMemberShipFavariteResBody.class);
            if (responseContent != null) {
                GetMemberShipFavariteResBody resBody = responseContent.getBody();
                if (resBody != null) {
                    // Rows from each page are appended; only a page 1 load clears them first in
                    // getFavorList.
                    memberFavList.addAll(resBody.memberFavList);
                    lv_collection.setVisibility(View.VISIBLE);
                    listAdapter.notifyDataSetChanged();
                    lv_collection.setVisibility(View.VISIBLE);
                    setPageInfo(resBody.pageInfo);
                }
            }
            lv_collection.onRefreshComplete();
            loadingProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            lv_collection.onRefreshComplete();
            loadingProgressbar.setVisibility(View.GONE);

        }

        @Override
        public void onBizError(JsonResponse response, RequestInfo requestInfo) {
            // If nothing has been loaded yet, the empty-collection view is shown first.
            solveErrNull();
            // Only response type "0" with code "0001" changes the list state; any other business
            // error just ends the refresh.
            if (response.getRspType().equals("0") && response.getRspCode().equals("0001")) {
                lv_collection.setPullToRefreshEnabled(false);
                memberFavList.clear();
                // On the last page the list stays visible without its footer; otherwise the footer
                // switches to state 4.
                if (page == totalPage) {
                    errLayout.setViewGone();
                    lv_collection.setVisibility(View.VISIBLE);
                    lv_collection.removeFooterView(mLoadingFooter);
                } else {
                    mLoadingFooter.switchState(4);
                    listAdapter.notifyDataSetChanged();
                }
            }
            lv_collection.onRefreshComplete();
            loadingProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            // A failure with no rows loaded shows the full error layout; a failure while loading a
            // later page is shown in the footer, where a tap in state 2 or 3 retries.
            if (listAdapter.getCount() == 0) {
                lv_collection.onRefreshComplete();
                loadingProgressbar.setVisibility(View.GONE);
                errLayout.showError(errorInfo, null);
            } else {
                mLoadingFooter.switchState(errorInfo);
                lv_collection.setCurrentBottomAutoRefreshAble(true);
            }
        }
    };

    public class CollectionListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return memberFavList.size();
        }

        @Override
        public BaseTemplateEntity getItem(int position) {
            MemberFavListObject obj = memberFavList.get(position);
            CellEntityF1 entity = new CellEntityF1();
            entity.mTitle = obj.title;
            // Any isValid value other than "1", including null, marks the entry as expired.
            entity.isExpired = !"1".equals(obj.isValid);
            // A non-empty priceText is shown as-is with no symbol or suffix; otherwise the raw
            // price gets a " 起" suffix and mSymbol is left at its default.
            if (!TextUtils.isEmpty(obj.priceText)) {
                entity.mPrice = obj.priceText;
                entity.mSuffix = "";
                entity.mSymbol = "";
            } else {
                entity.mPrice = obj.price;
                entity.mSuffix = " 起";
            }
            entity.mImageUrl = obj.imageUrl;
            entity.isSaveTraffic = true;
            if (obj.labels != null)
                for (LabelsObject label : obj.labels) {
                    entity.mPropertyList.add(label.name);
                }
            return entity;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseTemplateEntity entity = getItem(position);
            BaseTemplateView templateView = null;
            if (entity == null) {
                return null;
            } else {
                // A recycled convertView is reused directly, which relies on every row being a
                // template_f1 view.
                templateView = (BaseTemplateView) (convertView == null ? TemplateManager.getInstance().getTemplateView(mActivity, "template_f1") : convertView);
                templateView.update(entity);
            }
            return templateView;
        }
    }
}
