/*
 * Generic carrier of a web page call; T is the param type chosen when parsing.
 */
package com.qualerel.lib.serv.module.webapp.entity.base;

import java.io.Serializable;

/**
 * H5 调用内容：回调插件名、回调标签名、参数与桥信息（如 callBackCache）
 */
public class H5CallTObject<T> implements Serializable {

    public String CBPluginName;

    public String CBTagName;

    public T param;

    public Object bridgeInfo;
}
