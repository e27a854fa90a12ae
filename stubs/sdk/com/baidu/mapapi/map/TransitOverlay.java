// Stand-in for the Baidu map SDK's TransitOverlay (the SDK is not served): the lines of a transit plan.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {

    private MKTransitRoutePlan plan;

    public TransitOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKTransitRoutePlan plan) {
        this.plan = plan;
    }
}
