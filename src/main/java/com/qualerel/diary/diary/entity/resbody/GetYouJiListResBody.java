package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.DiaryListObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取游记列表
 */
public class GetYouJiListResBody implements Serializable {
    /**
     * 用户头像地址
     */
    public String authorPhotoURL;
    /**
     * 游记数量
     */
    public String yCount;
    /**
     * 作者性别 1 女 2 男
     */
    public String authorSex;
    /**
     * 作者名称
     */
    public String authorName;
    /**
     * 游记列表
     */
    public ArrayList<DiaryListObject> youJiList = new ArrayList<>();
}
