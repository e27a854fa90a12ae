/*
 * Single-constant enum that describes the consultant lookup request, exposing its service name,
 * handler path and cache option through IParameter.
 */
package com.qualerel.lib.serv.module.onlinecustom.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 *
 * 获取在线顾问信息参数信息枚举
 *
 */
public enum ConsultantInfoParameter implements IParameter {
	/**
	 * 32 is returned as-is by cacheOptions; how it is read is up to the request framework.
	 */
	GET_CONSULTANT_BY_JOBNUM("getconsultantbyjobnum", "gwpt/TravelConsultantHandler.ashx",
			32);

	final String mServiceName;
	final String mAction;
	final int mCache;


	ConsultantInfoParameter(String serviceName, String action, int cache) {
		mServiceName = serviceName;
		mAction = action;
		mCache = cache;
	}

	@Override
	public String action() {
		return mAction;
	}

	@Override
	public String serviceName() {
		return mServiceName;
	}

	@Override
	public int cacheOptions() {
		return mCache;
	}
}
