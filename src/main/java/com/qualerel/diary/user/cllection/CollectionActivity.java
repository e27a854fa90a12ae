/*
 * Shows the member's saved favourites as a paged pull-to-refresh list, optionally narrowed by a
 * project tag picked from a horizontal tab strip or a drop-down popup. getFavorList builds the
 * request for one page, and favorListListener handles the reply: it appends the kept entries to
 * mCollectionObjectList, which every list adapter here shares, rebuilds the tabs from the returned
 * filter list while isUpdateTab is set, and updates page, totalPage and the loading footer. On the
 * last page of the unfiltered view a recommendation widget appears below the list, and an
 * empty-state layout appears when nothing is found. Long-pressing an entry confirms and deletes it
 * on the server, then reloads page one; tapping one opens a detail page through URLBridge.
 */
package com.qualerel.diary.user.cllection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.diary.widget.SuperCollectionWidget;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.HomePageBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.collection.entity.obj.FilterListObject;
import com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject;
import com.qualerel.lib.serv.module.collection.entity.reqbody.DeleteMembershipFavariteReqBody;
import com.qualerel.lib.serv.module.collection.entity.reqbody.GetFavouriteListReqBody;
import com.qualerel.lib.serv.module.collection.entity.resbody.GetFavouriteListResBody;
import com.qualerel.lib.serv.module.collection.entity.webservice.CollectionParameter;
import com.qualerel.lib.serv.module.collection.view.CollectionProjectPopWindow;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.HorizontalTabIndicator;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.utils.StringBoolean;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.WindowUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;

/**
 * 我的收藏界面
 *
 */
