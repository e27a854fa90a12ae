/*
 * Holds the enum that numbers each script interface group, from 1000 for project up to 1008 for
 * sale.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

/**
 * H5 调用的 js 接口分类
 */
public class WebappCallHandler {

    /**
     * 每个 js 接口对象的 id，WebappCallbackDispatcher 按 id 选择处理类
     */
    public enum EJsInterfaceApi {
        _js_project(1000),
        _js_user(1001),
        _js_util(1002),
        _js_bar(1003),
        _js_pay(1004),
        _js_datetime(1005),
        _js_map(1006),
        _js_web(1007),
        _js_sale(1008);

        /**
         * Private and final, read through getJsInterfaceId.
         */
        private final int jsInterfaceId;

        EJsInterfaceApi(int jsInterfaceId) {
            this.jsInterfaceId = jsInterfaceId;
        }

        public int getJsInterfaceId() {
            return jsInterfaceId;
        }
    }
}
