/*
 * Serializable set of string parameters for a comment list request.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 点评列表请求参数
 */
public class CommentReqParams implements Serializable {
    public String productId;
    public String projectTag;
    public String productType;
    public String subItemId;
    public String reqFrom;
    public String isDisplayMyComments;
    public String pageSize;
}
