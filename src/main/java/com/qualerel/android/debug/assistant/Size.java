/*
 * Holds a width and a height in pixels as two public, mutable fields set by the constructor.
 */
package com.qualerel.android.debug.assistant;

/**
 * 窗口尺寸（宽、高，单位 px）
 */
public class Size {

    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
