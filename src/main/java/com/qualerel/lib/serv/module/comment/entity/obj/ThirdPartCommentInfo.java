/*
 * Serializable record with user, date text, content and type name.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 第三方点评
 */
public class ThirdPartCommentInfo implements Serializable {
    public String userName;
    public String date;
    public String content;
    public String typeName;
}
