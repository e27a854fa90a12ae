/*
 * Request body for a praise call; ifGood is a string flag.
 */
package com.qualerel.lib.serv.module.comment.entity.reqbody;

public class CommentPraiseReqBody {
    public String dpId;
    public String wmGuid;
    public String memberId;
    public String projectTag;
    public String ifGood;
}
