/*
 * Target URL and an extra open-parameters string for the new page.
 */
package com.qualerel.lib.serv.module.webapp.entity.web.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 打开新页面的参数
 */
public class OpenNewurlParamsObject extends BaseParamsObject {

    public String jumpUrl;

    public String openParams;
}
