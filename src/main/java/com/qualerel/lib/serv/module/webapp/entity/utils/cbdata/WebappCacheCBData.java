package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

import java.util.HashMap;

/**
 * getCache后的返回对象
 *
 */
public class WebappCacheCBData {
    /**
     * 缓存对象，key，value
     */
    public HashMap<String, String> caches;
}
