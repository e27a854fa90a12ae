// Stand-in for the AMap (Gaode) location SDK: one location result. Error code 0 is success,
// 12 "no location permission / no fix".
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final int locationType;
    private final double latitude;
    private final double longitude;
    private final float accuracy;

    public AMapLocation(int errorCode, int locationType, double latitude, double longitude, float accuracy) {
        this.errorCode = errorCode;
        this.locationType = locationType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNum() {
        return null;
    }
}
