// Stand-in for the AMap (Gaode) location SDK: client options (kept, not acted on).
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    boolean onceLocation = true;
    long interval = 2000;

    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setWifiActiveScan(boolean active) {
    }
}
