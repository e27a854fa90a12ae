/*
 * Style holder like LabelAttributes, but text colour comes from one ColorStateList instead of
 * separate ints.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * 标签样式
 */
public class LabelWidgetAttributes {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public ColorStateList stateColor;
    public int textSize;
    public Drawable backGroundDrawable;
}
