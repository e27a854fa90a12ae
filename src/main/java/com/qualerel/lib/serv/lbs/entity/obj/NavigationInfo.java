/*
 * Serializable map marker. Latitude, longitude and label can only be set through the single
 * constructor, and the icon resource starts at -1.
 */
package com.qualerel.lib.serv.lbs.entity.obj;

import java.io.Serializable;

/**
 * 地图上标注的一个地点：经纬度（度）、名称、可选的标注图标资源
 */
public class NavigationInfo implements Serializable {
    public double lat;
    public double lon;
    public String name;
    /** 标注图标资源 id，-1 用默认图标 */
    public int backgroundImageResource = -1;

    public NavigationInfo(double lat, double lon, String name) {
        this.lat = lat;
        this.lon = lon;
        this.name = name;
    }
}
