/*
 * Serializable record with two titles and an image URL for a product.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 写点评页的产品数据
 */
public class DefaultProjectData implements Serializable {
    public String projectFirstTitle;
    public String projectSecondTitle;
    public String projectImageUrl;
}
