/*
 * Requests third-party comment lists through the GET_EXTERNAL_COMMENT_LIST service. A lazily
 * created shared instance builds a GetExternalDianPingListReqBody, adds the member id from
 * MemoryCache, wraps the body with RequesterFactory and sends it through the given activity. It
 * returns whatever string sendRequestWithNoDialog gives back. The short overload fills in defaults
 * and delegates to the full one.
 */
package com.qualerel.lib.serv.module.comment.tools;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.comment.entity.obj.ThirdPartCommentType;
import com.qualerel.lib.serv.module.comment.entity.reqbody.GetExternalDianPingListReqBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;

import java.util.ArrayList;

/**
 * 获取第三方点评列表服务端数据
 *
 */
public class ThirdPartyCommentTool {

    private static ThirdPartyCommentTool instance = null;

    public static ThirdPartyCommentTool getInstance() {
        // The instance is created on first use and kept in a static field. The constructor is
        // private, so this method is the only way to get an instance.
        if (instance == null) {
            instance = new ThirdPartyCommentTool();
        }
        return instance;
    }

    private ThirdPartyCommentTool() {
    }


    /**
     * 发送服务请求
     *
     * @param baseActivity
     * @param projectTag
     * @param productId
     * @param typeId       第三方点评列表ID
     * @param typeName     第三方点评列表名字
     */
    public String getThirdPartCommentInfo(BaseActionBarActivity baseActivity, String productId, int productType, String projectTag, String typeId, String typeName, ArrayList<ThirdPartCommentType> mDianPingTypeList, String page, String pageSize, String reqFrom, IRequestCallback callback) {
        // Every field is copied as given, and null or empty page and type values are passed on
        // unchanged. baseActivity must be non-null because it is used both to build and to send
        // the request.
        GetExternalDianPingListReqBody reqBody = new GetExternalDianPingListReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.page = page;
        reqBody.pageSize = pageSize;
        reqBody.productId = productId;
        reqBody.productType = productType;
        reqBody.projectTag = projectTag;
        reqBody.reqFrom = reqFrom;
        // 点评分类
        reqBody.typeId = typeId;
        reqBody.typeName = typeName;
        reqBody.dianPingTypeList = mDianPingTypeList;

        WebService commentWebService = new WebService(CommentParameter.GET_EXTERNAL_COMMENT_LIST);
        Requester requester = RequesterFactory.create(baseActivity, commentWebService, reqBody);
        return baseActivity.sendRequestWithNoDialog(requester, callback);
    }

    /**
     * 发送服务请求
     *
     * @param baseActivity
     * @param projectTag
     * @param productId
     */
    public String getThirdPartCommentInfo(BaseActionBarActivity baseActivity, String productId, int productType, String projectTag, ArrayList<ThirdPartCommentType> mDianPingTypeList, String reqFrom, IRequestCallback callback) {
        // Defaults are an empty typeId and typeName, page "1" and page size "1", so this variant
        // asks for a single entry of the first page.
        return getThirdPartCommentInfo(baseActivity, productId, productType, projectTag, "", "", mDianPingTypeList, "1", "1", reqFrom, callback);
    }


}
