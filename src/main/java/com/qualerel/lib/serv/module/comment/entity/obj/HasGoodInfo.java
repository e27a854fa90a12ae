/*
 * Serializable record for one user: id, image and name.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 点赞的用户
 */
public class HasGoodInfo implements Serializable {
    public String homeId;
    public String userImg;
    public String userName;
}
