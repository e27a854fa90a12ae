/*
 * Holds a travel note being written: header fields and tags, plus a sorted map from string keys to
 * lists of DiaryInfoObject items, reached through getData().
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 游记对象
 */
public class DiaryWriteObject implements Serializable {

    public String yCode;            //游记编号

    public String title;            //游记标题

    public String covImageUrl;      //游记封面路径

    public String averageBudget;    //平均花销每天

    public String dayCount;         //游玩天数

    public String startDate;        //游玩时间

    public String yId;              //游记ID

    public String name;

    public String size;             //游记照片个数

    public ArrayList<TagObject> tagObjects;  //游记标签

    private TreeMap<String, ArrayList<DiaryInfoObject.TravelNotesInfoImageObject>> mData = new TreeMap<String, ArrayList<DiaryInfoObject.TravelNotesInfoImageObject>>();

    /**
     * Returns the map itself, so entries added by callers change this object directly.
     */
    public TreeMap<String, ArrayList<DiaryInfoObject.TravelNotesInfoImageObject>> getData() {
        return mData;
    }
}
