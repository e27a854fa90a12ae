/*
 * Measures client round-trip times per request. start stores an HttpTrackObj under the requester's
 * key; end removes it, and for success or error posts a CLIENT_RTT trend point with elapsed
 * milliseconds, service name, result and request and response sizes. Cancelled requests are
 * dropped without a point, and an end with no matching start posts nothing.
 */
package com.qualerel.diary.net.frame;

import com.qualerel.diary.net.trend.DiaryTrendClient;
import com.qualerel.lib.serv.net.frame.track.HttpTrackObj;
import com.qualerel.lib.serv.trend.entity.Trend;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;
import com.qualerel.netframe.Requester;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DiaryHttpTrack {

    public static final int END_ERROR = 0;
    public static final int END_SUCCESS = 1;
    public static final int END_CANCEL = 2;
    private static Map<String, HttpTrackObj> map = Collections.synchronizedMap(
            new HashMap<String, HttpTrackObj>());

    public synchronized static void start(Requester requester) {
        HttpTrackObj obj = new HttpTrackObj();
        obj.serviceName = requester.serviceName();
        obj.reqTime = System.currentTimeMillis();
        // This dereferences request(), body() and buffer(), so start needs a requester whose body
        // is already built.
        obj.reqSize = requester.request().body().buffer().length;
        // A second start with the same key replaces the earlier record.
        map.put(requester.key(), obj);
    }

    public synchronized static void end(Requester requester, int result, int size) {
        switch (result) {
            case END_ERROR:
            case END_SUCCESS:
                HttpTrackObj obj = map.remove(requester.key());
                if (obj != null) {
                    obj.rspTime = System.currentTimeMillis();
                    obj.result = result;
                    obj.rspSize = size;

                    TrendPoint p = TrendPoint.build(Trend.CLIENT_RTT);
                    // Example: reqTime 1000 and rspTime 1250 give time "250".
                    p.put("time", String.valueOf(obj.rspTime - obj.reqTime));
                    p.put("service_name", obj.serviceName);
                    p.put("result", String.valueOf(obj.result));
                    p.put("req_size", String.valueOf(obj.reqSize));
                    p.put("rsp_size", String.valueOf(obj.rspSize));
                    DiaryTrendClient.getInstance().post(p);
                }
                break;
            case END_CANCEL:
                map.remove(requester.key());
                break;
        }
    }
}
