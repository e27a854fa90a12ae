/*
 * Serializable comment tag: id, name, an extra text field and a type code.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 点评标签，tagType "0" 为其他颜色
 */
public class CommentLabel implements Serializable {
    public String tagId;
    public String tagName;
    public String tagTest;
    public String tagType;
}
