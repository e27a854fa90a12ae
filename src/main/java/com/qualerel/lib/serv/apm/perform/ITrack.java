/*
 * Base for buffered trackers: create stores the application context, subclasses implement post,
 * clear, commit and destroy, and request sends a body for a PerformanceParameter through the HTTP
 * task wrapper.
 */
package com.qualerel.lib.serv.apm.perform;

import android.content.Context;

import com.qualerel.lib.serv.apm.entity.webservice.PerformanceParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.net.impl.Type;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.impl.HttpTaskWrapper;

public abstract class ITrack<T> {

	private Context mContext;

	public void create(Context context) {
		// The application context is kept instead of the one passed in; create must run before
		// request, which needs mContext.
		this.mContext = context.getApplicationContext();
	}

	public abstract void post(T log);

	public abstract void clear();

	public abstract void commit();

	public abstract void destroy();

	protected void request(final PerformanceParameter WebServiceEnum,
			Object object, IRequestListener listener) {
		// Builds the requester from the service enum and body, then hands it to the URL_HTTP task
		// wrapper with the given listener, which may be null.
		Requester httpRequester = RequesterFactory.create(mContext,
				new WebService(WebServiceEnum), object);
		HttpTaskWrapper httpTaskHelper = new HttpTaskWrapper(mContext,
				Type.URL_HTTP);
		httpTaskHelper.sendRequest(httpRequester, listener);
	}
}
