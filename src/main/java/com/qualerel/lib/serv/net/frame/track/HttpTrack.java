/*
 * Measures request round trips. start stores a record under the Requester's key. end removes that
 * record and, for an error or a success, posts a CLIENT_RTT TrendPoint with the elapsed time,
 * service name, result and sizes.
 */
package com.qualerel.lib.serv.net.frame.track;

import com.qualerel.lib.serv.trend.TrendClient;
import com.qualerel.lib.serv.trend.entity.Trend;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;
import com.qualerel.netframe.Requester;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录指定请求
 *
 */
public class HttpTrack {

	public static final int END_ERROR = 0;

	public static final int END_SUCCESS = 1;

	public static final int END_CANCEL = 2;

	/**
	 * Both methods are also synchronized, so every access to the map is serialised by the class
	 * lock as well.
	 */
	private static Map<String, HttpTrackObj> map = Collections.synchronizedMap(new HashMap<String, HttpTrackObj>());

	public synchronized static void start(Requester requester) {
		HttpTrackObj obj = new HttpTrackObj();
		obj.serviceName = requester.serviceName();
		obj.reqTime = System.currentTimeMillis();
		// The request size is the byte length of the serialised request body.
		obj.reqSize = requester.request().body().buffer().length;
		// A second start with the same key replaces the earlier record.
		map.put(requester.key(), obj);
	}

	public synchronized static void end(Requester requester, int ret, int size) {
		HttpTrackObj req;
		// Any other ret value does nothing and leaves the record in the map.
		switch (ret) {
		case END_CANCEL:
			map.remove(requester.key());
			break;
		case END_ERROR:
		case END_SUCCESS:
			req = map.remove(requester.key());
			// A missing record means start never ran for this key or end already removed it, so
			// nothing is posted. For example, a start at 1000 ms and an end at 1250 ms post time
			// 250.
			if (req != null) {
				req.rspTime = System.currentTimeMillis();
				req.result = ret;
				req.rspSize = size;

				TrendPoint point = TrendPoint.build(Trend.CLIENT_RTT);
				point.put("time", String.valueOf(req.rspTime - req.reqTime));
				point.put("service_name", req.serviceName);
				point.put("result", String.valueOf(req.result));
				point.put("req_size", String.valueOf(req.reqSize));
				point.put("rsp_size", String.valueOf(req.rspSize));
				TrendClient.getInstance().post(point);
			}
			break;
		}
	}
}
