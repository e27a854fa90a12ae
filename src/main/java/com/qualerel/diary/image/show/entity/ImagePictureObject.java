/*
 * Plain Serializable holder for one picture record: every field, including view count and creation
 * time, is a public String, so nothing here parses or validates.
 */
package com.qualerel.diary.image.show.entity;

import java.io.Serializable;

public class ImagePictureObject implements Serializable{
    public String imgId;
    public String sceneryId;
    public String imgName;
    public String imageUrl;
    public String smallImageUrl;
    public String mediumImgUrl;
    public String imgUser;
    public String good;
    public String viewCount;
    public String imgDesc;
    public String userName;
    public String createTime;
    public String isCheck;

}
