/*
 * Serializable holder for a single reply text.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 顾问回复
 */
public class CommentReply implements Serializable {
    public String replyContent;
}
