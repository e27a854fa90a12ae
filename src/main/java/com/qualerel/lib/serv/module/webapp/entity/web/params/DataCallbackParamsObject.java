/*
 * Result text to pass back, plus a version string choosing the receiver.
 */
package com.qualerel.lib.serv.module.webapp.entity.web.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 回传数据的参数；version 为 "1" 时交给全局接收者
 */
public class DataCallbackParamsObject extends BaseParamsObject {

    public String result;

    public String version;
}
