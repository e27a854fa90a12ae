// Stand-in for the AMap (Gaode) location SDK: one location result. Error code 0 is success,
// 12 "no location permission / no fix". The address is the one the device's reverse geocoder gave, if any.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final int locationType;
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    /** country, province, city, district, address (null when unknown) */
    String[] place = new String[5];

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
        return place[0];
    }

    public String getProvince() {
        return place[1];
    }

    public String getCity() {
        return place[2];
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return place[3];
    }

    public String getAddress() {
        return place[4];
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNum() {
        return null;
    }
}
