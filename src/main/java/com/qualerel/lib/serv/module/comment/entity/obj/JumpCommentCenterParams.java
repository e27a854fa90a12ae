/*
 * Serializable pair of home id and request source.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

public class JumpCommentCenterParams implements Serializable {
    public String homeId;
    public String reqFrom;
}
