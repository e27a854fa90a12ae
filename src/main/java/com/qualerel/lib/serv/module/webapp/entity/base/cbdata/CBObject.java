/*
 * Reply to the web page: who gets it, its params and a cache key.
 */
package com.qualerel.lib.serv.module.webapp.entity.base.cbdata;

/**
 * 回调给 H5 的内容
 */
public class CBObject {

    public String pluginname;

    public String tagname;

    public CBParamsObject param;

    public String cacheKey;
}
