/*
 * Hands a page's result back, tagged with the requesting tagname.
 */
package com.qualerel.lib.serv.module.webapp.entity.web.cbdata;

/**
 * 新页面返回的数据，回调给打开它的页面
 */
public class DataCallbackCBData {

    public String reqTagname;

    public String result;
}
