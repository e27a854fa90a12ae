/*
 * Serializable record of one posted image: order, size, URL, project id and capture time, all
 * strings.
 */
package com.qualerel.diary.photo.entity.entity;

import java.io.Serializable;

public class PhotoImageItemObject  implements Serializable{
    public String orderNum;
    public String imgHeight;
    public String imgWidth;
    public String imgURL;
    public String projectId;
    public String photoDateTime;
}
