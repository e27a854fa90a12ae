/*
 * Request body for a paged list of users who gave praise.
 */
package com.qualerel.lib.serv.module.comment.entity.reqbody;

public class GetHasGoodListReqBody {
    public String memberId;
    public String homeId;
    public String markId;
    public String page;
    public String pageSize;
}
