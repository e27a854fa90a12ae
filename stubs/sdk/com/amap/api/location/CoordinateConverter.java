// Stand-in for the AMap (Gaode) location SDK: the stand-in client reports the device's own (WGS84)
// coordinates, so no point counts as AMap (GCJ02) data.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {

    public CoordinateConverter(Context context) {
    }

    public boolean isAMapDataAvailable(double latitude, double longitude) {
        return false;
    }
}
