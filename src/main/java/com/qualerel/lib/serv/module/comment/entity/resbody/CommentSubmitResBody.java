/*
 * Serializable submit answer. CommentSubmitResultActivity parses it from JSON and reads
 * productName.
 */
package com.qualerel.lib.serv.module.comment.entity.resbody;

import java.io.Serializable;

public class CommentSubmitResBody implements Serializable {
    public String dpId;
    public String wmGuid;
    public String uKey;
    public String productId;
    public String productName;
    public String isPrincipal;
    public String warningText;
}
