/*
 * One store picture, with its URL and title kept as plain strings.
 */
package com.qualerel.diary.user.feedback.obj;

/**
 * 门店图片对象
 *
 */
public class TravelAgencyStorePicObject {

    public String picUrl; // 图片URL

    public String picTitle; // 图片名称

}
