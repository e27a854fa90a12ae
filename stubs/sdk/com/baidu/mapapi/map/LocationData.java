// Stand-in for the Baidu map SDK's LocationData (the SDK is not served): where the user is, in degrees.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
}
