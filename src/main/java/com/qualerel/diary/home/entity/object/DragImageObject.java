/*
 * Serializable record of one placed image: its size, its x and y offset from the parent, whether
 * it is selected, and its view.
 */
package com.qualerel.diary.home.entity.object;

import com.qualerel.diary.view.DragImageView;

import java.io.Serializable;

public class DragImageObject implements Serializable{

    /** 本张图片的实际宽度*/
    public int imgWidth;
    /** 本张图片的实际高度*/
    public int imgHeight;

    /** 横向距父视图左边的距离*/
    public int x;
    /** 纵向距父视图上边的距离*/
    public int y;

    /**是否是当前选中图片*/
    public boolean is_current;

    public DragImageView dragImageView;
}
