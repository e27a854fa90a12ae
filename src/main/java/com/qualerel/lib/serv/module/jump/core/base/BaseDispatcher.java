/*
 * Base for dispatchers that also act as parsers. It keeps the URL a subclass records, and its
 * IParser methods do nothing, with parse reporting false.
 */
package com.qualerel.lib.serv.module.jump.core.base;

import android.app.Activity;

/**
 * 转发器基类
 * 
 */
public abstract class BaseDispatcher implements IDispatcher, IParser {

	private String mUrl;

	@Override
	public String getDispatcherUrl() {
		return mUrl;
	}

	protected void setDispatcherUrl(final String url) {
		mUrl = url;
	}

	@Override
	public boolean parse() {
		return false;
	}

	@Override
	public void action(final Activity activity, final Object msg) {
		// EMPTY
	}

	@Override
	public void setData(final String[] patterns) {
		// EMPTY
	}
}
