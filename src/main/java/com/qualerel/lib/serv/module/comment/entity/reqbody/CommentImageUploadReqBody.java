/*
 * Request body for an image upload; the image travels in the string imgStreamStr.
 */
package com.qualerel.lib.serv.module.comment.entity.reqbody;

public class CommentImageUploadReqBody {
    public String dpId;
    public String wmGuid;
    public String projectTag;
    public String memberId;
    public String productId;
    public String productName;
    public String imgStreamStr;
}
