/*
 * Plain store record with contact and opening details, map coordinates, follow state and count,
 * display colours, and several page and image URLs. It also holds lists of store pictures and ads.
 * Every scalar value, including the 1/0 flags and coordinates, is a string, and nothing here
 * parses or checks them.
 */
package com.qualerel.diary.user.feedback.obj;

import java.util.ArrayList;

/**
 * 说明：门店对象
 */
public class TravelAgencyShopObject {
    public String tiYanDianId; // 体验点ID
    public String title; // 标题
    public String name; // 名称
    public String address; // 地址
    public String openTime; // 营业时间
    public String linkPhone; // 联系方式
    /**
     * Two separate latitude/longitude pairs are kept as strings; nothing here converts between
     * them.
     */
    public String googleLat;
    public String googleLon;
    public String baiduLat;
    public String baiduLon;
    public String isFocus; // true(1)/false(0)
    public String focusCount;
    public String mapUrl;
    public String isOverSea; // OverSea
    public String shopAddressImageUrl;// 门店照片
    public String messageTitle;
    public String messageRedirectUrl;
    public String onlineServiceUrl;//在线客服

    public String mediaUrl; // 广告动画 URL

    public String startupImageUrl;// 启动图片

    public String titleColor; // 内容提示信息的字体颜色

    public String noticeFontColor; // 查询信息中的字体颜色
    public String noticeContent;


    /**
     * Unlike the other fields, both lists start empty rather than null when an object is
     * constructed.
     */
    public ArrayList<TravelAgencyStorePicObject> piclist = new ArrayList<TravelAgencyStorePicObject>();
    public ArrayList<TravelAgencyAdObject> advlist = new ArrayList<TravelAgencyAdObject>();

}
