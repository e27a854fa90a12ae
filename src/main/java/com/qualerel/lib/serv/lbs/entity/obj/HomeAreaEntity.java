/*
 * An area that a coordinate falls in, described by type, name and tag.
 */
package com.qualerel.lib.serv.lbs.entity.obj;

/**
 * 所在区域（如景区："JingDian"）
 */
public class HomeAreaEntity {
    public String areaType;
    public String areaName;
    public String areaTag;
}
