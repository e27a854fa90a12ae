/*
 * Wraps the POI search results as a list of SearchPoiObject entries.
 */
package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.SearchPoiObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类描述: POI搜索结果
 */

public class GetPoiSearchResBody implements Serializable{

    /**
     * Starts as an empty list, so by default a response with no hits can be iterated without a
     * null check.
     */
    public ArrayList<SearchPoiObject> dataList = new ArrayList<>();
}
