/*
 * Builds a ready-to-send JSON POST request for a service. The constructor checks the service and
 * derives a body key from the caller's JSON. It then lets the service's security strategy rewrite
 * the JSON and supply headers, and builds the IRequest from the result. Accessors expose these
 * derived values for caching and response handling.
 */
package com.qualerel.netframe;

import android.content.Context;

import com.qualerel.lib.core.encode.json.entity.JSONException;
import com.qualerel.lib.core.encode.json.entity.JSONObject;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.IHeaders;
import com.qualerel.net.IRequest;
import com.qualerel.net.IRequestBody;
import com.qualerel.net.IVerification;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.exception.ParseException;
import com.qualerel.netframe.strategy.ISecureStrategy;

/**
 * 请求实体类，是对Http请求的包装
 */
public class Requester implements IVerification {
	
	private Context mContext;
	private IService mService;
	private String mBodyKey;
	private String mJson;
	private IRequest mRequest;
	private ISecureStrategy mStrategy;
	
	public static final String TYPE_APPLICATION_JSON = "application/json";
	
	public Requester(Context context, IService service, String requestJson) throws HttpException {
		// context must be non-null, since it is dereferenced before the validity check; only the
		// application context is kept.
		this.mContext = context.getApplicationContext();
		this.mService = service;
		this.mJson = requestJson;
		
		if (!isValid()) {
			throw new HttpException(-1, "Create requester error , the parameters is invalid!");
		}
		
		// bKey reads mJson before the strategy rewrites it, so the key depends on the caller's
		// JSON. Requests that differ only in session or client fields get the same key.
		mBodyKey = mService.serviceName() + bKey();
		mStrategy = mService.certification().strategy();
		mStrategy.attachBaseContext(mContext);

		mJson = mStrategy.requestJsonStrategy(mJson);
		// Headers are requested only after mJson holds the rewritten JSON, so a strategy reading
		// json() from this object sees the final body.
		IHeaders headers = mStrategy.requestHeaderStrategy(this);
		mRequest = new IRequest.Builder()
							.url(mService.url())
							.headers(headers)
							.post(IRequestBody.create(Requester.TYPE_APPLICATION_JSON, mJson))
							.build();
	}
	
	// MD5 of the request body without the session/client fields
	private String bKey() throws ParseException {
		JSONObject request;
		try {
			request = new JSONObject(mJson);
			JSONObject body = request.optJSONObject("request").optJSONObject("body");
			// These removals change only a fresh parse of mJson, so mJson itself is unchanged.
			body.remove("clientInfo");
			body.remove("sessionCount");
			body.remove("sessionID");
			body.remove("sessionId");
			return MD5.getMD5(body.toString());
		} catch (JSONException e) {
			throw new ParseException(-30, "Got the body key err!");
		}
	}
	
	/**
	 * 获取Requester的上下文环境
	 * @return
	 */
	public Context getContext() {
		return mContext;
	}
	
	/**
	 * 获取请求服务的服务名
	 * @return
	 */
	public String serviceName() {
		return mService.serviceName();
	}
	
	/**
	 * 获取服务请求体中的json数据
	 * @return
	 */
	public String json() {
		return mJson;
	}
	
	public String bodyKey() {
		return mBodyKey;
	}
	
	/**
	 * 获取网络请求
	 * @return
	 */
	public IRequest request() {
		return mRequest;
	}
	
	/**
	 * 获取当前请求的唯一标识
	 * @return
	 */
	public String key() {
		return mRequest.key();
	}
	
	/**
	 * 获取服务的缓存策略
	 * @return
	 */
	public CacheOptions cacheOptions() {
		return mService.cacheOptions();
	}
	
	/**
	 * 获取数据加密/解密策略
	 * @return
	 */
	public ISecureStrategy strategy() {
		return mStrategy;
	}
	
	@Override
	public boolean isValid() {
		return mService != null && mService.isValid();
	}

}
