/*
 * Describes the two performance upload calls through IParameter. Each constant carries a service
 * name, an action path and a cache option value, which the three getters return unchanged. Both
 * constants share the same action path and cache value and differ only in service name.
 */
package com.qualerel.lib.serv.apm.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 性能埋点接口
 */
public enum PerformanceParameter implements IParameter {
    /** 性能记录批量上传 */
    TRACE_LOG("tracelog", "clienttracelog/Client/TraceLogHandler.ashx", 16),
    /** APMS错误记录上传 */
    APMS_LOG_SERVICE("apmslog", "clienttracelog/Client/TraceLogHandler.ashx", 16);

    final String serviceName;
    final String action;
    final int cache;

    PerformanceParameter(String serviceName, String action, int cache) {
        this.serviceName = serviceName;
        this.action = action;
        this.cache = cache;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public int cacheOptions() {
        return cache;
    }
}
