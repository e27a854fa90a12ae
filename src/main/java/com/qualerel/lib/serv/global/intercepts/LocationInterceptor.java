/*
 * Holds a bridge jump until a location fix arrives. intercept shows a toast, schedules a location
 * request one second later on the main thread, and returns 1. When the request succeeds, the
 * resulting PlaceInfo is handed to exec inside a Bundle.
 */
package com.qualerel.lib.serv.global.intercepts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.qualerel.lib.location.FailInfo;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;
import com.qualerel.lib.serv.lbs.location.LocationCallback;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.lbs.location.PlaceInfo;

/**
 * 定位拦截器
 */
public class LocationInterceptor extends Interceptor implements LocationCallback {

    @Override
    public int intercept(Context context, BridgeData data) {
        Toast.makeText(context, "hello", Toast.LENGTH_SHORT).show();
        // A Handler on the context's main looper runs the request 1000 ms later, so startLocation
        // is called on the main thread whatever thread intercept runs on.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // This interceptor is itself the callback, so the result arrives in onSuccess,
                // onFail or onTimeOut.
                LocationClient.getDefault().startLocation(LocationInterceptor.this);
            }
        }, 1000);
        return 1;
    }

    @Override
    public void onSuccess(PlaceInfo placeInfo) {
        Bundle bundle = new Bundle();
        // The fix is stored under the key "placeInfo"; putSerializable requires PlaceInfo to be
        // Serializable.
        bundle.putSerializable("placeInfo", placeInfo);
        exec(bundle);
    }

    @Override
    public void onFail(FailInfo failInfo) {

    }

    @Override
    public void onTimeOut() {

    }
}
