// Stand-in for the Baidu map SDK's MapController (the SDK is not served): moves and zooms the MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoom(float zoom) {
        mapView.zoom = zoom;
        mapView.requestLayout();
        mapView.invalidate();
    }

    public void enableClick(boolean enable) {
        mapView.clickable = enable;
    }

    public void setCenter(GeoPoint point) {
        if (point != null) {
            mapView.center = point;
            mapView.requestLayout();
            mapView.invalidate();
        }
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }
}
