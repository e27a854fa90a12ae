package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.DiaryListObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取热门游记列表(首页)
 */
public class GetDiaryNotesResBody implements Serializable {
    /**
     * 游记列表
     */
    public ArrayList<DiaryListObject> noticeList = new ArrayList<>();
   
}
