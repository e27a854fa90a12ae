/*
 * Two hooks: scrollability arrives as a String and the new height as an int.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

/**
 * H5对承载页面的回调(外层滚动、高度变化)
 */
public interface IH5CallBack {

    public void setScrollAble(String scrollAble);

    public void h5ResetHeightFinish(int height);
}
