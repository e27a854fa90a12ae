/*
 * Converts Baidu BD09 coordinates to GCJ02 with a closed-form formula, and GCJ02 to WGS84 through
 * the location library's CoordinateConvert. Both methods return a GPS built latitude first.
 */
package com.qualerel.lib.serv.lbs.utils;

import com.qualerel.lib.location.CoordinateConvert;
import com.qualerel.lib.location.GeoPoint;
import com.qualerel.lib.serv.lbs.entity.obj.GPS;

/**
 * 坐标系转换：百度坐标(BD09) -> 国测局坐标(GCJ02) -> WGS84
 */
public class GPSUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** BD09 -> GCJ02 */
    public static GPS bdToGcj(double bdLat, double bdLon) {
        // Shifts the point, then adjusts its polar radius and angle by small sine and cosine terms
        // before converting back to rectangular form.
        double x = bdLon - 0.0065, y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // The latitude is z·sinθ and the longitude is z·cosθ, passed in the same lat-then-lon
        // order the WGS84 method uses.
        return new GPS(z * Math.sin(theta), z * Math.cos(theta));
    }

    /** GCJ02 -> WGS84 */
    public static GPS gcj_decrypt_exact(double gcjLat, double gcjLon) {
        GeoPoint wgs = CoordinateConvert.gcjToWgs84(gcjLat, gcjLon);
        return new GPS(wgs.lat, wgs.lon);
    }
}
