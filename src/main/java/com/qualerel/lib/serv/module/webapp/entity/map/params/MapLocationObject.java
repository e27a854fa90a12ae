/*
 * One map marker with two coordinate pairs, a name, address, price, icon and a link to open.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.params;

import java.io.Serializable;

/**
 * 地图上的一个标注点
 */
public class MapLocationObject implements Serializable {

    public String lat;

    public String lon;

    public String googleLat;

    public String googleLon;

    public String itemName;

    public String addrDesc;

    public String price;

    public String sIcon;

    public String jumpUrl;
}
