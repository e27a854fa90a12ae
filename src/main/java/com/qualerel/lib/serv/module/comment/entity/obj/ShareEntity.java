/*
 * Data for a share action: title, description, link and a page screenshot held as an Android
 * Bitmap.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import android.graphics.Bitmap;

public class ShareEntity {
    /**
     * 标题
     */
    public String title;
    /**
     * 描述
     */
    public String description;
    /**
     * 网络连接
     */
    public String shareUrl;
    /**
     * 页面截图
     */
    public Bitmap bitmap;
}
