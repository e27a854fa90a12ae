/*
 * One advertising banner entry: picture URL, banner title and redirect target.
 */
package com.qualerel.diary.user.feedback.obj;

/**
 * 体验点广告栏
 */
public class TravelAgencyAdObject {
    public String picUrl; // 图片URL
    public String picTitle; // 图片名称（banner名称）
    public String redirectUrl;
}
