package com.qualerel.diary.diary.entity.resbody;

/**
 * 发表评论(游记评论)
 */
public class CreateCommentResBody {
    /**
     * 是否成功1=成功
     */
    public String isSuccess;
    /**
     * 提示信息
     */
    public String message;
    /**
     * 评论Id
     */
    public String commentId;
}
