/*
 * Serializable type entry with an id and a name.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 第三方点评类型
 */
public class ThirdPartCommentType implements Serializable {
    public String typeId;
    public String typeName;
}
