/*
 * Loads a fixed remote pixel image through ImageLoader, and INSTANCE is the single shared entry
 * point.
 */
package com.qualerel.lib.serv.module.comment.tripadviser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.qualerel.diary.utils.ImageLoader;

/*****************************
 *   通过加载隐藏的像素图片进行回调统计
 ****************************/
public enum TripAdviserEvent {
    INSTANCE;

    private static final String EVENT_URL = "http://www.tripadvisor.cn/img/cdsi/img2-daodao/branding/transparent_pixel-35073-0.gif";

    public void setEvent(@NonNull Context context) {
        // Each call builds a fresh ImageView that is never added to a layout, so only the image
        // request matters.
        ImageView imageView = new ImageView(context);
        imageView.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(EVENT_URL, imageView);
    }
}
