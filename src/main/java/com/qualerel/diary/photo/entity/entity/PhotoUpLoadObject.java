/*
 * Serializable record of one uploaded video's order number, URL, cover size and cover image URL.
 */
package com.qualerel.diary.photo.entity.entity;

import java.io.Serializable;

public class PhotoUpLoadObject implements Serializable {

    public String orderNum;
    public String videoURL;
    /**
     * Cover width and height are held as strings, not numbers.
     */
    public String coverImgWidth;
    public String coverImgHeight;
    public String coverVideoImgUrl;
}
