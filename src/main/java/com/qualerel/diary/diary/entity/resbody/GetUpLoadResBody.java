package com.qualerel.diary.diary.entity.resbody;

import java.io.Serializable;

/**
 * 获取上传图片返回bean
 */
public class GetUpLoadResBody implements Serializable {
    /**
     * 图片地址
     */
    public String imgUrl;
    /**
     * 图片宽
     */
    public String imgWidth;
    /**
     * 图片高
     */
    public String imgHeight;
}
