/*
 * Serializable image entry with full and small URLs and a local flag.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 编辑的图片
 */
public class PictureImage implements Serializable {
    public String imgUrl;
    public String smallImageUrl;
    public boolean localPicture;
}
