/*
 * Shows a product's paged comment list, filtered by label chips in a list header, with a load-more
 * footer, empty and error screens and a go-to-top button. getCommentData builds each request and
 * cancels any request still pending. Its callbacks route to setSuccess or setError, which swap the
 * list, loading overlay and error layout and update the shared page, mPageInfo, dpList and tag
 * fields. Label clicks, footer loads, error retries, upload completion and onResume all re-enter
 * getCommentData with a tag id and page number. The host activity is cast to CommentListActivity
 * throughout, for its go-to-top view and for callbacks that report whether comments exist.
 */
package com.qualerel.lib.serv.module.comment.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.fragment.BaseFragment;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.comment.adapter.CommentListAdapter;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentLabel;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentObject;
import com.qualerel.lib.serv.module.comment.entity.obj.LabelAttributes;
import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentListReqBody;
import com.qualerel.lib.serv.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.lib.serv.module.comment.tools.CommentTrackTool;
import com.qualerel.lib.serv.module.comment.view.LabelViewLayout;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.UploadImageProgressView;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshAbsListViewBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;

public class CommentListFragment extends BaseFragment implements LabelViewLayout.LabelAttributesListener,
        PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener, View.OnTouchListener {

    /**
     * Compared with each label's tagType in getLabelAttributes. Labels whose type equals this
     * value get the comment_center_label_color text colour; all others get main_green.
     */
    private static final String AB_TEST_A = "0"; // 标签实验组

    /**
     * Used only on business errors. The second tip is chosen when the host activity's
     * isShowWriteComment is true, otherwise the first. The chosen tip becomes the no-result tip in
     * setError.
     */
    private static final String RESULT_TIP01 = "暂时还没有点评，敬请期待";

    private static final String RESULT_TIP02 = "赞美或批评我们统统接受，点评一下吧";

    /**
     * Created in onCreateView after the first request has been issued, and later used by the label
     * click handler and setSuccess.
     */
    private CommentListAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private String mProductId;
    private String mProjectTag;
    /**
     * Tag id sent with every request. It starts empty and is set from the argument label, from a
     * clicked label, or from the first label of a response while no label is selected. onResume
     * clears it when a refresh is pending.
     */
    private String mCommentTagId = "";
    private String mCommentTagTest = "";
    private String subItemId;
    /**
     * Key of the request in flight. getCommentData cancels it before sending a new one, and each
     * callback sets it back to null.
     */
    private String mPreRequest;

    /**
     * Comments gathered across pages. Page 1 results and page 1 errors clear it; later pages
     * append to it. The adapter is handed this list.
     */
    private ArrayList<CommentObject> dpList = new ArrayList<>();
    /**
     * Replaced by each successful response's pageInfo. totalPage is a string parsed with a default
     * of 0.
     */
    private PageInfo mPageInfo = new PageInfo();
    /**
     * Last page loaded successfully. refreshLoadData asks for the next one; label clicks and a
     * pending refresh in onResume reset it to 1.
     */
    private int page = 1;

    private LoadErrLayout errLayout;
    private RelativeLayout loadingProgressbar;
    private RelativeLayout loding;

    /**
     * Set by refreshList and consumed, then cleared, by the next onResume.
     */
    private boolean mNeedRefresh = false;
    private UploadImageProgressView mUploadImageProgressView;
    /**
     * Set when go-to-top is tapped so that the next idle scroll state repeats the smooth scroll to
     * the top.
     */
    private boolean isScrowTop;

    /**
     * True until the first successful response. Until then each response refreshes the label list
     * even when a tag id was sent.
     */
    private boolean mFirstReq = true;
    private String mProductType;
    private LoadingFooter mLoadingFooter;

    /**
     * Label the list should open on. setDefaultLabel clears it once that label is found in the
     * response. While it is null, setSuccess makes the first label of each response the current
     * tag.
     */
    private CommentLabel mSelectedLabel;

    private LabelViewLayout mTcLabelGroup; // 自定义标签组控件
    private ArrayList<CommentLabel> mLabelListInfo = new ArrayList<CommentLabel>();// 标签数据
    private View mLabelGroupContainer;

    private TextView mFilterTv;
    private ObjectAnimator mFilterAnim;
    private static final long FILTER_ANIM_DURATION = 300L;
    /**
     * Visible item count recorded while the first item is at the top. onScroll uses it as the
     * threshold for showing go-to-top.
     */
    private int mFirstPageCount;
    /**
     * Zero means no earlier touch position is known.
     */
    private int mLastY = 0;

    private String mThemeId;

    /**
     * Feeds the label group straight from mLabelListInfo, so label changes show after
     * mTcLabelGroup.notifyDataSetChanged.
     */
    private LabelViewLayout.LabelAdapter labelAdapter = new LabelViewLayout.LabelAdapter() {

        @Override
        public int getCount() {
            return mLabelListInfo != null && mLabelListInfo.size() > 0 ? mLabelListInfo.size() : 0;
        }

        @Override
        public String getLabelString(int position) {
            // A null entry shows as an empty chip instead of failing.
            CommentLabel label = mLabelListInfo.get(position);
            return label == null ? "" : label.tagName;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_list_layout, null);

        //解析数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing string arguments default to empty, except themeId, which stays null.
            mProductId = bundle.getString("productId", "");
            mProjectTag = bundle.getString("projectTag", "");
            subItemId = bundle.getString("subItemId", "");
            mProductType = bundle.getString("productType", "");
            mThemeId = bundle.getString("themeId");
            mSelectedLabel = JsonHelper.getInstance().fromJson(bundle.getString("commentLabel", ""), CommentLabel.class);
            // The argument label arrives as JSON. When it parses to a label, its id and test value
            // become the initial filter sent with the first request.
            if (mSelectedLabel != null) {
                mCommentTagId = mSelectedLabel.tagId;
                mCommentTagTest = mSelectedLabel.tagTest;
            }
        }
        //分类Label按钮
        mFilterTv = (TextView) view.findViewById(R.id.tv_filter);
        // The tag holds whether the filter button is meant to be shown. showFilterAnim and the
        // animator listener cast it to Boolean, so it must be set before either runs.
        mFilterTv.setTag(false);
        //列表
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.scenery_listview_of_scenery_comment);
        // The onRefresh listener acts only when curMode equals this same value, 4.
        pullToRefreshListView.setMode(4);
        pullToRefreshListView.setOnScrollListener(this);
        // The touch listener, which drives the filter button animation, is registered only when
        // isShowBottom allows it.
        if (isShowBottom()) {
            pullToRefreshListView.setOnTouchListener(this);
        }
        mUploadImageProgressView = (UploadImageProgressView) view.findViewById(R.id.custom_progress_view);

        //点击上传完成之后的回调
        mUploadImageProgressView.setUploadImageListener(new UploadImageProgressView.UploadImageListener() {

            @Override
            public void onUploadImageFinish() {
                // Acts only when the upload view reports its event state. It hides the view after
                // 1000 ms and removes this listener so the reload happens once. When the network
                // is available, it reloads page 1 with the current tag.
                if (mUploadImageProgressView.getUploadEventState()) {
                    mUploadImageProgressView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mUploadImageProgressView.setVisibility(View.GONE);
                        }
                    }, 1000);

                    mUploadImageProgressView.setUploadImageListener(null);
                    if (Network.isNetworkAvailable(getActivity())) {
                        getCommentData(mProductId, mProjectTag, mCommentTagId, subItemId, 1);
                    }
                }
            }

        });
        //回到顶部
        ((CommentListActivity) getActivity()).mGoTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With at least 10 items, the list jumps to position 10 first so the smooth scroll
                // covers a short distance. isScrowTop then makes the idle callback repeat the
                // scroll in case the first one stops short.
                if (pullToRefreshListView.getAdapter().getCount() >= 10)
                    pullToRefreshListView.setSelection(10);
                isScrowTop = true;
                pullToRefreshListView.smoothScrollToPosition(0);
                Track.getInstance(getActivity()).sendCommonEvent(getActivity(), "a_1079", "top_" + mProjectTag);
            }
        });

        //空页面
        errLayout = (LoadErrLayout) view.findViewById(R.id.rl_err);
        //空页面按钮点击监听
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

            @Override
            public void noWifiState() {
                // Both error states retry the current page with an overlay whose top margin is 0,
                // because createParams ignores the header when isError is true.
                setLoading(true);
                getCommentData(mProductId, mProjectTag, mCommentTagId, subItemId, page);
            }

            @Override
            public void noResultState() {
                setLoading(true);
                getCommentData(mProductId, mProjectTag, mCommentTagId, subItemId, page);
            }
        });
        //底部加载更多
        mLoadingFooter = new LoadingFooter(getActivity());
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A footer tap takes the same path as a load-more pull.
                refreshLoadData();
            }
        });
        mLoadingFooter.switchState(4);
        // The footer is added as not selectable, so taps reach only its own click listener.
        pullToRefreshListView.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        //初始化顶部标签
        initTCLabelGroup(inflater);
        //加载动画
        loadingProgressbar = (RelativeLayout) view.findViewById(R.id.rl_loading_container);
        loding = (RelativeLayout) view.findViewById(R.id.rl_loading);
        // First request, using the initial page value of 1 and any tag id taken from the
        // arguments.
        getCommentData(mProductId, mProjectTag, mCommentTagId, subItemId, page);
        //刷新监听
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public boolean onRefresh(int curMode) {
                // 仅处理上拉加载更多
                if (curMode == 4) {
                    refreshLoadData();
                }
                return false;
            }
        });
        //初始化Adapter
        adapter = new CommentListAdapter((BaseActionBarActivity) getActivity(), mProjectTag);
        adapter.setShowResourceInfo(((CommentListActivity) getActivity()).showResourceInfo());
        adapter.setShowThumbUp(((CommentListActivity) getActivity()).showThumbUp());
        adapter.setProjectId(mProductId);
        adapter.setReFrom("2");
        if (getActivity() != null && getActivity() instanceof CommentListAdapter.INotLoginListener) {
            adapter.setNotLoginListener((CommentListAdapter.INotLoginListener) getActivity());
        }
        adapter.openPraiseAnim(true);
        pullToRefreshListView.setAdapter(adapter);
        // The adapter receives the same dpList that the callbacks later clear and append to.
        adapter.setAdapterData(dpList);
        // The list stays invisible until setSuccess or setLoading shows it.
        pullToRefreshListView.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
        return view;
    }

    private boolean isShowBottom() {
        return false;
    }

    private void refreshLoadData() {
        // Example: page 2 with totalPage "3" gives temPage 3, which is at most 3, so page 3 is
        // requested. On page 3, temPage becomes 4, which exceeds 3, so the footer switches to
        // state 4. An unparsable totalPage parses as 0 and blocks every further load.
        int temPage = page;
        int totalPage = StringConversionUtil.parseInt(mPageInfo.totalPage, 0);
        if ((++temPage <= totalPage)) {
            mLoadingFooter.switchState(1);
            // Both tracking calls report the page already loaded, not the one being requested.
            CommentTrackTool.postData(getActivity(), mProjectTag, "dppage_load", new String[]{mProjectTag, mCommentTagId, mCommentTagTest, page + ""});
            Track.getInstance(getActivity()).sendCommonEvent(getActivity(), "a_1079", Track.packagData(new String[]{"1025", mProductId, mProjectTag, MemoryCache.Instance.getLocationPlace().getCityId(), page + ""}));
            getCommentData(mProductId, mProjectTag, mCommentTagId, subItemId, temPage);
        } else {
            mLoadingFooter.switchState(4);
        }
    }

    private void initTCLabelGroup(LayoutInflater inflater) {
        mLabelGroupContainer = inflater.inflate(R.layout.comment_list_top_filter_item, null);
        mTcLabelGroup = (LabelViewLayout) mLabelGroupContainer.findViewById(R.id.label_item);
        mTcLabelGroup.setLabelAdapter(labelAdapter);
        mTcLabelGroup.setLabelAttributesListener(this);
        mTcLabelGroup.setOnMoreIconClickListener(new LabelViewLayout.OnMoreIconClickListener() {
            @Override
            public void onClick(View v) {
                CommentTrackTool.postData(getActivity(), mProjectTag, "dppage_labload", new String[]{mProjectTag, mProductId});
            }
        });
        // At most 3 rows of labels are laid out. Each chip gets a 6 dp left margin and each row an
        // 8 dp top margin.
        mTcLabelGroup.setMaxRow(3);
        android.widget.LinearLayout.LayoutParams layoutParames = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParames.leftMargin = DimenUtils.dip2px(getActivity(), 6.0f);
        layoutParames.rightMargin = DimenUtils.dip2px(getActivity(), 0.0f);
        mTcLabelGroup.setLabelAttributes(layoutParames);
        android.widget.LinearLayout.LayoutParams layoutParamesRow = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamesRow.topMargin = DimenUtils.dip2px(getActivity(), 8.0f);
        mTcLabelGroup.setLabelRowAttributes(layoutParamesRow);
        mTcLabelGroup.setOnLabelClickListener(new LabelViewLayout.OnLabelClickListener() {
            @Override
            public void onLabelClick(View view, int position) {
                // Choosing a label moves the filter to it and reloads from page 1. The overlay is
                // placed below the header because isError is false. A null entry is ignored.
                CommentLabel label = mLabelListInfo.get(position);
                mSelectedLabel = label;
                if (label != null) {
                    adapter.setCommentLabel(label);
                    Track.getInstance(getActivity()).sendCommonEvent(getActivity(), "a_1079", label.tagName + "_" + mProjectTag + "_" + label.tagId + "_" + label.tagTest);
                    mCommentTagId = label.tagId;
                    mCommentTagTest = label.tagTest;
                    page = 1;
                    setLoading(false);
                    getCommentData(mProductId, mProjectTag, mCommentTagId, subItemId, page);
                    CommentTrackTool.postData(getActivity(), mProjectTag, "dppage_sel",
                            new String[]{mProjectTag, mProductId, mCommentTagId, mCommentTagTest, "2"});
                }
            }
        });
        // The label group becomes a list header, so it scrolls with the comments.
        pullToRefreshListView.addHeaderView(mLabelGroupContainer);
    }

    /**
     * excellentId is sent as subItemId. memberId comes from MemoryCache, and isDisplayMyComments
     * and reqFrom are sent as fixed values.
     */
    private void getCommentData(String productId, String projectTag, final String tagId, String excellentId, final int page) {
        // The more-label control is hidden while a request runs. Each of the three callbacks shows
        // it again and re-enables the list that setLoading disabled.
        mTcLabelGroup.setShowMoreLabel(false);
        WebService webService = new WebService(CommentParameter.GET_COMMENT_LIST);
        CommentListReqBody reqBody = new CommentListReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.productId = productId;
        reqBody.projectTag = projectTag;
        reqBody.isDisplayMyComments = "1";
        reqBody.tagId = tagId;
        reqBody.reqFrom = "1";
        reqBody.page = "" + page;
        reqBody.subItemId = excellentId;
        reqBody.productType = mProductType;
        reqBody.dPThemeId = mThemeId;
        Requester serviceRequest = RequesterFactory.create(getActivity(), webService, reqBody);
        // Only the latest request may deliver results, so a stale page or tag cannot overwrite
        // newer data.
        if (mPreRequest != null) {
            cancelRequest(mPreRequest);
        }
        mPreRequest = sendRequestWithNoDialog(serviceRequest, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mPreRequest = null;
                if (jsonResponse != null) {
                    ResponseContent<CommentListResBody> responseContent = jsonResponse.getResponseContent(CommentListResBody.class);
                    // Results are dropped when the fragment is no longer added, because setSuccess
                    // touches views and the activity.
                    if (responseContent != null && isAdded()) {
                        CommentListResBody resBody = responseContent.getBody();
                        if (resBody != null) {
                            // Labels are refreshed when the request had no tag id or was the first
                            // one. For example, a later click on a label with a non-empty id keeps
                            // the current chips.
                            setSuccess(resBody, page, TextUtils.isEmpty(tagId) || mFirstReq);
                            ((CommentListActivity) getActivity()).showCommentSwimCoinsRules(resBody);
                        }
                    }
                }
                mTcLabelGroup.setShowMoreLabel(true);
                pullToRefreshListView.getRefreshableView().setEnabled(true);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mPreRequest = null;
                // The body of a business error is still parsed so the activity can show its coin
                // rules.
                CommentListResBody resBody = jsonResponse.getResponseBody(CommentListResBody.class);
                if (resBody != null && isAdded()) {
                    ((CommentListActivity) getActivity()).showCommentSwimCoinsRules(resBody);
                }
                if (isAdded()) {
                    ((CommentListActivity) getActivity()).hasTCComment(false);
                    // Reports no comments and shows the empty screen with the tip chosen from the
                    // activity's write-comment setting.
                    setError(jsonResponse.getHeader(), page, ((CommentListActivity) getActivity()).isShowWriteComment() ? RESULT_TIP02 : RESULT_TIP01);
                }
                mTcLabelGroup.setShowMoreLabel(true);
                pullToRefreshListView.getRefreshableView().setEnabled(true);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                mPreRequest = null;
                // Passes an empty tip, so setError leaves the main tip empty and shows the network
                // error instead.
                setError(err, page, "");
                if (isAdded()) {
                    ((CommentListActivity) getActivity()).hasTCComment(false);
                }
                mTcLabelGroup.setShowMoreLabel(true);
                pullToRefreshListView.getRefreshableView().setEnabled(true);
            }
        });
    }

    /**
     * Disables the list during loading, so taps wait for a callback to re-enable it. It shows the
     * overlay over the list and hides the error layout.
     */
    private void setLoading(boolean isError) {
        pullToRefreshListView.getRefreshableView().setEnabled(false);
        loding.setLayoutParams(createParams(isError));
        loadingProgressbar.setVisibility(View.VISIBLE);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        errLayout.setVisibility(View.GONE);
    }

    /**
     * On page 1 the list is cleared and replaced by the no-result screen. On later pages the
     * loaded items stay and only the response description is shown as a toast.
     */
    private void setError(ResponseContent.Header header, int mPage, String strTips) {
        pullToRefreshListView.onRefreshComplete();
        if (mPage == 1) {
            // 清空dplist中的点评信息重新刷新
            dpList.clear();
            errLayout.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.INVISIBLE);
            loadingProgressbar.setVisibility(View.GONE);
            String mainTips = "";
            // A non-empty tip sets the main no-result text and the secondary tip together. An
            // empty tip leaves both as they were.
            if (!TextUtils.isEmpty(strTips)) {
                mainTips = "没有点评";
                errLayout.setNoResultTips(strTips);
            }
            errLayout.showError(null, mainTips);
            errLayout.setNoResultIcon(R.drawable.icon_no_result_review);
            errLayout.setNoResultBtnGone();
        } else {
            UiKit.showToast(header.getRspDesc(), getActivity());
        }
    }

    /**
     * Same page 1 handling as the header version, but the ErrorInfo is passed to the error layout.
     * Failures on later pages go to the footer instead.
     */
    private void setError(ErrorInfo error, int mPage, String strTips) {
        pullToRefreshListView.onRefreshComplete();
        if (mPage == 1) {
            // 清空dplist中的点评信息重新刷新
            dpList.clear();
            errLayout.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.INVISIBLE);
            loadingProgressbar.setVisibility(View.GONE);
            String mainTips = "";
            if (!TextUtils.isEmpty(strTips)) {
                mainTips = "没有点评";
                errLayout.setNoResultTips(strTips);
            }
            errLayout.showError(error, mainTips);
            errLayout.setNoResultIcon(R.drawable.icon_no_result_review);
            errLayout.setNoResultBtnGone();
        } else {
            // 加载更多出错在Footer中处理
            mLoadingFooter.switchState(error);
        }
    }

    private void setSuccess(CommentListResBody resBody, int mPage, boolean refreshLabel) {
        pullToRefreshListView.onRefreshComplete();
        errLayout.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        loadingProgressbar.setVisibility(View.GONE);
        //上传图片用的uKey
        if (resBody.uKeyList != null && !resBody.uKeyList.isEmpty() && !TextUtils.isEmpty(resBody.uKeyList.get(0))) {
            mUploadImageProgressView.setUploadKey(resBody.uKeyList.get(0));
        }
        //标签默认
        if (mSelectedLabel == null) {
            ArrayList<CommentLabel> labelList = resBody.dpTagList;
            if (labelList != null && labelList.size() > 0) {
                CommentLabel label = labelList.get(0);
                adapter.setCommentLabel(label);
                mCommentTagId = label.tagId;
                mCommentTagTest = label.tagTest;
            }
        }
        //数据
        if (mPage == 1) {
            dpList.clear();
            ((CommentListActivity) getActivity()).hasTCComment(resBody.dpList != null && resBody.dpList.size() > 0);
        }
        //是否刷新标签
        if (refreshLabel) {
            mLabelListInfo.clear();
            if (resBody.dpTagList != null) {
                mLabelListInfo.addAll(resBody.dpTagList);
            }
            //设置默认标签
            setDefaultLabel(mLabelListInfo);
            mTcLabelGroup.notifyDataSetChanged();
            mFirstReq = false;
        }
        mPageInfo = resBody.pageInfo;
        if (resBody.dpList != null) {
            dpList.addAll(resBody.dpList);
        }
        adapter.setAdapterData(dpList);
        //是否可以进入点评中心
        adapter.setCanEnterCommentCenter("1".equals(resBody.isCanEnter));
        adapter.notifyDataSetChanged();
        // page is set only after success, so a failed load-more leaves page unchanged and the next
        // attempt retries the same page.
        page = mPage;
        // Example: when mPage is 3 and totalPage is "3", the footer switches to state 4 and bottom
        // auto refresh is enabled.
        if (mPage == StringConversionUtil.parseInt(mPageInfo.totalPage, 0)) {
            mLoadingFooter.switchState(4);
            pullToRefreshListView.setCurrentBottomAutoRefreshAble(true);
        }
    }

    /**
     * Highlights the chip whose id matches the requested label and clears mSelectedLabel when it
     * is found. For example, a matching label at index 2 gives position 2. With no match, or with
     * no requested id, it highlights position 0, and in the no-match case mSelectedLabel stays
     * set.
     */
    private void setDefaultLabel(ArrayList<CommentLabel> labelList) {
        String tagId = (mSelectedLabel == null) ? "" : mSelectedLabel.tagId;
        if (!TextUtils.isEmpty(tagId)) {
            int size = labelList.size();
            for (int i = 0; i < size; i++) {
                String id = labelList.get(i).tagId;
                if (tagId.equals(id)) {
                    mTcLabelGroup.setDefaultPosition(i);
                    mSelectedLabel = null;
                    return;
                }
            }
            //如果选中的标签不存在则默认选中第一个
            mTcLabelGroup.setDefaultPosition(0);
        } else {
            mTcLabelGroup.setDefaultPosition(0);
        }
    }

    /**
     * Places the loading overlay under the visible part of the header. Example: a 120 px header
     * with the first visible child's top at -40 gives a margin of 80. A sum below 0, or an error
     * state, gives 0.
     */
    private RelativeLayout.LayoutParams createParams(boolean isError) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int top = 0;
        if (pullToRefreshListView.getRefreshableView().getChildAt(0) != null) {
            top = pullToRefreshListView.getRefreshableView().getChildAt(0).getTop();
        }
        if (mLabelGroupContainer.getHeight() + top >= 0 && !isError) {
            // 有顶部过滤按钮的时候
            params.topMargin = mLabelGroupContainer.getHeight() + top;
        } else {
            // 无顶部过滤按钮的时候或者为出错的无结果界面
            params.topMargin = 0;
        }
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * When refreshList was called, the filter is reset to no tag and page 1 is reloaded with the
     * first chip selected. The flag is cleared on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mNeedRefresh) {
            mSelectedLabel = null;
            mCommentTagId = "";
            page = 1;
            getCommentData(mProductId, mProjectTag, mCommentTagId, subItemId, page);
            mTcLabelGroup.setSelected(0);
        }
        mNeedRefresh = false;
    }

    /**
     * Defers the reload to the next onResume instead of requesting while the fragment may be in
     * the background.
     */
    public void refreshList() {
        mNeedRefresh = true;
    }

    // 登录成功后继续点赞
    public void loginSuccess() {
        // Delegates to the adapter so it can continue the thumb-up it was handling.
        adapter.thumbUp();
    }

    /**
     * Gives every chip 7 dp horizontal and 5 dp vertical padding, a green selected colour and a
     * selector background. With an empty label list, textColor keeps the LabelAttributes default.
     */
    @Override
    public LabelAttributes getLabelAttributes(int position) {
        LabelAttributes attr = new LabelAttributes();
        attr.left = DimenUtils.dip2px(getActivity(), 7.0f);
        attr.right = DimenUtils.dip2px(getActivity(), 7.0f);
        attr.top = DimenUtils.dip2px(getActivity(), 5.0f);
        attr.bottom = DimenUtils.dip2px(getActivity(), 5.0f);
        attr.selectedTextColor = getResources().getColor(R.color.main_green);
        attr.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_hint);
        attr.backGroundDrawable = getResources().getDrawable(R.drawable.selector_label);
        //按标签类型设置文字颜色
        if (!mLabelListInfo.isEmpty()) {
            if (AB_TEST_A.equals(mLabelListInfo.get(position).tagType)) {
                attr.textColor = getResources().getColor(R.color.comment_center_label_color);
            } else {
                attr.textColor = getResources().getColor(R.color.main_green);
            }
        }
        return attr;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The filter button animation starts again 600 ms after scrolling stops, and only when
        // isShowBottom allows it.
        if (isShowBottom()) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    showFilterAnim(true, 600);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                default:
                    break;
            }
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Finishes the go-to-top jump with a second smooth scroll once the first scroll
                // settles, then clears the request.
                if (isScrowTop && pullToRefreshListView != null) {
                    pullToRefreshListView.smoothScrollToPosition(0);
                    isScrowTop = false;
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 6 items visible at the top sets the threshold to 6. Scrolling to first item 6
        // shows go-to-top, and going back to first item 3 hides it. Until the threshold is
        // recorded, it stays 0 and the button is only hidden.
        if (firstVisibleItem == 0) {
            mFirstPageCount = visibleItemCount;
        }
        if (mFirstPageCount != 0 && firstVisibleItem >= mFirstPageCount) {
            ((CommentListActivity) getActivity()).mGoTopTv.setVisibility(View.VISIBLE);
        } else {
            if (firstVisibleItem == 0 || firstVisibleItem < mFirstPageCount) {
                ((CommentListActivity) getActivity()).mGoTopTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hides the activity's go-to-top view while this fragment is hidden, so it does not show
        // over another page.
        if (hidden) {
            CommentListActivity commentListActivity = (CommentListActivity) getActivity();
            if (commentListActivity != null && commentListActivity.mGoTopTv != null) {
                commentListActivity.mGoTopTv.setVisibility(View.GONE);
            }
        }
        super.onHiddenChanged(hidden);
    }

    private void initFilterAnim() {
        // Created with a 0-to-0 range; showFilterAnim sets the real start and end values before
        // each start.
        mFilterAnim = ObjectAnimator.ofFloat(mFilterTv, "translationY", 0, 0);
        mFilterAnim.setDuration(FILTER_ANIM_DURATION);
        mFilterAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The button is made visible at start when showing, so it slides in instead of
                // popping in at the end. On end, the visibility follows the tag, so a hide ends as
                // GONE.
                if ((Boolean) mFilterTv.getTag()) {
                    mFilterTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mFilterTv.setVisibility((boolean) mFilterTv.getTag() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Does nothing when the requested state matches the tag. Otherwise it restarts from the
     * current animated value to 0 when showing or 48 dp when hiding. For example, a hide stopped
     * at 24 dp and then reversed animates from 24 dp back to 0.
     */
    public void showFilterAnim(boolean isShowFilter, int delayTime) {
        if (null == mFilterTv) {
            return;
        }
        if (mFilterAnim == null) {
            initFilterAnim();
        }
        boolean isShowFilterTag = (boolean) mFilterTv.getTag();
        if (isShowFilterTag != isShowFilter) {
            float animValues = (float) mFilterAnim.getAnimatedValue();
            if (mFilterAnim.isRunning() || mFilterAnim.isStarted()) {
                mFilterAnim.cancel();
            }
            mFilterAnim.setFloatValues(animValues, isShowFilter ? 0 : DimenUtils.dip2px(getContext(), 48));
            mFilterTv.setTag(isShowFilter);
            mFilterAnim.setStartDelay(delayTime);
            mFilterAnim.start();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each move is compared with the previous Y. An upward finger move hides the filter
        // button. A downward move re-shows it only while it is still visible, for example to
        // reverse a hide that is still running.
        int y = (int) event.getY();
        if (mLastY != 0) {
            if (y - mLastY < 0) {// 手指上滑
                showFilterAnim(false, 0);
            } else {
                if (mFilterTv.getVisibility() == View.VISIBLE)// 手指下滑
                    showFilterAnim(true, 0);
            }
        }
        // ACTION_UP resets the position to 0, so the first event of the next gesture only records
        // Y. Returning false lets the list handle the touch.
        mLastY = y;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            mLastY = 0;
        }
        return false;
    }

}
