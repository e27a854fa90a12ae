/*
 * Request body for a paged favourite list; page numbers and flags are sent as strings.
 */
package com.qualerel.lib.serv.module.collection.entity.reqbody;

public class GetFavouriteListReqBody {
    public String memberId;
    public String page;
    public String pageSize;
    public String projectTag;
    public String isShowTag;
    public String reqFrom;
}
