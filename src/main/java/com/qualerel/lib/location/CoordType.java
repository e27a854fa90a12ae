/*
 * Names the coordinate system that LocationInfo's latitude and longitude use.
 */
package com.qualerel.lib.location;

/**
 * 坐标系：WGS84（GPS）、GCJ02（国测局）、BD09LL（百度）
 */
public enum CoordType {
    WGS84, GCJ02, BD09LL
}
