/*
 * Response body that carries travel-diary list entries for one destination.
 */
package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.DiaryListObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取游记列表(某个目的地)
 */
public class GetDiaryListResBody implements Serializable {
    /**
     * 游记内容信息列表
     */
    public ArrayList<DiaryListObject> YouJiList = new ArrayList<>();

    /**
     * The two list fields differ only in the case of their first letter, so each holds its own
     * list and filling one leaves the other empty.
     */
    public ArrayList<DiaryListObject> youJiList = new ArrayList<>();
}
