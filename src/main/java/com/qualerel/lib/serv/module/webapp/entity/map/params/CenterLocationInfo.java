/*
 * Map center as latitude and longitude strings plus a shown name.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.params;

import java.io.Serializable;

/**
 * 地图中心点：经纬度与显示名称
 */
public class CenterLocationInfo implements Serializable {

    public String lat;

    public String lon;

    public String showName;
}
