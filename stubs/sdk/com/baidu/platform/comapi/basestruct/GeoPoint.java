// Stand-in for Baidu map's GeoPoint (the Baidu SDK cannot be had): a point in degrees times 1e6.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {

    private int latitudeE6;
    private int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
