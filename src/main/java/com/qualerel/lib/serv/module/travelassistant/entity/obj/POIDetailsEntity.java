/*
 * Holds a point of interest to add to a trip: its id, name, type, province id, city id and city
 * name.
 */
package com.qualerel.lib.serv.module.travelassistant.entity.obj;

import java.io.Serializable;

/**
 * 要加入行程的 POI（景点、酒店、美食...）
 */
public class POIDetailsEntity implements Serializable {
    public String poiID;
    public String poiName;
    public String poiType;
    /**
     * 省
     */
    public String poiArea1ID;
    /**
     * 城市
     */
    public String poiArea2ID;
    public String poiArea2Name;
}
