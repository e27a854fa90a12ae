/*
 * Holds one processor that is fixed at creation; createEngine always picks AMapProcessor, and the
 * other methods only forward to it.
 */
package com.qualerel.lib.location;

import android.content.Context;

import com.qualerel.lib.location.amap.AMapProcessor;

/**
 * 定位引擎：由定位SDK适配（AMapProcessor）完成一次定位，结果交给注册的 LocationListener
 */
public class LocationEngine {

    public interface LocationListener {
        void onReceiveLocation(LocationInfo location);

        void onLocationFail(FailInfo failInfo);
    }

    private final ILocationProcessor mProcessor;

    /**
     * Private, so engines come only from createEngine.
     */
    private LocationEngine(ILocationProcessor processor) {
        mProcessor = processor;
    }

    /**
     * The option goes to the AMapProcessor constructor, not through setLocationOption.
     */
    public static LocationEngine createEngine(Context context, LocationOption option) {
        return new LocationEngine(new AMapProcessor(context, option));
    }

    public void registerListener(LocationListener listener) {
        mProcessor.setListener(listener);
    }

    public void startLocation() {
        mProcessor.startLocation();
    }
}
