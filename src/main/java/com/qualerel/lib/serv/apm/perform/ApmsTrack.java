/*
 * Buffers APMSLog errors, keeping at most one entry per errorCode, and sends them all to the APMS
 * log service on commit; the buffer is emptied only by clear.
 */
package com.qualerel.lib.serv.apm.perform;

import android.content.Context;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.apm.entity.obj.APMSLog;
import com.qualerel.lib.serv.apm.entity.reqbody.APMSLogReqBody;
import com.qualerel.lib.serv.apm.entity.webservice.PerformanceParameter;

import java.util.ArrayList;

public class ApmsTrack extends ITrack<APMSLog> {

	private ArrayList<APMSLog> apmsList;

	@Override
	public void create(Context context) {
		super.create(context);
		apmsList = new ArrayList<APMSLog>();
	}

	@Override
	public void post(APMSLog log) {
		if (apmsList == null) {
			apmsList = new ArrayList<APMSLog>();
		}
		// Because APMSLog equality compares only errorCode, a new log replaces the earlier one
		// with the same code and moves to the end; posting code "3" twice leaves a single code-"3"
		// entry, the latest.
		if (apmsList.contains(log)) {
			apmsList.remove(log);
		}
		LogCat.e("--- perform track ----", String.format("Got record %s", log));
		apmsList.add(log);
	}

	@Override
	public void clear() {
		if (apmsList != null)
			apmsList.clear();
	}

	@Override
	public void commit() {
		if (apmsList == null || apmsList.isEmpty()) {
			return;
		}
		APMSLogReqBody reqBody = new APMSLogReqBody();
		// Copied into the body's own list, so the clear that PerformanceTrack runs next does not
		// empty the request.
		reqBody.apmsLogs.addAll(apmsList);
		request(PerformanceParameter.APMS_LOG_SERVICE, reqBody, null);
	}

	@Override
	public void destroy() {

	}

}
