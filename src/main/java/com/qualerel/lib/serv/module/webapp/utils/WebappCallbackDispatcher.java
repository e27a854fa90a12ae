/*
 * Routes H5 calls from the web container to the callback handler for their JS interface group.
 * switchHandlerV2 takes an H5CallContent from a Message, formats it, and logs it through
 * LogCatManger with the shared IWebapp. It then switches on the interface id and calls subHandler
 * on one of nine handlers. Each handler is created on first use by a synchronized getter and
 * reused afterwards, and all of them receive the IWebapp given to the constructor. Any exception
 * from the cast, formatting, logging or a handler is caught and logged with the API name, so it
 * does not propagate out of the dispatcher.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.os.Message;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCatManger;
import com.qualerel.lib.serv.module.webapp.plugin.log.WebappLog;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.DateTimeCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.MapCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.NavBarCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.PayCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.ProjectCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.SaleCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.UserCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.UtilsCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.WebCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * 容器H5CallContent回调 分发类，用于调用各JsApiName对应的CbHandler
 *
 */
public class WebappCallbackDispatcher {


    private NavBarCallBackHandler navBarCbHandler;
    private UtilsCallBackHandler utilsCbHandler;
    private MapCallBackHandler mapCbHandler;
    private DateTimeCallBackHandler dateTimeCbHandler;
    private UserCallBackHandler userCbHandler;
    private PayCallBackHandler payCbHandler;
    private WebCallBackHandler webCbHandler;
    private SaleCallBackHandler saleCbHandler;
    private ProjectCallBackHandler projectCallBackHandler;

    /**
     * This instance is passed to every handler and to the logger, and it is only assigned in the
     * constructor.
     */
    private IWebapp iWebapp;

    public WebappCallbackDispatcher(IWebapp argIWebapp) {
        iWebapp = argIWebapp;
    }

    /**
     * Expects msg.obj to be an H5CallContent. Another type or null throws inside the try, so the
     * call is logged instead of dispatched.
     */
    public void switchHandlerV2(Message msg) {

        String jsApiName = null;
        try {
            H5CallContent h5CallContent = (H5CallContent) msg.obj;
            // stringFormat is called before the log entry below reads formatString.
            h5CallContent.stringFormat();
            //写 H5 print code log 针对这个h5 content的顶层日志
            LogCatManger.getInstance().log(iWebapp,
                    new WebappLog(LogCatManger.ELogType._h5_call,
                            h5CallContent.jsApiName,
                            h5CallContent.formatString,
                            null));
            // Captured before the switch so the catch block can name the API if a handler throws.
            // It stays null if the cast, formatting or logging fails first.
            jsApiName = h5CallContent.jsApiName;
            // Ids 1000 through 1008 each select one handler. Any other id matches no case, so
            // nothing runs beyond the log entry above.
            switch (h5CallContent.jsInterfaceApi.getJsInterfaceId()) {
                case 1000:
                    getProjectCallBackHandler().subHandler(h5CallContent);
                    break;
                case 1001:
                    getUserCallBackHandler().subHandler(h5CallContent);
                    break;
                case 1002:
                    getUtilsCallBackHandler().subHandler(h5CallContent);
                    break;
                case 1003:
                    getNavBarCallBackHandler().subHandler(h5CallContent);
                    break;
                case 1004:
                    getPayCallBackHandler().subHandler(h5CallContent);
                    break;
                case 1005:
                    getDateTimeCallBackHandler().subHandler(h5CallContent);
                    break;
                case 1006:
                    getMapCallBackHandler().subHandler(h5CallContent);
                    break;
                case 1007:
                    getWebCallBackHandler().subHandler(h5CallContent);
                    break;
                case 1008:
                    getSaleCallBackHandler().subHandler(h5CallContent);
                    break;
            }
        } catch (Exception e) {
            // Falls back to "empty e" when the exception has no message text.
            LogCat.e("wrn error h5 call content", "jsApiName=" + jsApiName + " " + ((e != null && !TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : "empty e"));
        }
    }

    /**
     * Lazy creation inside a synchronized method, so concurrent callers get the same instance.
     * Every getter below follows this pattern.
     */
    public synchronized SaleCallBackHandler getSaleCallBackHandler() {
        if (saleCbHandler == null) {
            saleCbHandler = new SaleCallBackHandler(iWebapp);
        }
        return saleCbHandler;
    }

    public synchronized UserCallBackHandler getUserCallBackHandler() {
        if (userCbHandler == null) {
            userCbHandler = new UserCallBackHandler(iWebapp);
        }
        return userCbHandler;
    }

    public synchronized PayCallBackHandler getPayCallBackHandler() {
        if (payCbHandler == null) {
            payCbHandler = new PayCallBackHandler(iWebapp);
        }
        return payCbHandler;
    }

    public synchronized MapCallBackHandler getMapCallBackHandler() {
        if (mapCbHandler == null) {
            mapCbHandler = new MapCallBackHandler(iWebapp);
        }
        return mapCbHandler;
    }

    public synchronized DateTimeCallBackHandler getDateTimeCallBackHandler() {
        if (dateTimeCbHandler == null) {
            dateTimeCbHandler = new DateTimeCallBackHandler(iWebapp);
        }
        return dateTimeCbHandler;
    }

    public synchronized UtilsCallBackHandler getUtilsCallBackHandler() {
        if (utilsCbHandler == null) {
            utilsCbHandler = new UtilsCallBackHandler(iWebapp);
        }
        return utilsCbHandler;
    }

    public synchronized WebCallBackHandler getWebCallBackHandler() {
        if (webCbHandler == null) {
            webCbHandler = new WebCallBackHandler(iWebapp);
        }
        return webCbHandler;
    }

    public synchronized NavBarCallBackHandler getNavBarCallBackHandler() {
        if (navBarCbHandler == null) {
            navBarCbHandler = new NavBarCallBackHandler(iWebapp);
        }
        return navBarCbHandler;
    }

    /**
     * Private, unlike the other getters, so the project handler is reached only through the switch
     * above.
     */
    private synchronized ProjectCallBackHandler getProjectCallBackHandler() {
        if (projectCallBackHandler == null) {
            projectCallBackHandler = new ProjectCallBackHandler(iWebapp);
        }
        return projectCallBackHandler;
    }

}
