/*
 * Buffers performance records as Tracker objects and sends them together in one trace-log request.
 * post stamps each APMLog with city, city id, current time, network type and SIM operator type.
 * commit copies the whole buffer into a request body, and clear empties the buffer.
 * PerformanceTrack calls commit and then clear, so each record goes out in one request before it
 * is dropped.
 */
package com.qualerel.lib.serv.apm.perform;

import android.content.Context;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.apm.entity.obj.APMLog;
import com.qualerel.lib.serv.apm.entity.obj.Tracker;
import com.qualerel.lib.serv.apm.entity.reqbody.PerformanceTrackReqBody;
import com.qualerel.lib.serv.apm.entity.webservice.PerformanceParameter;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;

import java.util.ArrayList;
import java.util.List;

public class ApmTrack extends ITrack<APMLog> {

	private List<Tracker> trackList;

	@Override
	public void create(Context context) {
		super.create(context);
		trackList = new ArrayList<Tracker>();
	}

	@Override
	public void post(APMLog log) {
		Tracker tracker = new Tracker();
		tracker.cg = String.valueOf(log.type);
		tracker.vl = log.params;
		// Location is read from MemoryCache at post time, so the record carries the city current
		// when it was taken, not when it is sent.
		tracker.cty = MemoryCache.Instance.getLocationPlace().getLocationInfo().getCity();
		tracker.cId = MemoryCache.Instance.getLocationPlace().getCityId();
		tracker.rt = String.valueOf(System.currentTimeMillis());
		tracker.nt = String.valueOf(Network.getNetworkType(TongChengDiaryApplication.getInstance()
				.getApplicationContext()));
		tracker.np = String.valueOf(Network.getSimOperatorType(TongChengDiaryApplication.getInstance()
				.getApplicationContext()));
		LogCat.e("--- perform track ----", String.format("Got record %s", tracker));
		// Covers post being called before create, which is where the list is normally made.
		if (trackList == null) {
			trackList = new ArrayList<Tracker>();
		}
		trackList.add(tracker);
	}

	@Override
	public void clear() {
		if (trackList != null)
			trackList.clear();
	}

	@Override
	public void commit() {
		// An empty buffer sends nothing, so no request is made on quiet intervals.
		if (trackList == null || trackList.isEmpty()) {
			return;
		}
		PerformanceTrackReqBody reqBody = new PerformanceTrackReqBody();
		// The records are copied into the new body's list, so clearing trackList after commit
		// leaves the request content intact.
		reqBody.tracelog.addAll(trackList);
		// No listener is passed, so the outcome of the send is not observed here.
		request(PerformanceParameter.TRACE_LOG, reqBody, null);
	}

	@Override
	public void destroy() {

	}
}
