/*
 * Shows the users who found a review useful, loading them ten at a time from the comment-center
 * service. onCreate reads the review id from the intent, builds the views and requests page 1.
 * Pulling up or tapping the footer calls refreshLoadData, which asks for the next page while it is
 * within totalPage. Each successful response appends to mHasGoodList, which the adapter reads
 * directly, and records mPage and mPageInfo. A failure on page 1 replaces the screen with the
 * error layout, while a failure on a later page is shown only in the footer; tapping a row opens
 * that user's personal center through the URL bridge.
 */
package com.qualerel.lib.serv.module.comment.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.CommentBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.comment.entity.obj.HasGoodInfo;
import com.qualerel.lib.serv.module.comment.entity.reqbody.GetHasGoodListReqBody;
import com.qualerel.lib.serv.module.comment.entity.resbody.GetHasGoodListResBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentCenterParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

/**
 * 点评箱内-获得赞的列表页
 */
public class CommentThumbUpActivity extends BaseActionBarActivity {

    /** 有赞列表 */
    private ArrayList<HasGoodInfo> mHasGoodList = new ArrayList<>();

    /** 错误页面 */
    private LoadErrLayout loadErrLayout;

    /** 加载页面 */
    private LinearLayout loading;

    /** PullToRefreshListView */
    private PullToRefreshListView mPullToRefreshListView;

    /** 尾页 */
    private LoadingFooter mLoadingFooter;

    /** 点评箱内-获得赞的列表页Adapter */
    private ThumbUpAdapter mThumbUpAdapter;

    /** 页面内容相关内容 */
    private PageInfo mPageInfo;

    /** 页数 */
    private int mPage = 1;

