/*
 * Mutable style holder with four edge ints, normal and selected text colours, text size and a
 * background Drawable.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import android.graphics.drawable.Drawable;

/**
 * 标签样式
 */
public class LabelAttributes {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int textColor;
    public int selectedTextColor;
    public int textSize;
    /**
     * Drawable is not Serializable, and neither is this class.
     */
    public Drawable backGroundDrawable;
}
