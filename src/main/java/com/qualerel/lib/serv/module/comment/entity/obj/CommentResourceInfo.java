/*
 * Serializable record with a resource name, name image, price and ticket type.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 点评资源信息
 */
public class CommentResourceInfo implements Serializable {
    public String commentResourceInfoName;
    public String commentResourceInfoNameImage;
    public String commentResourceInfoPrice;
    public String commentResourceInfoTicketType;
}
