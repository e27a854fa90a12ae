/*
 * Log sink that prints each entry to the JavaScript console of the webapp's WebView. It joins
 * type, summary and details with commas, URL-encodes the result and has the page decode it. This
 * keeps quotes and line breaks from breaking the injected script.
 */
package com.qualerel.lib.serv.module.webapp.plugin.log;

import android.os.Build;

import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

import java.net.URLEncoder;

/**
 * 打印log到webapp的控制台
 */

public class LogCat4Webapp implements IWebappLogCat {
    public static final String TAG = "webapp";
    private static LogCat4Webapp logCat4Webapp;
    public static synchronized LogCat4Webapp getInstance(){
        if(logCat4Webapp == null){
            logCat4Webapp = new LogCat4Webapp();
        }
        return logCat4Webapp;
    }

    @Override
    public void log(IWebapp iWebapp, LogCatManger.ELogType eLogType, String summary, String details,String key) {
        WebappLog webappLog = new WebappLog(eLogType,summary,details,key);
        log(iWebapp,webappLog);
    }

    @Override
    public void log(IWebapp iWebapp, WebappLog webappLog) {
        try{
            if(iWebapp != null && webappLog != null){
                if(Build.VERSION.SDK_INT >= 19){
                    // URLEncoder turns spaces into '+', which decodeURIComponent leaves as '+'.
                    // Rewriting them as %20 makes "a b" print as "a b" rather than "a+b".
                    String javaCode = "javascript:window.console.log(decodeURIComponent(\"" + URLEncoder.encode(webappLog.type.toString() + "," + webappLog.summary + "," + webappLog.details, "UTF-8").replaceAll("\\+", "%20") + "\"))";
                    // API 19 and above run the script with evaluateJavascript. Older versions load
                    // it as a javascript: URL.
                    iWebapp.getWebView().evaluateJavascript(javaCode,null);
                }else{
                    String javaCode = "javascript:window.console.log(decodeURIComponent(\"" + URLEncoder.encode(webappLog.type.toString() + "," + webappLog.summary + "," + webappLog.details, "UTF-8").replaceAll("\\+", "%20") + "\"))";
                    iWebapp.getWebView().loadUrl(javaCode);
                }
            }
        }catch (Exception e){

        }
    }
}
