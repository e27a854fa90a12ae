/*
 * Holds one travel note being composed: header fields, tags and a sorted map from string keys to
 * lists of detail-page items, which callers fill through getData().
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 游记对象
 */
public class DiaryAllWriteObject implements Serializable {

    private static final long serialVersionUID = 1L;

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

    /**
     * Created here, so getData() never returns null; keys sort as strings, so "10" comes before
     * "2".
     */
    private TreeMap<String, ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject>> mData = new TreeMap<String, ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject>>();

    public TreeMap<String, ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject>> getData() {
        return mData;
    }
}
