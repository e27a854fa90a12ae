/*
 * Describes one point-of-interest search hit and its city as plain strings, gathered in
 * GetPoiSearchResBody.dataList.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

public class SearchPoiObject implements Serializable{

    public String poiId;
    public String poiName;
    public String type1ID;
    public String cityId;
    public String cityName;
}
