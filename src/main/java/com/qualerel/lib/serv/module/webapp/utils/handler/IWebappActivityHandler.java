/*
 * A single lookup by string mark; what an unknown mark returns is up to implementers.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

/**
 * 持有一个或多个网页（IWebapp）的页面：按标记取出对应的网页
 */
public interface IWebappActivityHandler {
    IWebapp getIWebapp(String mark);
}
