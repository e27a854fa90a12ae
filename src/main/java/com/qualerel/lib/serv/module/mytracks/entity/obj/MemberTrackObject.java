/*
 * Plain holder of the display fields for one entry: texts, an image link and a redirect link.
 */
package com.qualerel.lib.serv.module.mytracks.entity.obj;

/**
 * 浏览历史条目
 */
public class MemberTrackObject {
    public String title;
    public String price;
    public String priceText;
    public String imageUrl;
    public String redirectUrl;
}
