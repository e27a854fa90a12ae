/*
 * Request body naming the comment to delete and the acting member.
 */
package com.qualerel.diary.diary.entity.reqbody;

/**
 * 1.3 游记详情删除评论reqBody
 */
public class DeleteCommentReqBody {
    public String commentId;
    public String memberId;
}
