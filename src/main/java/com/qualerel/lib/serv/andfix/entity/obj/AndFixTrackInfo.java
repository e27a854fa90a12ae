/*
 * Collects the app and VM versions given by the caller, the OS release and API level, and a tag,
 * then renders them three ways: a caret-joined string, a TrendPoint for the hotfix trend, and a
 * pipe-joined APM string. The ref id is read from MemoryCache each time one of these is built, so
 * every output reflects the cache at that moment rather than at construction.
 */
package com.qualerel.lib.serv.andfix.entity.obj;

import android.os.Build;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.trend.entity.Trend;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;

/**
 * 埋点请求数据
 */
public class AndFixTrackInfo {

	private String appVersion;

	private String osVersion;

	private String vmVersion;

	private int apiVersion;

	private static final String deviceType = "1";

	private String tag;

	public AndFixTrackInfo(String appVersion, String vmVersion) {
		this.appVersion = appVersion;
		// OS release and API level are captured once here from Build, unlike the ref id, which is
		// read again for each output.
		this.osVersion = Build.VERSION.RELEASE;
		this.vmVersion = vmVersion;
		this.apiVersion = Build.VERSION.SDK_INT;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	private String getRefId() {
		return MemoryCache.Instance.getRefId();
	}

	@Override
	public String toString() {
		String refId = getRefId();
		// Field order is refId, device type, app, OS, API, VM, tag; a tag that was never set
		// prints as "null".
		return refId + "^" + deviceType + "^" + appVersion + "^" + osVersion
				+ "^" + apiVersion + "^" + vmVersion + "^" + tag;
	}

	/**
	 * 设置统一指标埋点属性值
	 */
	public TrendPoint toTrendPoint() {
		TrendPoint trendPoint = TrendPoint.build(Trend.CLIENT_ANDROID_HOTFIX);
		trendPoint.put("channel_code", getRefId());
		trendPoint.put("device_type", deviceType);
		trendPoint.put("client_version_num", appVersion);
		trendPoint.put("device_version_num", osVersion);
		trendPoint.put("android_api_version", String.valueOf(apiVersion));
		trendPoint.put("virtual_machine_version", vmVersion);
		trendPoint.put("remark", tag);
		return trendPoint;
	}

	public String toAPMSLog() {
		String refId = getRefId();
		// Same order as toString, but pipe-separated and without the tag.
		return refId + "|" + deviceType + "|" + appVersion + "|" + osVersion
				+ "|" + apiVersion + "|" + vmVersion;
	}

}
