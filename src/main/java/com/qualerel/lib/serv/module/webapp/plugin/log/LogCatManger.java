/*
 * Log dispatcher. It holds a shared list of IWebappLogCat sinks, and log passes each entry to
 * every sink in registration order. logHandler does not log directly: it posts the entry to the
 * webapp's message handler as message 65. The handler is then expected to pass that message to
 * switchLog, which unwraps it and calls log. ELogType names the kinds of entries, each with a
 * description.
 */
package com.qualerel.lib.serv.module.webapp.plugin.log;

import android.os.Message;

import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

import java.util.ArrayList;

/**
 * Log管理类
 */

public class LogCatManger {
    public static final String TAG = "webapp";
    private static LogCatManger logCatManger;
    private ArrayList<IWebappLogCat> iWebappLogCats = new ArrayList<>();

    public static synchronized LogCatManger getInstance() {
        if (logCatManger == null) {
            logCatManger = new LogCatManger();
        }
        return logCatManger;
    }

    /**
     * Null and already-registered sinks (by equals) are ignored, so a sink never receives an entry
     * twice.
     */
    public void registerLogCatImpl(IWebappLogCat iWebappLogCat) {
        if (iWebappLogCat != null) {
            if (!iWebappLogCats.contains(iWebappLogCat)) {
                iWebappLogCats.add(iWebappLogCat);
            }
        }
    }

    public void unRegisterLogCatImpl(IWebappLogCat iWebappLogCat) {
        if (iWebappLogCat != null) {
            iWebappLogCats.remove(iWebappLogCat);
        }
    }

    public void logHandler(IWebapp iWebapp, WebappLog webappLog) {
        // Nothing is posted when no sink is registered.
        if (iWebappLogCats.size() > 0) {
            try {
                Message msg = Message.obtain();
                msg.what = 65;
                msg.obj = webappLog;
                iWebapp.getWebappMsgHandler().sendMessage(msg);
            } catch (Exception e) {

            }
        }
    }

    public void switchLog(IWebapp iWebapp, Message msg) {
        // Messages not carrying a WebappLog are ignored.
        if (msg != null && msg.obj != null && msg.obj instanceof WebappLog) {
            log(iWebapp, (WebappLog) msg.obj);
        }
    }

    public void log(IWebapp iWebapp, WebappLog webappLog) {
        for (IWebappLogCat iLogCat : iWebappLogCats) {
            iLogCat.log(iWebapp, webappLog);
        }
    }

    public enum ELogType {
        _h5_call("bridge请求"),
        _h5_callback("bridge回调"),
        _h5_trace("跟踪请求"),
        _h5_err_trace("异常跟踪请求"),
        _h5_get_data("接口请求"),
        _show_url("链接打印");

        private String desc;

        ELogType(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
