package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

/**
 * 获取剪切板内容返回结果
 *
 */
public class GetClipboardCBData {
    /**
     * 剪切板内容
     */
    public String text;
}
