/*
 * A named sub-item of a comment with its own text and score, all Strings.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

public class CommentSubKey {
    /**
     * 子项名称
     */
    public String name;

    /**
     * 子项评论
     */
    public String comment;

    /**
     * 子项评分
     */
    public String serveScore;
}
