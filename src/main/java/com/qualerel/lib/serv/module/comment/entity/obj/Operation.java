/*
 * Display holder for an operation: icon, name, count text and colour.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import android.graphics.drawable.Drawable;

/**
 * 点评操作项
 */
public class Operation {
    public Drawable operationDrawable;
    public String operationName;
    public String operationNum;
    public int textColor;
}