    /** 经典点评主键ID */
    private String mDpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_thumb_up);
        // Must run before the first request, because getHasGoodList copies mDpId into the
        // request's markId.
        getBundleData(getIntent());
        findViews();
        getHasGoodList(1);
    }

    private void findViews() {
        loadErrLayout = (LoadErrLayout) findViewById(R.id.rl_err);
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);

        // The retry button reloads only from the no-network state; the no-result state
        // deliberately ignores taps.
        loadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

            @Override
            public void noWifiState() {
                refreshInfo();
            }

            @Override
            public void noResultState() {
                // do nothing
            }
        });

        mLoadingFooter = new LoadingFooter(mActivity);
        // Tapping the footer uses the same next-page path as pulling up, so it also serves as a
        // retry after a failed page.
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshLoadData();
            }
        });
        // The footer starts in state 4, the same state refreshLoadData sets when no further page
        // exists.
        mLoadingFooter.switchState(4);

        // The footer is added as non-selectable, so it is not treated as a selectable list item.
        mPullToRefreshListView.getRefreshableView().addFooterView(mLoadingFooter, null, false);

        // The list stays hidden behind the loading view until the first successful response makes
        // it visible.
        mPullToRefreshListView.setVisibility(View.GONE);
        mThumbUpAdapter = new ThumbUpAdapter();
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //埋点-获得有用列表
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1225", "dpyylb_face");
                Bundle bundle = new Bundle();
                // The position is used directly as an index into mHasGoodList to pick the tapped
                // user's homeId.
                bundle.putString("homeId", mHasGoodList.get(position).homeId);
                bundle.putString("reqFrom", "4");
                URLBridge.get().bridge(mActivity, CommentBridge.PERSONAL_CENTER_UN_LOGIN, bundle);
            }
        });
        mPullToRefreshListView.setAdapter(mThumbUpAdapter);
        // Mode 4 is the value the refresh listener handles as pull-up, so pulling at the bottom
        // reaches the load-more branch.
        mPullToRefreshListView.setMode(4);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                switch (curMode) {
                    case 1: // PullDown
                        break;
                    case 4: // PullUp
                        // pull up to load more
                        refreshLoadData();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Requests mPage + 1 only if it does not exceed totalPage. For example, with mPage 2 and
     * totalPage "3" it requests page 3; once mPage is 3, 4 > 3, so the footer is switched to state
     * 4 instead.
     */
    private void refreshLoadData() {
        int temPage = mPage;
        // A missing or non-numeric totalPage parses to 0, so no next page is ever requested in
        // that case.
        int totalPage = StringConversionUtil.parseInt(mPageInfo.totalPage, 0);
        if ((temPage + 1) <= totalPage) {
            mLoadingFooter.switchState(1);
            getHasGoodList(temPage + 1);
        } else {
            mLoadingFooter.switchState(4);
        }
    }

    private void getBundleData(Intent intent) {
        if (intent != null) {
            mDpId = intent.getStringExtra("detailDpId");
        }
    }

    /**
     * Shows the spinner and hides the error layout before reloading from page 1.
     */
    private void refreshInfo() {
        loading.setVisibility(View.VISIBLE);
        loadErrLayout.setVisibility(View.GONE);
        getHasGoodList(1);
    }

    /**
     * 无内容
     */
    private void setNoResultInfo() {
        mPullToRefreshListView.setVisibility(View.GONE);
        loadErrLayout.setNoResultBtnGone();
        loadErrLayout.errShow(getResources().getString(R.string.comment_no_result_tip),
                R.drawable.icon_no_result_review);
        loadErrLayout.setNoResultTips("认真点评，欢乐集赞");
        loadErrLayout.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * 错误页面信息提示
     */
    private void setErrorInfo(ErrorInfo err) {
        mPullToRefreshListView.setVisibility(View.GONE);
        loadErrLayout.showError(err, err.getDesc());
        loadErrLayout.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * 获得赞列表
     */
    private void getHasGoodList(final int page) {

        GetHasGoodListReqBody reqBody = new GetHasGoodListReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.page = String.valueOf(page);
        // The page size is fixed at 10; totalPage from the server decides how many pages
        // refreshLoadData may request.
        reqBody.pageSize = "10";
        reqBody.markId = mDpId;

        // homeId comes straight from the launching intent, not from getBundleData.
        if (getIntent() != null) {
            reqBody.homeId = getIntent().getStringExtra("homeId");
        }


        WebService commentCenterWebService = new WebService(CommentCenterParameter.GET_HAS_GOOD_LIST);
        Requester request = RequesterFactory.create(mActivity, commentCenterWebService, reqBody);
        sendRequestWithNoDialog(request, new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

                GetHasGoodListResBody resBody = jsonResponse.getResponseBody(GetHasGoodListResBody.class);
                if (resBody != null) {
                    // mPage advances only here, on success, so a failed next-page request leaves
                    // it unchanged and a retry asks for the same page again.
                    mPage = page;
                    // New rows are appended rather than replacing the list, and the adapter is
                    // notified afterwards because it reads this list directly.
                    mHasGoodList.addAll(resBody.hasGoodList);
                    mPageInfo = resBody.pageInfo;
                    loading.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mThumbUpAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();

                    // The title is built from the server's totalCount; for example, "12" gives
                    // "12人觉得有用".
                    setActionBarTitle(mPageInfo.totalCount + "人觉得有用");
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err,requestInfo);
                // A first-page failure has nothing to show, so the full error layout is used; a
                // later-page failure keeps the rows already loaded and shows the error in the
                // footer only.
                if (page == 1) {
                    setErrorInfo(err);
                } else {
                    mLoadingFooter.switchState(err);
                }
                mPullToRefreshListView.onRefreshComplete();
                // Re-enables automatic loading at the bottom so the user can trigger another
                // attempt.
                mPullToRefreshListView.setCurrentBottomAutoRefreshAble(true);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Any business error shows the no-result layout, whatever page was requested.
                setNoResultInfo();
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * 点评箱内-获得赞的列表页Adapter
     */
    private class ThumbUpAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes from the shared list that the success callback appends to.
            return mHasGoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated only when no recycled view is passed in; a recycled view is
                // refilled below.
                convertView = layoutInflater.inflate(R.layout.comment_thumb_up_item, null);
            }

            final HasGoodInfo h = mHasGoodList.get(position);

            final RoundedImageView imageView = ViewHolder.get(convertView, R.id.img_head_portrait);
            // Shows R.drawable.icon_mydefaultpic as the avatar until the user image is displayed.
            imageLoader.displayImage(h.userImg, imageView, R.drawable.icon_mydefaultpic);

            final TextView nickName = ViewHolder.get(convertView, R.id.tv_nick_name);
            nickName.setText(h.userName);

            // 底部线
            ViewHolder.get(convertView, R.id.view_line);

            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //埋点-获得有用返回按钮
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1225", "dpyylb_back");
    }
}
