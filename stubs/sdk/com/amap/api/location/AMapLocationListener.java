// Stand-in for the AMap (Gaode) location SDK: listener of AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
