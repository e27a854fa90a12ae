package com.qualerel.lib.serv.net.frame;

/**
 * A backend service: its name (sent in the request header), its action (path under
 * Config.hostName, or an absolute http:// URL) and its cache flags (see CacheOptions).
 */
public interface IParameter {
    String serviceName();

    String action();

    int cacheOptions();
}
