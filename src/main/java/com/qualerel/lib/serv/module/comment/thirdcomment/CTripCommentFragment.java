/*
 * Shows a third-party comment list inside the ThirdBaseFragment frame. The base fragment first
 * calls createBodyView to build the list view and an adapter, then getBundle to read the product
 * arguments and rebuild the adapter with the project tag, then requestData to fetch page 1 of the
 * comments. The request callback fills the adapter, appends a footer that links to more comments,
 * tells the host activity whether any comment came back, and switches the base fragment between
 * the list, error and no-result views.
 */
package com.qualerel.lib.serv.module.comment.thirdcomment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.comment.adapter.CommentListAdapter;
import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentListReqBody;
import com.qualerel.lib.serv.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.SimulateListView;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 展示第三方评论
 */
public class CTripCommentFragment extends ThirdBaseFragment {

    // 评论
    private SimulateListView commentListView;
    private CommentListAdapter mAdapter;

    private String mProductId;
    private String mProductType;
    private String mProjectTag;
    private String mSubItemId;

    /**
     * Tag of the pending comment request, or null when none is in flight; every callback clears
     * it.
     */
    private String mPreRequest;

    @Override
    public void requestData(Activity mActivity) {
        // 发送请求获取评论列表
        WebService webService = new WebService(CommentParameter.GET_COMMENT_LIST);
        CommentListReqBody commentListReqBody = new CommentListReqBody();
        commentListReqBody.memberId = MemoryCache.Instance.getMemberId();
        commentListReqBody.productId = mProductId;
        commentListReqBody.projectTag = mProjectTag;
        commentListReqBody.isDisplayMyComments = "1";
        commentListReqBody.reqFrom = "1";
        commentListReqBody.page = "1";
        commentListReqBody.subItemId = mSubItemId;
        commentListReqBody.productType = mProductType;

        Requester request = RequesterFactory.create(getActivity(), webService, commentListReqBody);
        // Asks the base class to cancel an earlier request that has not answered yet, before this
        // one is sent.
        if (mPreRequest != null) cancelRequest(mPreRequest);
        mPreRequest = sendRequestWithNoDialog(request, new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                mPreRequest = null;
                CommentListResBody commentListResBody = response.getResponseBody(CommentListResBody.class);
                // A null body returns early without changing any view.
                if (commentListResBody == null)
                    return;

                // The host hears there are third-party comments only when dpList is non-null and
                // has at least one entry; an empty list counts as none.
                hasThirdComment((commentListResBody.dpList != null && commentListResBody.dpList.size() > 0));
                // Adds a new footer on each success; the footer's link area is hidden when
                // externalUrl is empty.
                addCommentFootView(commentListResBody.externalUrl);
                mAdapter.setAdapterData(commentListResBody.dpList);
                mAdapter.setShowThumbUp(false);
                mAdapter.notifyDataSetChanged();
                hideLoadingView();
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo info) {
                mPreRequest = null;
                hasThirdComment(false);
                showErrorView(errInfo, errInfo.getDesc());
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                mPreRequest = null;
                hasThirdComment(false);
                // A business error is shown as the no-result view, whose button the base class
                // hides.
                showNoResultView("没有点评");
            }
        });
    }

    @Override
    public void getBundle(Bundle bundle) {
        if (bundle != null) {
            mProductId = bundle.getString("productId", "");
            mProjectTag = bundle.getString("projectTag", "");
            mSubItemId = bundle.getString("subItemId", "");
            mProductType = bundle.getString("productType", "");
            // In ThirdBaseFragment.onCreateView the list view already exists at this point, so the
            // adapter built with a null project tag is replaced by one built with the real tag.
            if (commentListView != null) {
                mAdapter = new CommentListAdapter((BaseActionBarActivity) getActivity(), mProjectTag);
                mAdapter.setReFrom("2");
                commentListView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public View createBodyView() {
        // The body view is built once, and the adapter is rebuilt when the arguments arrive. Later calls return the same view.
        if (commentListView == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            // On the first onCreateView, mProjectTag is still null here because getBundle has not
            // run yet.
            commentListView = new SimulateListView(getContext());
            commentListView.setLayoutParams(layoutParams);
            commentListView.setDivider(R.drawable.comment_divider_line);
            commentListView.setOrientation(LinearLayout.VERTICAL);
            mAdapter = new CommentListAdapter((BaseActionBarActivity) getActivity(), mProjectTag);
            mAdapter.setReFrom("2");
            commentListView.setAdapter(mAdapter);
        }
        return commentListView;
    }

    private View createFootView(final String toMoreUrl) {
        final View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.ctrip_footview, null);
        RelativeLayout container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap as event "a_1079" with the label "more_" plus the project tag,
                // then opens toMoreUrl through URLPaserUtils, passing "点评" as the third argument.
                Track.getInstance(getActivity()).sendCommonEvent(getActivity(), "a_1079", "more_" + mProjectTag);
                URLPaserUtils.parseURL(getActivity(), toMoreUrl, "点评");
            }
        });

        // With no URL the clickable container is hidden, but the inflated footer root is still
        // added to the list.
        container.setVisibility(TextUtils.isEmpty(toMoreUrl) ? View.GONE : View.VISIBLE);
        return rootView;
    }

    private void addCommentFootView(String url) {
        commentListView.addFooterView(createFootView(url));
    }

}
