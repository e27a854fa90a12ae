/*
 * Request fields sent to fetch comment content settings; all are Strings, and memberId and
 * isUpdateComment may be empty.
 */
package com.qualerel.lib.serv.module.comment.entity.reqbody;

public class CommentGetConfigContentReqBody {
    // 项目Tag
    public String projectTag;
    // 订单ID
    public String orderId;
    // 产品类型
    public String productType;
    // 会员号 可为空
    public String memberId;
    // 是否是修改，新增的值，主要用于保险，可为空
    public String isUpdateComment;

}
