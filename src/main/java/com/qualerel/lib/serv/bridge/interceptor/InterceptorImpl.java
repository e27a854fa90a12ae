/*
 * Factory that builds an Interceptor from a parsed BridgeInterceptor entry.
 */
package com.qualerel.lib.serv.bridge.interceptor;

import com.qualerel.lib.serv.bridge.core.entity.BridgeInterceptor;

/**
 * 拦截器实现类创建
 */
public abstract class InterceptorImpl {

    public abstract Interceptor create(BridgeInterceptor info);

}
