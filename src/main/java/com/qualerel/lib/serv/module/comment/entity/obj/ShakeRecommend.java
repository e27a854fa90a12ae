/*
 * Serializable product record; isCompletion is a string flag.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 摇一摇推荐的产品
 */
public class ShakeRecommend implements Serializable {
    public String productId;
    public String productName;
    public String productImg;
    public String productPrice;
    public String productTag;
    public String jumpUrl;
    public String isCompletion;
}
