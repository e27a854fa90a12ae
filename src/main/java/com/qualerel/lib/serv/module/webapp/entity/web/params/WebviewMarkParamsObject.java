/*
 * Two strings: the mark to look for and the URL to open.
 */
package com.qualerel.lib.serv.module.webapp.entity.web.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 页面标记：回到带 mark 的页面时打开 jumpUrl
 */
public class WebviewMarkParamsObject extends BaseParamsObject {

    public String mark;

    public String jumpUrl;
}
