package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.BestDiaryListObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取最新、热门游记列表(某目的地)
 */
public class GetBestListResBody implements Serializable {
    /**
     * 游记内容信息列表
     */
    public ArrayList<BestDiaryListObject> YouJiList = new ArrayList<>();
}
