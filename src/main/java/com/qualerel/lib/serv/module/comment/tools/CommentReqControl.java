/*
 * Loads the first page of comments for a product. attach must supply the activity first, because
 * init passes straight to getCommentData, which uses that activity both to build the Requester and
 * to send it through sendRequestWithNoDialog. The request body is filled from CommentReqParams
 * plus the member id held in MemoryCache, and the server reply goes to the caller's callback.
 */
package com.qualerel.lib.serv.module.comment.tools;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentReqParams;
import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentListReqBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;

/**
 * 请求服务端数据
 */
public class CommentReqControl {

    private BaseActionBarActivity mActivity;

    public void attach(BaseActionBarActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void init(CommentReqParams reqParams, IRequestCallback callback) {
        getCommentData(reqParams, callback);
    }

    /**
     * 发送获取点评的请求
     *
     * @param reqParams 请求参数对象
     */
    private void getCommentData(CommentReqParams reqParams, IRequestCallback callback) {
        // Nothing is sent if either the params or the callback is null, so in that case the
        // callback is never invoked.
        if (reqParams != null && callback != null) {
            WebService commentWebService = new WebService(CommentParameter.GET_COMMENT_LIST);
            CommentListReqBody commentRequest = new CommentListReqBody();
            commentRequest.memberId = MemoryCache.Instance.getMemberId();
            commentRequest.productId = reqParams.productId;
            commentRequest.projectTag = reqParams.projectTag;
            commentRequest.isDisplayMyComments = reqParams.isDisplayMyComments;
            commentRequest.pageSize = reqParams.pageSize;
            commentRequest.subItemId = reqParams.subItemId;
            commentRequest.productType = reqParams.productType;
            commentRequest.reqFrom = reqParams.reqFrom;
            // The page is fixed at "1" whatever the params hold; only the page size comes from the
            // caller.
            commentRequest.page = "1";
            Requester requester = RequesterFactory.create(mActivity, commentWebService, commentRequest);
            mActivity.sendRequestWithNoDialog(requester, callback);
        }
    }

}
