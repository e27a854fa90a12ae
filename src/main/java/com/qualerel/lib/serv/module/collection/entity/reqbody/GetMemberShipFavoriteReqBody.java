/*
 * Request body with member, page and project tag, all strings.
 */
package com.qualerel.lib.serv.module.collection.entity.reqbody;

/**
 * 会员收藏列表请求（GetMembershipFavarite）
 */
public class GetMemberShipFavoriteReqBody {
    public String memberId;
    public String page;
    public String projectTag;
}
