/*
 * Takes webapp log output for one IWebapp, either as separate type, summary, details and key, or
 * as one ready WebappLog.
 */
package com.qualerel.lib.serv.module.webapp.plugin.log;

import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * webapp日志输出的实现
 */
public interface IWebappLogCat {

    public void log(IWebapp iWebapp, LogCatManger.ELogType eLogType, String summary, String details, String key);

    public void log(IWebapp iWebapp, WebappLog webappLog);
}
