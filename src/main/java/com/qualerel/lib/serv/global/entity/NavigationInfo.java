/*
 * Serializable route endpoints given twice, once in Baidu (BD) and once in Google (GG)
 * latitude/longitude, together with start and end names and a copyType string.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * 导航起终点：百度(BD)与谷歌(GG)坐标
 */
public class NavigationInfo implements Serializable {
    public double BDStartLat;
    public double BDStartLon;
    public double BDEndLat;
    public double BDEndLon;
    public double GGStartLat;
    public double GGStartLon;
    public double GGEndLat;
    public double GGEndLon;
    public String startName;
    public String endName;
    /**
     * 复制类型："0" 复制起点，"1" 复制终点
     */
    public String copyType;
}
