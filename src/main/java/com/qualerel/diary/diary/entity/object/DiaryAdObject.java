package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

/**
 * 广告返回对象
 */
public class DiaryAdObject implements Serializable{
    /**
     * Every field starts null and nothing here checks it, so readers must handle missing values.
     */
    public String resourceId;       //资源ID
    public String title;            //标题
    public String subTitle;         //副标题
    public String tmgUrl;           //轮播Banner图地址			文件
    public String redirectUrl;      //广告跳转Url		
}
