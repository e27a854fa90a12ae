/*
 * Holds one image URL with its selected-or-unselected flag.
 */
package com.qualerel.diary.photo.entity;

public class PhotoImageObject {
    public boolean status; //选择与未选择状态
    public String imageUrl;
}
