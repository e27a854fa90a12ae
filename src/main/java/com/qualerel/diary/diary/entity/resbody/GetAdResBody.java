package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.DiaryBannerObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取APP轮播大广告图
 */
public class GetAdResBody implements Serializable {
    /**
     * 广告信息
     */
    public ArrayList<DiaryBannerObject> bannerList = new ArrayList<>();
}
