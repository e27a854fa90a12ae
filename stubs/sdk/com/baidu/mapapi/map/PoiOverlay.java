// Stand-in for the Baidu map SDK's PoiOverlay (the SDK is not served): the places of a search, as markers.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {

    public PoiOverlay(Activity activity, MapView mapView) {
        super(activity.getResources().getDrawable(android.R.drawable.star_on), mapView);
    }

    public void setData(ArrayList<MKPoiInfo> pois) {
        removeAll();
        for (MKPoiInfo poi : pois) {
            addItem(new OverlayItem(poi.pt, poi.name, null));
        }
    }
}