public class CollectionActivity extends DiaryBaseActionBarActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, HorizontalTabIndicator.OnTabSelectedListener,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Copied from the selected filter entry; when non-empty the empty-state button opens it
     * through URLPaserUtils, otherwise the button is hidden and tapping the empty state goes to
     * the home page.
     */
    private String projectEmptyUrl = "";// 当项目类型为空时的指向URL
    /**
     * 显示项目筛选的popWindow
     */
    private CollectionProjectPopWindow projectPopWindow;

    private ProjectAdapter projectAdapter;

    private LinearLayout ll_indicator;

    private HorizontalTabIndicator indicator;

    private ImageView iv_drop_down;

    private RelativeLayout loadingProgressbar; // 加载进度条

    private PullToRefreshListView lv_collection;// listview

    private CollectionListAdapter listAdapter;

    /**
     * Page last reported by the server, parsed in setPageInfo; starts at 1, and next-page loads
     * always ask for page + 1.
     */
    private int page = 1;

    /**
     * Parsed from the reply's page info and 0 until then, so onRefresh's page < totalPage check
     * blocks further loads until a page has been parsed.
     */
    private int totalPage;

    private LoadingFooter mLoadingFooter;

    private LoadErrLayout errLayout; // 错误提示控件

    /**
     * Shared by reference with each CollectionListAdapter created here; it is only cleared and
     * appended to in place, so adapters pick up changes on notifyDataSetChanged.
     */
    private ArrayList<MemberFavListObject> mCollectionObjectList = new ArrayList<MemberFavListObject>();

    /**
     * Replaced by the server's list in setFavouriteFilterInfo; tab titles, tab selection and popup
     * selection all index into it by the same position.
     */
    private ArrayList<FilterListObject> filterList = new ArrayList<FilterListObject>();

    /**
     * True when the intent carried no project tag; then the tab bar is always shown, the request
     * may ask for tags and sets reqFrom, and the recommendation can appear.
     */
    private boolean fromTag; // 是否来自Tag＝收藏

    private String projectTag = "";// 项目标签 可为空

    private boolean isShowTab = false;// 是否显示筛选标签栏

    /**
     * When true, the next list reply rebuilds the tab bar; set on resume and after a deletion, and
     * cleared at the end of every setFavouriteFilterInfo call.
     */
    private boolean isUpdateTab = true; // 是否更新标签栏

    private View mRecommendContentView;

    private View mRecommendHeadContentView;

    private View mNoResultHeaderView; // headView View

    /**
     * Recommendation widget whose view is added as a footer of the inner list; it is released in
     * onDestroy.
     */
    private SuperCollectionWidget mCollectionWidget;

    /**
     * 页面跳转
     */
    public static final void startActivity(Activity fromActivity, String projectTag) {
        Intent intent = new Intent(fromActivity, CollectionActivity.class);
        // Read back in getIntentData; a null or empty tag opens the unfiltered view.
        intent.putExtra("projectTag", projectTag);
        fromActivity.startActivity(intent);
    }

    /**
     * 页面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_collection);
        setActionBarTitle("我的收藏");
        // Intent values must be read before the first getFavorList call, which sends projectTag
        // and chooses isShowTag and reqFrom from fromTag.
        getIntentData();
        initView();

        // Created after initView so lv_collection exists; the adapter wraps the still-empty shared
        // list before page one is requested.
        listAdapter = new CollectionListAdapter(mActivity, mCollectionObjectList);
        lv_collection.setAdapter(listAdapter);
        getFavorList(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The widget is created in initView, so the null check only matters if onCreate stopped
        // early.
        if (mCollectionWidget != null) {
            mCollectionWidget.onDestroy();
        }
    }

    private void initMessageController() {

    }

    /**
     * 获取外部传进来的信息
     */
    private void getIntentData() {
        Intent mIntent = getIntent();
        projectTag = mIntent.getStringExtra("projectTag");
        fromTag = TextUtils.isEmpty(projectTag);
        // The tab bar is shown for the unfiltered view, or when the "showTab" extra reads as true
        // to StringBoolean.
        isShowTab = fromTag || StringBoolean.isTrue(mIntent.getStringExtra("showTab"));// 是否显示筛选标签栏
    }

    /**
     * 基本控件初始化
     */
    private void initView() {
        mCollectionWidget = new SuperCollectionWidget(this);
        mCollectionWidget.setNoCollectionCallback(new SuperCollectionWidget.NoCollectionCallback() {
            @Override
            public void onError(String errDesc) {
                // When the recommendation fails it is hidden, and if there are no favourites
                // either the list is hidden and the empty state shown instead.
                mCollectionWidget.setVisibility(View.GONE);
                hideRecommendView();
                if (mCollectionObjectList == null || mCollectionObjectList.isEmpty()) {
                    lv_collection.setVisibility(View.GONE);
                    solveErrNull();
                }
            }
        });
        loadingProgressbar = (RelativeLayout) getView(R.id.loadingProgressbar);
        errLayout = (LoadErrLayout) findViewById(R.id.rl_err);
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

            @Override
            public void noWifiState() {
                // Retry after a network error always restarts from page one.
                errLayout.setViewGone();
                getFavorList(1);
            }

            @Override
            public void noResultState() {
                // Same URL rule that solveErrNull uses to decide whether the empty-state button is
                // visible.
                if (!TextUtils.isEmpty(projectEmptyUrl)) {
                    URLPaserUtils.parseURL(mActivity, projectEmptyUrl);
                } else {
                    gotoTCMain();
                }
            }
        });

        ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
        indicator = (HorizontalTabIndicator) findViewById(R.id.indicator);
        indicator.setOnTabSelectedListener(this);
        iv_drop_down = (ImageView) findViewById(R.id.iv_drop_down);
        iv_drop_down.setOnClickListener(this);
        lv_collection = (PullToRefreshListView) findViewById(R.id.lv_collection);
        // Mode 4 is the value onRefresh requires before loading the next page; resetLoadingFooter
        // sets it again.
        lv_collection.setMode(4);
        lv_collection.setOnItemLongClickListener(this);
        lv_collection.setOnItemClickListener(this);
        lv_collection.setOnRefreshListener(this);

        projectAdapter = new ProjectAdapter();

        // 初始化FootView
        mLoadingFooter = new LoadingFooter(mActivity);
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Footer taps start a load only from states 2 or 3; the footer is switched to
                // state 1, the state set before each next-page request, and page + 1 is asked for.
                switch (mLoadingFooter.getLoadingState()) {
                    case 2:
                    case 3:
                        mLoadingFooter.switchState(1);
                        getFavorList(page + 1);
                        break;
                }
            }
        });
        // This footer sits on the pull-to-refresh wrapper, while addRecommendView adds its header
        // and footer to the inner refreshable list.
        lv_collection.addFooterView(mLoadingFooter);

        addRecommendView();
    }

    /**
     * 添加底部的为您推荐
     */
    private void addRecommendView() {

        // The header layout is inflated only once, on first use.
        if (mNoResultHeaderView == null) {
            initHeaderView();
        }
        // Only these inner content views are toggled later; the header and footer containers
        // themselves stay attached to the list.
        mRecommendHeadContentView = mNoResultHeaderView.findViewById(R.id.rl_content);
        mRecommendContentView = mCollectionWidget.getSuperCollectView().findViewById(R.id.ll_content);
        mRecommendHeadContentView.setVisibility(View.GONE);
        mRecommendContentView.setVisibility(View.GONE);

        // Both are added as non-selectable with no data, so favourites sit between them and list
        // positions are shifted by the header count, which onItemLongClick subtracts.
        lv_collection.getRefreshableView().addHeaderView(mNoResultHeaderView, null, false);
        lv_collection.getRefreshableView().addFooterView(mCollectionWidget.getSuperCollectView(), null, false);
    }

    /**
     * 设置底部为您推荐 显示
     *
     * @param isNeedHeader 是否展示HeaderView
     */
    private void setRecommendHeadViewVisible(boolean isNeedHeader) {
        // Either the header or the widget's own title is shown, never both: the empty-result path
        // passes true, the last-page-of-results path passes false.
        if (isNeedHeader) {
            mRecommendHeadContentView.setVisibility(View.VISIBLE);
            mCollectionWidget.setTitleVisible(View.GONE);
        } else {
            mCollectionWidget.setTitleVisible(View.VISIBLE);
            mRecommendHeadContentView.setVisibility(View.GONE);
        }
        // Each call asks the widget to load its data again before its content is shown.
        mCollectionWidget.requestData();
        mRecommendContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏底部为您推荐
     */
    private void hideRecommendView() {
        mRecommendHeadContentView.setVisibility(View.GONE);
        mRecommendContentView.setVisibility(View.GONE);
    }

    /**
     * Recommendations are allowed only for the unfiltered view, on the last page, with the first
     * tab selected or the tab bar hidden; for example fromTag true, tab 2 selected and last page
     * gives false.
     */
    private boolean isShowRecommend(boolean isLastPage) {
        return indicator != null && fromTag && (indicator.getCurrentItem() == 0 || ll_indicator.getVisibility() == View.GONE)
                && isLastPage;
    }

    private void initHeaderView() {
        mNoResultHeaderView = layoutInflater.inflate(R.layout.user_collection_no_result_layout, null);
    }

    /**
     * Key of the list request in flight; getFavorList cancels it before sending another, and each
     * listener callback clears it.
     */
    private String preCollectionReqKey;// 取消上一次请求

    /**
     * 当无任何收藏时,显示空页面
     */
    private void solveErrNull() {
        // Runs only when the adapter shows nothing, so a failure while favourites are listed
        // leaves them on screen.
        if (listAdapter == null || listAdapter.getCount() <= 0) {
            errLayout.setNoResultBtnVisible();
            // The button is made visible first and then hidden again when there is no URL for it
            // to open.
            if (TextUtils.isEmpty(projectEmptyUrl)) {
                errLayout.setNoResultBtnGone();
            }
            mCollectionObjectList.clear();

            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            errLayout.errShow("没有收藏");
            errLayout.setNoResultTips("美好的事物值得收藏哦");
            errLayout.setNoResultIcon(R.drawable.icon_no_result_collection);
            errLayout.setNoResultBtnText(R.string.common_no_collection_button_msg);
        }
    }

    /**
     * 跳转至首页
     */
    private void gotoTCMain() {
        // Opens the home page with an empty bundle, adding the new-task and clear-top flags.
        URLBridge.get().bridge(this, HomePageBridge.HOME_PAGE, new Bundle(), -1, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public boolean onRefresh(int curMode) {
        // Loads more only for mode 4 while pages remain: page 2 of 3 requests page 3, page 3 of 3
        // does nothing; false is always returned.
        if (curMode == 4 && page < totalPage) {
            mLoadingFooter.switchState(1);
            getFavorList(page + 1);
        }
        return false;
    }

    private void setPageInfo(PageInfo pageInfo) {
        if (pageInfo != null) {

            // If parsing throws, the field being parsed and any after it keep their earlier
            // values; a bad page string leaves both unchanged.
            try {
                page = Integer.parseInt(pageInfo.page);
                totalPage = Integer.parseInt(pageInfo.totalPage);
            } catch (Exception e) {

            }

            // On the last page the footer is removed when the recommendation will show, otherwise
            // set to state 4; before that, bottom auto-refresh is re-enabled and the footer set to
            // state 1.
            if (page == totalPage) {
                if (isShowRecommend(true)) {
                    lv_collection.removeFooterView(mLoadingFooter);
                } else {
                    mLoadingFooter.switchState(4);
                }
            } else {
                lv_collection.setCurrentBottomAutoRefreshAble(true);
                mLoadingFooter.switchState(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == iv_drop_down) {
            showProjectsPopWindow();
        }
    }

    /**
     * popupwindow筛选标签可选列表
     */
    private void showProjectsPopWindow() {
        // The popup and its listeners are created once and reused on every later open.
        if (projectPopWindow == null) {
            projectPopWindow = new CollectionProjectPopWindow(mActivity);
            projectPopWindow.setOnProjectSelectedListener(new CollectionProjectPopWindow.OnProjectSelectedListener() {
                @Override
                public void onProjectSelected(final String newProjectTag, int position) {

                    // The popup position indexes filterList and the indicator directly, which
                    // holds because setProjects is given the same filterList.
                    projectTag = newProjectTag;
                    projectEmptyUrl = filterList.get(position).projectEmptyUrl;
                    indicator.setCurrentItem(position);
                    resetLoadingFooter();
                    getFavorList(1);
                }
            });

            projectPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Restores the down arrow when the popup closes, matching the up arrow set
                    // when it opens.
                    iv_drop_down.setImageResource(R.drawable.arrow_filter_down_rest);
                }
            });
        }

        // The popup is refilled each time so it reflects the latest filterList and the currently
        // selected tab.
        projectPopWindow.setProjects(filterList, indicator.getCurrentItem());
        projectPopWindow.showAsDropDown(iv_drop_down);
        iv_drop_down.setImageResource(R.drawable.arrow_filter_up_rest);
    }

    private void resetLoadingFooter() {
        // Re-adding the footer restores it after the last-page path removed it; removing first
        // keeps it from being added twice.
        lv_collection.setMode(4);
        lv_collection.removeFooterView(mLoadingFooter);
        lv_collection.addFooterView(mLoadingFooter);
        mLoadingFooter.switchState(1);
        listAdapter = null;
        // A new adapter over the same shared list is attached, so the list restarts from the top
        // for the coming page-one load.
        listAdapter = new CollectionListAdapter(mActivity, mCollectionObjectList);
        lv_collection.setAdapter(listAdapter);
    }

    /**
     * tab选择标签
     */
    @Override
    public boolean beforeTabSelected(int curSelect) {
        // Tab changes are never vetoed.
        return true;
    }

    @Override
    public void onTabSelected(int preSelect, int curSelect) {
        // Reloads only when the selection changes and the new tag differs: with projectTag "a",
        // selecting a tab whose tag is "a" does nothing, while an empty projectTag reloads for any
        // tab.
        if (filterList != null && !filterList.isEmpty() && preSelect != curSelect) {
            FilterListObject obj = filterList.get(curSelect);

            if (obj != null && (TextUtils.isEmpty(projectTag) || (!projectTag.equals(obj.projectTag)))) {
                projectTag = obj.projectTag;
                projectEmptyUrl = obj.projectEmptyUrl;
                resetLoadingFooter();
                getFavorList(1);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift positions: with one header, position 3 maps to index 2 of the shared
        // list.
        int index = position - lv_collection.getHeaderViewsCount();
        // 长按页脚等非收藏项时不处理
        if (index < 0 || index >= mCollectionObjectList.size()) {
            // Returning true consumes the long press, including on headers and footers, so no item
            // click follows.
            return true;
        }
        MemberFavListObject obj = mCollectionObjectList.get(index);

        // Entries without a favouriteId are ignored; otherwise a dialog asks for confirmation and
        // only the right button deletes.
        if (obj != null && !TextUtils.isEmpty(obj.favouriteId)) {
            final String favouriteId = obj.favouriteId;

            CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
                @Override
                public void refreshUI(String sType) {
                    if (sType.equals("BTN_RIGHT")) {
                        deleteMemberShipFavarite(favouriteId);
                    } else if (sType.equals("BTN_LEFT")) {

                    }
                }
            }, 0, "确定删除该条收藏？", "取消", "删除");
            dialog.showdialog();
            // The close button is hidden only after the dialog is shown.
            dialog.setCloseBtnGone();
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCollectionObjectList != null && !mCollectionObjectList.isEmpty()) {

            // The item comes from the adapter view, so header and footer positions give whatever
            // data they were added with, which the null check covers.
            MemberFavListObject obj = (MemberFavListObject) parent.getItemAtPosition(position);
            if (obj != null && !TextUtils.isEmpty(obj.redirectUrl)) {
                if ("jiudian".equals(obj.projectTag) || "jingqu".equals(obj.projectTag)
                        || "zhoumoyou".equals(obj.projectTag) || "chujing".equals(obj.projectTag)
                        || "youlun".equals(obj.projectTag) || "gonglue".equals(obj.projectTag)
                        || "wanle".equals(obj.projectTag) || "guoneiyou".equals(obj.projectTag)
                        || !"bashigentuan".equals(obj.projectTag)) {

                }

                // Records a tap event through TCAgent with the entry's resourceId.
                TCAgent.onEvent(this, "w_7001", "^7002^" + obj.resourceId);

                // Entries not marked "1" only show their expiredTips message.
                if (!"1".equals(obj.isValid)) {
                    UiKit.showToast(obj.expiredTips, mActivity);
                } else {
                    String youjiId = obj.resourceId;
                    // The text after the first '=' up to the next '&' becomes youJiCode:
                    // "x?code=ab12&y=1" gives "ab12"; a URL with no '=' opens nothing.
                    String[] str1 = obj.redirectUrl.split("=");
                    if (str1.length > 1) {
                        String youjiCode = str1[1].split("&")[0];
                        Bundle bundle = new Bundle();
                        bundle.putString("youJiCode", youjiCode);
                        bundle.putString("youJiId", youjiId);
                        URLBridge.get().bridge(mActivity, PhotoBridge.DETAIl, bundle);
                    }
                }
            }
        }
    }

    /**
     * 删除当前收藏
     */
    private void deleteMemberShipFavarite(final String favouriteId) {
        DeleteMembershipFavariteReqBody reqBody = new DeleteMembershipFavariteReqBody();
        // The delete request is sent for the cached member and the chosen favouriteId.
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.favouriteId = favouriteId;

        IRequestCallback favoriteListener = new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                UiKit.showToast("已取消收藏 ", mActivity);
                // After a delete the tab bar is rebuilt and the list reloaded from page one, so
                // counts and entries reflect the removal.
                isUpdateTab = true;
                resetLoadingFooter();
                getFavorList(1);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                UiKit.showToast("取消收藏失败 ", mActivity);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                UiKit.showToast("取消收藏失败 ", mActivity);
            }
        };

        // Unlike list loads, the delete shows a dialog built from the default DialogConfig.
        sendRequestWithDialog(RequesterFactory.create(mActivity,
                new WebService(CollectionParameter.DELETE_MEMBER_SHIP_FAVARITE), reqBody),
                new DialogConfig.Builder().build(), favoriteListener);
    }

    private void setFavouriteFilterInfo(ArrayList<FilterListObject> list) {
        // Applies only while isUpdateTab is set; a non-empty list rebuilds the tabs, an empty or
        // null one hides the bar, and the flag is cleared either way so later pages leave the tabs
        // alone.
        if (list != null && list.size() >= 1 && isUpdateTab) {
            lv_collection.onRefreshComplete();
            filterList = list;

            // The current tag is matched to a filter entry; when none matches, the first entry's
            // tag and empty-state URL become current and its tab is selected.
            if (!TextUtils.isEmpty(projectTag)) {
                boolean isMatch = false;
                for (int i = 0; i < filterList.size(); ++i) {
                    FilterListObject listObject = filterList.get(i);
                    if (TextUtils.equals(projectTag, listObject.projectTag)) {
                        projectEmptyUrl = listObject.projectEmptyUrl;
                        indicator.setCurrentItem(i);
                        isMatch = true;
                        break;
                    }
                }

                if (!isMatch) {
                    indicator.setCurrentItem(0);
                    projectEmptyUrl = filterList.get(0).projectEmptyUrl;
                    projectTag = filterList.get(0).projectTag;
                }
            }

            // The drop-down arrow is shown only when the tabs are wider than the screen.
            if (isShowTab) {
                indicator.setTabAdapter(projectAdapter);
                ll_indicator.setVisibility(View.VISIBLE);
                if (indicator.getTabTotalWidth() <= WindowUtils.getWidthPixels(mActivity)) {
                    iv_drop_down.setVisibility(View.GONE);
                } else {
                    iv_drop_down.setVisibility(View.VISIBLE);
                }
            } else {
                ll_indicator.setVisibility(View.GONE);
            }
        } else if ((list == null || list.size() == 0) && isUpdateTab) {
            ll_indicator.setVisibility(View.GONE);
        }
        isUpdateTab = false;
    }

    /**
     * 获取收藏列表
     */
    private void getFavorList(final int nextPage) {

        // Pull-to-refresh is re-enabled here because the no-result business error turns it off.
        lv_collection.setPullToRefreshEnabled(true);

        // Cancels the list request still in flight, if any, before sending the new one.
        if (!TextUtils.isEmpty(preCollectionReqKey)) {
            cancelRequest(preCollectionReqKey);
        }

        // A page-one load clears the list and shows the spinner; next-page loads keep existing
        // entries and append to them.
        if (nextPage == 1) {
            if (listAdapter != null && listAdapter.getCount() > 0) {
                mCollectionObjectList.clear();
                listAdapter.notifyDataSetChanged();
            }
            lv_collection.setVisibility(View.GONE);
            loadingProgressbar.setVisibility(View.VISIBLE);
            errLayout.setViewGone();
            hideRecommendView();
        }

        GetFavouriteListReqBody reqBody = new GetFavouriteListReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.page = String.valueOf(nextPage);
        reqBody.projectTag = projectTag;
        reqBody.pageSize = "20";
        // Tags are asked for only in the unfiltered view and only while the tab bar still needs
        // rebuilding.
        if (isUpdateTab && fromTag) {
            reqBody.isShowTag = "1";
        } else {
            reqBody.isShowTag = "0";
        }

        if (fromTag) {
            reqBody.reqFrom = "my";
        }

        // Records the requested project tag through TCAgent on every list load.
        TCAgent.onEvent(this, "w_7001", "^7002^" + "收藏类型^" + projectTag);

        preCollectionReqKey = sendRequestWithNoDialog(RequesterFactory.create(this,
                new WebService(CollectionParameter.NEW_GET_FAVOURITE_FILTER_INFO), reqBody), favorListListener);
    }

    /**
     * Handles every list reply; each outcome clears preCollectionReqKey so getFavorList won't
     * cancel a finished request.
     */
    private IRequestListener favorListListener = new IRequestListener() {

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

            preCollectionReqKey = null;
            ResponseContent<GetFavouriteListResBody> responseContent = jsonResponse
                    .getResponseContent(GetFavouriteListResBody.class);

            if (responseContent != null) {
                GetFavouriteListResBody resBody = responseContent.getBody();

                if (resBody != null) {
                    ArrayList<MemberFavListObject> favListObjects = new ArrayList<MemberFavListObject>();
                    // Only entries marked valid, with a title and with "游记" as their first label
                    // are kept, so a page of 20 can add fewer rows.
                    for (MemberFavListObject object : resBody.memberFavList) {
                        if ("1".equals(object.isValid) && !TextUtils.isEmpty(object.title) && object.labels != null
                                && object.labels.size() > 0 && "游记".equals(object.labels.get(0).name)) {
                            favListObjects.add(object);
                        }
                    }
                    mCollectionObjectList.addAll(favListObjects);
                    setFavouriteFilterInfo(resBody.filterList);
                    lv_collection.setVisibility(View.VISIBLE);
                    listAdapter.notifyDataSetChanged();

                    // The last page is detected when the page and totalPage strings are equal; a
                    // missing pageInfo counts as not last.
                    if (isShowRecommend(resBody.pageInfo == null ? false : TextUtils.equals(resBody.pageInfo.totalPage,
                            resBody.pageInfo.page))) {
                        setRecommendHeadViewVisible(false);
                    } else if (listAdapter == null) {
                        listAdapter = new CollectionListAdapter(CollectionActivity.this, mCollectionObjectList);
                        lv_collection.setAdapter(listAdapter);
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                    // Called after the adapter is refreshed, so footer state and page numbers
                    // follow the newly added rows.
                    setPageInfo(resBody.pageInfo);

                    // Fewer than 10 kept entries sets the footer to state 4, overriding the state
                    // set in setPageInfo: 20 fetched with 6 kept gives state 4 even when more
                    // pages remain.
                    if (favListObjects.size() < 10) {
                        mLoadingFooter.switchState(4);
                    }
                }
            }

            // Runs on every success, even when the reply had no content, so the spinner and
            // refresh indicator always stop.
            lv_collection.onRefreshComplete();
            loadingProgressbar.setVisibility(View.GONE);
            errLayout.setViewGone();
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            // A cancelled request only ends the refresh indicator; the newer request handles the
            // rest of the screen.
            lv_collection.onRefreshComplete();
            preCollectionReqKey = null;
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            preCollectionReqKey = null;
            // Outside the unfiltered view the tab bar is hidden on any business error.
            if (!fromTag) {
                ll_indicator.setVisibility(View.GONE);
            }

            // The empty state appears only if nothing is listed yet.
            solveErrNull();

            // For the no-result reply the list is cleared and pulling disabled; if the
            // recommendation is allowed for page == totalPage, it replaces the empty state. Before
            // any successful load page is 1 and totalPage 0, so that check fails.
            if (jsonResponse.getRspType().equals("0") && jsonResponse.getRspCode().equals("0001")) {
                lv_collection.setPullToRefreshEnabled(false);
                mCollectionObjectList.clear();

                if (isShowRecommend(page == totalPage)) {
                    errLayout.setViewGone();
                    lv_collection.setVisibility(View.VISIBLE);
                    lv_collection.removeFooterView(mLoadingFooter);
                    setRecommendHeadViewVisible(true);
                } else if (listAdapter != null) {
                    mLoadingFooter.switchState(4);
                    listAdapter.notifyDataSetChanged();
                }
            }
            lv_collection.onRefreshComplete();
            loadingProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            preCollectionReqKey = null;
            // With nothing listed the error layout shows the failure; otherwise the footer shows
            // it and bottom auto-refresh is re-enabled so the next page can be retried.
            if (listAdapter == null || listAdapter.getCount() == 0) {
                lv_collection.onRefreshComplete();
                loadingProgressbar.setVisibility(View.GONE);
                errLayout.showError(err, null);
            } else {
                mLoadingFooter.switchState(err);
                lv_collection.setCurrentBottomAutoRefreshAble(true);
            }
        }
    };

    /**
     * projects列表的适配器
     */
    private class ProjectAdapter implements HorizontalTabIndicator.IndicatorTabAdapter {

        @Override
        public String getTabTitle(int position) {
            // The tab title is the filter entry's tagText at that position.
            return getItem(position).tagText;
        }

        @Override
        public int getTabIconRes(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            // The field is read on each call, so replacing filterList is seen the next time the
            // indicator asks for the count.
            return filterList == null ? 0 : filterList.size();
        }

        public FilterListObject getItem(int position) {
            return filterList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is recorded after the activity has begun finishing.
        TCAgent.onEvent(this, "w_7001", "fanhui");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen lets the next list reply rebuild the tab bar.
        isUpdateTab = true;
    }
}
