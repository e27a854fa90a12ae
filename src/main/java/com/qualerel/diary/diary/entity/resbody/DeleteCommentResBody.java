package com.qualerel.diary.diary.entity.resbody;

/**
 * 删除评论(游记评论)
 */
public class DeleteCommentResBody {
    /**
     * 提示信息
     */
    public String message;
    /**
     * 是否成功1=成功
     */
    public String isSuccess;
}
