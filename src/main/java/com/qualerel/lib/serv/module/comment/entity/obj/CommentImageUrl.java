/*
 * Serializable record for one comment image: full and small URLs plus identifying strings.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 点评图片
 */
public class CommentImageUrl implements Serializable {
    public String imgUrl;
    public String smallImgUrl;
    public String imgId;
    public String imgItemId;
    public String productId;
    public String projectTag;
}
