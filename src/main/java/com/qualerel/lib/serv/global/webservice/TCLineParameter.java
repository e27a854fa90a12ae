/*
 * Holds a single constant, GET_PINZHI_LIST, which pairs an operation name with a handler path and
 * cache value 32 and exposes them through the IParameter accessors.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 *  同程专车 接口
 */
public enum TCLineParameter implements IParameter {
	/** 同程专车 获取品质列表 */
	GET_PINZHI_LIST("getpinzhilist", "zhuanxian/indexhandler.ashx", 32);
	
	final String mServiceName;
	final String mAction;
	final int mCache;
	TCLineParameter(final String sname, final String action, final int cacheOption) {
		mServiceName = sname;
		mAction = action;
		mCache = cacheOption;
	}

	@Override
	public String action() {
		return mAction;
	}
	
	@Override
	public String serviceName(){
		return mServiceName;
	}
	
	@Override
	public int cacheOptions() {
		return mCache;
	}
}
