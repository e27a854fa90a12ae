// Stand-in for Baidu map's CoordinateConvert (the Baidu SDK cannot be had): GCJ02 -> BD09 with the
// usual offset formula; WGS84 goes through GCJ02 first.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CoordinateConvert {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static GeoPoint fromGcjToBaidu(GeoPoint gcj) {
        double x = gcj.getLongitudeE6() / 1E6;
        double y = gcj.getLatitudeE6() / 1E6;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new GeoPoint((int) ((z * Math.sin(theta) + 0.006) * 1E6), (int) ((z * Math.cos(theta) + 0.0065) * 1E6));
    }

    public static GeoPoint fromWgs84ToBaidu(GeoPoint wgs) {
        double lat = wgs.getLatitudeE6() / 1E6;
        double lon = wgs.getLongitudeE6() / 1E6;
        com.qualerel.lib.location.GeoPoint wgsAsGcj = com.qualerel.lib.location.CoordinateConvert.gcjToWgs84(lat, lon);
        // gcjToWgs84 subtracts the offset; WGS84 -> GCJ02 adds the same offset back
        double gcjLat = lat + (lat - wgsAsGcj.lat);
        double gcjLon = lon + (lon - wgsAsGcj.lon);
        return fromGcjToBaidu(new GeoPoint((int) (gcjLat * 1E6), (int) (gcjLon * 1E6)));
    }
}
