/*
 * Single-method listener that receives the PlaceInfo of each successful fix.
 */
package com.qualerel.lib.serv.lbs.location;

/**
 * 定位成功的观察者（在工作线程回调）
 */
public interface LocationObserver {

    void onLocationSuccess(PlaceInfo placeInfo);
}
