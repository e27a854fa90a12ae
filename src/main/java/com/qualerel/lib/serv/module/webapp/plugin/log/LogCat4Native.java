/*
 * In-app log sink that keeps the 100 most recent WebappLog entries in memory through a shared
 * instance, evicting the oldest when full. getWebappLogs returns them oldest first.
 */
package com.qualerel.lib.serv.module.webapp.plugin.log;

import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * 应用内log打印
 */

public class LogCat4Native implements IWebappLogCat {
    public static final String TAG = "webapp";
    private static LogCat4Native logCat4Native;
    private CirArrQueue arrQueue = new CirArrQueue(100);
    public static LogCat4Native getInstance(){
        if(logCat4Native == null){
            logCat4Native = new LogCat4Native();
        }
        return logCat4Native;
    }

    @Override
    public void log(IWebapp iWebapp, LogCatManger.ELogType eLogType, String summary, String details, String key) {
        WebappLog webappLog = new WebappLog(eLogType,summary,details,key);
        addLog(webappLog);
    }

    @Override
    public void log(IWebapp iWebapp, WebappLog webappLog) {
        addLog(webappLog);
    }

    public void clearAll(){
        arrQueue = null;
        // The old entries are dropped and an empty queue of the same capacity is used from then
        // on.
        arrQueue = new CirArrQueue(100);
    }

    /**
     * Making room before enqueuing means enqueue never rejects. The 101st entry pushes out the
     * first.
     */
    private synchronized void addLog(WebappLog webappLog){
        if(arrQueue.isFull()) arrQueue.dequeue();
        arrQueue.enqueue(webappLog);
    }

    public WebappLog[] getWebappLogs() {
        return arrQueue.getAll();
    }
}
