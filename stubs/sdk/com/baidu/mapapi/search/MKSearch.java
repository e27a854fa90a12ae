// Stand-in for the Baidu map SDK's MKSearch (the SDK and its route servers are not served): route searches answer
// on the main thread as a search that found no route (error 4, "no result"), as the SDK does offline.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

public class MKSearch {

    private static final int ERROR_RESULT_NOT_FOUND = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int setDrivingPolicy(int policy) {
        return 0;
    }

    public int setTransitPolicy(int policy) {
        return 0;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
            }
        });
        return 0;
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND);
            }
        });
        return 0;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(null, ERROR_RESULT_NOT_FOUND);
            }
        });
        return 0;
    }
}
