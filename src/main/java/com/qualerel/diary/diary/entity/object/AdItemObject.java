/*
 * Holds one advert item as public mutable string fields with no logic; GetOpenAdDataResBody
 * carries a list of these, and each field stays null until set.
 */
package com.qualerel.diary.diary.entity.object;

public class AdItemObject{

    /**
    *图片地址
    */
    public String imageUrl;
    /**
     * 项目编码
     */
    public String projectId;
    /**
     * 主标题
     */
    public String title;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 目的地编码
     */
    public String resourceId;
    /**
     * 产品名称
     */
    public String productName;

    /**
    *跳转地址
    */
    public String jumpUrl;

    /**
     * 产品详情主键
     */
    public String details;
}
