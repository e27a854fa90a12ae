/*
 * A mutable pair with public fields, in which CoordinateConvert returns its results.
 */
package com.qualerel.lib.location;

/**
 * 经纬度点（度）
 */
public class GeoPoint {
    public double lat;
    public double lon;

    public GeoPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
