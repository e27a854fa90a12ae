/*
 * Fetches the review summary for one product and project and hands it to a TripAdviserView.
 * getBundle reads the ids and sends a page event, createBodyView supplies the view, and
 * requestData posts the request without a dialog. The callback then fills the view and reports
 * that comments exist, or it shows an error or empty state and reports that they don't.
 */
package com.qualerel.lib.serv.module.comment.tripadviser;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qualerel.lib.serv.module.comment.entity.reqbody.GetReviewInfoReqBody;
import com.qualerel.lib.serv.module.comment.entity.resbody.GetReviewInfoResBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.lib.serv.module.comment.thirdcomment.ThirdBaseFragment;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/***
 *
 * 猫途鹰点评列表主页
 *
 */
public class TripAdviserFragment extends ThirdBaseFragment {
    private TripAdviserView mTripAdviser;
    private String mProductId, mProjectId;

    /**
     * Uses mProductId and mProjectId, which only getBundle sets, so the arguments must be read
     * before this request is built.
     */
    @Override
    public void requestData(final Activity activity) {
        GetReviewInfoReqBody reqBody = new GetReviewInfoReqBody();
        reqBody.productId = mProductId;
        reqBody.projectId = mProjectId;
        WebService webService = new WebService(CommentParameter.GET_TRIP_ADVISER_REVIEW);
        Requester requester = RequesterFactory.create(activity, webService, reqBody);
        sendRequestWithNoDialog(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetReviewInfoResBody mData = jsonResponse.getResponseBody(GetReviewInfoResBody.class);
                // mTripAdviser is only assigned in createBodyView, so the body view must exist
                // before a successful response arrives.
                mTripAdviser.setRequestData(mData);
                // The pixel callback below gets the application context, so the throwaway
                // ImageView holds no reference to the activity.
                hasThirdComment(true);
                // 回调统计
                TripAdviserEvent.INSTANCE.setEvent(activity.getApplicationContext());

                // The loading view is hidden only here, while the error paths call showErrorView
                // or showNoResultView instead.
                hideLoadingView();
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
                showErrorView(err, err.getDesc());
                hasThirdComment(false);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                showNoResultView("没有点评");
                hasThirdComment(false);
            }
        });
    }

    @Override
    public void getBundle(Bundle bundle) {

        if (bundle != null) {
            // getString with a default returns "" both for a missing key and for a stored null,
            // such as a null product id from the activity.
            mProductId = bundle.getString(TripAdviserConstants.PRODUCT_ID, "");
            mProjectId = bundle.getString(TripAdviserConstants.PROJECT_ID, "");
        }

        String pageId = "a_1248";
        // 页面事件id： 1248
        Track.getInstance(getActivity()).sendCommonEvent(getActivity(), pageId, "tripadvisor_" + mProjectId);
    }

    @Override
    public View createBodyView() {
        // Built once and then reused, so repeated calls return the same view.
        if (mTripAdviser == null) {
            // 底部点击需要Activity作为Context
            mTripAdviser = new TripAdviserView(getActivity());
        }

        return mTripAdviser;
    }

}
