package com.qualerel.lib.serv.module.webapp.entity.base.cbdata;

/**
 * 回调参数：CBData 为回调数据的 JSON 字符串
 */
public class CBParamsObject {

    public String CBData;

    public String tagname;

    public String isStop;
}
