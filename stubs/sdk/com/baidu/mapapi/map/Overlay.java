// Stand-in for the Baidu map SDK's Overlay (the SDK and its native engine are not served): something the MapView draws
// over the map and asks about taps.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {

    /** Draws the overlay on the map view's canvas. */
    protected void draw(Canvas canvas, MapView mapView) {
    }

    /** A tap at x, y (view pixels) that fell on the map; true when consumed. */
    boolean dispatchTap(int x, int y, GeoPoint point, MapView mapView) {
        return false;
    }
}
