/*
 * Only field besides tagname is the text switch for change-driven callbacks.
 */
package com.qualerel.lib.serv.module.webapp.entity.navbar.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 查询消息数的参数；changeCallBack 为 "true" 时数目变化再回调
 */
public class CheckImSummaryParamsObject extends BaseParamsObject {

    public String changeCallBack;
}
